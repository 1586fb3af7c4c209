/*
 * Drives the goods search screen end to end under Robolectric against the test backend, through
 * AppTestBase's waitFor, texts and waitForToast. search builds a SearchActivity, with or without
 * the channel extras. tabs and list find its platform tab bar and result list. type fills the
 * search box and taps the search button. rows waits for a given result count and reports the
 * adapter's goods through names. The tests cover the home-screen code prompt, keyword search with
 * sorting, paging and refresh, the empty state, and channel-preset searches.
 */
package com.norronor.fanli.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.GoodsListRVAdapter;
import com.norronor.fanli.activity.commactivity.GoodsDetailsActivity;
import com.norronor.fanli.activity.commactivity.SearchActivity;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.dialog.IndexSearchDialog;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SearchTest extends AppTestBase {

    static SearchActivity search(String channel, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // Both extras are added only when channel is non-null, so search(null, null) opens a bare
        // screen. A non-null channel with a null name still puts a null searchName.
        if (channel != null) i.putExtra("channelName", channel).putExtra("searchName", name);
        return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
    }

    static MyTabLayout tabs(SearchActivity a) { return a.findViewById(R.id.search_TabLayout); }

    static RecyclerView list(SearchActivity a) { return a.findViewById(R.id.goods_list_rlv); }

    /** Waits for a reply that leaves n goods in the result list; returns "name 券coupon 销量volume" of each, one a line. */
    static String rows(SearchActivity a, int n) {
        RecyclerView rv = list(a);
        // The child count check makes sure the list has been laid out. The placeholder check keeps
        // an empty-state row from counting as a result row.
        waitFor(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0 && !texts(rv).contains("暂无数据"));
        return names(a);
    }

    static String names(SearchActivity a) {
        StringBuilder sb = new StringBuilder();
        // Reads the adapter's backing list rather than the views, so rows scrolled out of sight
        // are included and the order is the adapter's.
        for (GoodsInforBean g : ((GoodsListRVAdapter) list(a).getAdapter()).getList())
            sb.append(g.getGoodsName()).append(" 券").append(g.getGoodsQuanPrice()).append(" 销量").append(g.getGoodsSellNum()).append('\n');
        return sb.toString();
    }

    static void type(SearchActivity a, String text) {
        ((EditText) a.findViewById(R.id.search_et)).setText(text);
        a.findViewById(R.id.search_tv).performClick();
    }

    @Test
    public void pastedTaoKouLingFromHomePromptFindsItsGoods() {
        Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), "10001");
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", "【雪纺衬衫】￥TB0007￥ 打开手机淘宝"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the queued main-thread work so that the prompt dialog is already shown when the
        // dialogs are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_search_tv).performClick(); // the home search box opens search with nothing filled in
        Intent box = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), box.getComponent().getClassName());
        assertNull(box.getExtras());
        Dialog prompt = null;
        // Keeps the last IndexSearchDialog shown. If none was shown, prompt stays null and the
        // next line fails the test with a NullPointerException.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof IndexSearchDialog) prompt = d;
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("￥TB0007￥"));
        prompt.findViewById(R.id.taobao_btn).performClick();

        // getNextStartedActivity hands out started intents in order. The box's intent was taken
        // above, so this one comes from the prompt's button.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(rows(s, 1).contains("雪纺衬衫"));
        assertEquals(1, tabs(s).getSelectedTabPosition());
        list(s).getChildAt(0).performClick();
        Intent details = shadowOf(s).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole bean as a serializable extra, and this one carries
        // source "3".
        assertEquals("3", ((GoodsInforBean) details.getSerializableExtra("goodsInforBean")).getGoodsSource());
    }

    @Test
    public void keywordSearchSortsPagesAndShowsEmptyState() {
        SearchActivity s = search(null, null);
        GridView hot = s.findViewById(R.id.search_hot_griv);
        // Typing only makes sense once the hot-word grid is visible and its adapter holds at least
        // one word.
        waitFor(() -> hot.isShown() && hot.getAdapter().getCount() > 0);
        // Input made only of spaces is refused with a toast and no search is sent.
        type(s, "  ");
        waitForToast("搜索内容不能为空..！");

        // performItemClick with a null view clicks position 0, the first hot word.
        hot.performItemClick(null, 0, 0); // 女装: 8 Taobao goods, 6 a page
        assertTrue(rows(s, 6).startsWith("碎花连衣裙 券3 销量300\n高腰牛仔裤 券15"));
        s.findViewById(R.id.goods_list_quan_sort_ll).performClick(); // first tap: coupon, low to high
        // The regex turns each row "name 券N 销量M" into just N, so the check reads the coupon column
        // top to bottom: four 3s, then two 15s.
        waitFor(() -> names(s).replaceAll("(?m)^\\S+ 券(\\d+).*$", "$1").equals("3\n3\n3\n3\n15\n15\n"));
        s.findViewById(R.id.goods_list_sellnum_sort_ll).performClick();
        waitFor(() -> names(s).startsWith("雪纺衬衫 券3 销量9014\n半身长裙 券3 销量8028"));
        // Scrolling to row 5, the last of page 1, lets the list ask for page 2. The two idle
        // seconds let the scroll and the reply finish.
        list(s).smoothScrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With page 2 in, the list holds all 8 goods sorted by sales, and the two with the lowest
        // sales end it.
        assertTrue(rows(s, 8).endsWith("阔腿裤 券15 销量1699\n碎花连衣裙 券3 销量300\n"));
        s.findViewById(R.id.goods_list_quan_sort_ll).performClick(); // after page 2 a sort starts at page 1 again
        // This second coupon tap, even with a sales sort in between, puts the 15-coupon goods
        // first.
        assertTrue(rows(s, 6).startsWith("高腰牛仔裤 券15"));
        list(s).smoothScrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Brings page 2 back, so the pull below starts from an 8-row list.
        rows(s, 8);
        list(s).scrollToPosition(0);
        // The list must be at its top for the downward drag to count as a pull to refresh.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis(); // a pull to refresh after page 2 shows page 1 again
        // Action 0 is down, 2 is move and 1 is up. Seven events 20 ms apart move y from 300 to 700
        // at x 50, a 400-pixel drag down.
        for (int i = 0; i <= 6; i++) list(s).dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : i == 6 ? 1 : 2, 50, 300 + 400 * i / 6, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(rows(s, 6).startsWith("高腰牛仔裤 券15"));
        SearchActivity again = search(null, null); // on a new screen a hot word starts at page 1 again
        GridView hot2 = again.findViewById(R.id.search_hot_griv);
        waitFor(() -> hot2.getAdapter() != null);
        hot2.performItemClick(null, 0, 0);
        // Six rows means the new screen asked for page 1, not the page the first screen had
        // reached.
        rows(again, 6);

        // The tab is chosen before typing, so the next search goes to that platform.
        tabs(s).getTabAt(2).select(); // 京东
        type(s, "女");
        String jd = rows(s, 2);
        assertTrue(jd.contains("小白鞋") && jd.contains("纯棉睡衣"));
        type(s, "纸尿裤");
        assertTrue(rows(s, 1).contains("婴儿纸尿裤"));
        type(s, "火星");
        // An unmatched keyword leaves the placeholder text in the list instead of goods.
        waitFor(() -> texts(list(s)).contains("暂无数据"));

        tabs(s).getTabAt(1).select(); // 搜淘口令
        type(s, "￥NOPE￥");
        // On the code tab, a code with no matching goods ends in this toast.
        waitForToast("没有识别到淘口令对应的商品");
    }

    @Test
    public void homePromptChannelsPickTheirPlatform() {
        // 淘宝 with a plain keyword: no tao-kou-ling matches, so it searches Taobao goods once more by keyword
        SearchActivity s = search("taobao", "连衣裙");
        // A single matching good is expected, and tab 0 stays selected.
        assertTrue(rows(s, 1).contains("碎花连衣裙"));
        assertEquals(0, tabs(s).getSelectedTabPosition());
        GridView hot = s.findViewById(R.id.search_hot_griv);
        waitFor(() -> hot.getAdapter() != null);
        // The hot-word adapter is set, but its title row stays hidden while preset results are on
        // screen.
        assertFalse(s.findViewById(R.id.hot_title_gri_ll).isShown()); // hot words arrived, results still alone
        // Position 4 of the hot words. The list then holds two goods, none of them the earlier
        // result.
        hot.performItemClick(null, 4, 4); // 防晒 replaces the 连衣裙 results
        assertFalse(rows(s, 2).contains("连衣裙"));
        // The pinduoduo channel with the same word finds that platform's good.
        SearchActivity pdd = search("pinduoduo", "防晒");
        assertTrue(rows(pdd, 1).contains("防晒霜"));
    }
}
