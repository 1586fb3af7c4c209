/*
 * Robolectric tests for the category tab, goods-list paging and sorting, the find feed with
 * refresh and sharing, the ranking tab and the notice screen, all against the shared test backend.
 * Helpers fetch a main tab's fragment view by its tag, build the next activity from the queued
 * intent, click a list item by its text after scrolling it into view, and simulate finger drags
 * that trigger loading more (drag up at the end) or refreshing (drag down at the start). The main
 * looper is idled after scrolls and drags so that layout and delayed work run before assertions.
 */
package com.norronor.fanli.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.activity.commactivity.GoodsListActivity;
import com.norronor.fanli.activity.commactivity.NoticeActivity;
import com.norronor.fanli.activity.commactivity.ShareActivity;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Categories, find feed and sharing, ranking, notices. */
public class DiscoverTest extends AppTestBase {

    private static View tab(MainActivity main, int i) {
        // Fragments are found by the tag "tab" plus the index, so the returned view belongs to the
        // tab just selected.
        main.getNavigationBar().selectTab(i);
        return main.getSupportFragmentManager().findFragmentByTag("tab" + i).getView();
    }

    private static <T extends Activity> T next(Activity from, Class<T> c) {
        // Builds the given class from the next queued intent without checking that the intent
        // targets it.
        return Robolectric.buildActivity(c, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Scrolls rv to position p (-1: its end) and clicks the first laid-out item whose texts contain text. */
    private static void click(RecyclerView rv, int p, String text) {
        // Only laid-out children can be searched, so the target position is scrolled into view and
        // the looper idled first; -1 maps to the last adapter position.
        rv.scrollToPosition(p < 0 ? count(rv) - 1 : p);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(text)) { rv.getChildAt(i).performClick(); return; }
        // The failure lists the whole list's text so that a mismatch shows what was on screen.
        throw new AssertionError(text + " not in " + texts(rv));
    }

    /** A finger drag of dy pixels on v from its scroll end (dy < 0) or start, then the delayed work it starts. */
    private static void swipe(RecyclerView v, int dy) {
        // A drag up (dy < 0) starts at the list end so that it loads more; a drag down starts at
        // the top so that it refreshes.
        v.scrollToPosition(dy < 0 ? count(v) - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Action codes 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP. Event i comes at 20i
        // ms, and the up gets 500 ms more (at 620 ms), so the release has no velocity. y moves in
        // five equal steps and then holds: dy -100 gives 300, 280, 260, 240, 220, 200, 200.
        for (int i = 0; i <= 6; i++) // down, moves, then up after a pause (no fling)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20 + (i / 6) * 500, i == 0 ? 0 : i == 6 ? 1 : 2, 50, 300 + dy * Math.min(i, 5) / 5, 0));
        // 2.5 s of main-looper time lets the refresh or load-more animation and its delayed
        // request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    /**
     * Counts adapter items, including those that are not laid out.
     */
    private static int count(RecyclerView rv) { return rv.getAdapter().getItemCount(); }

    private static String texts(Activity a) { return texts(a.getWindow().getDecorView()); }

    @Test
    public void categoryGridOpensGoodsListWithPagingAndSort() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = tab(main, 1);
        RecyclerView left = v.findViewById(R.id.classify_listv), grid = v.findViewById(R.id.classify_griv);
        // The first category's subcategories fill the grid once loaded, and the header shows that
        // category's name.
        waitFor(() -> texts(grid).equals("女装\n男装\n内衣\n鞋包\n"));
        assertTrue(texts(v).contains("——  服饰  ——"));
        click(grid, 0, "女装");
        GoodsListActivity list = next(main, GoodsListActivity.class);
        RecyclerView women = list.findViewById(R.id.goods_list_recyclerview);
        // The first page has six goods. One drag up appends the next page up to eight, and a
        // second drag up only brings the no-more-data toast.
        waitFor(() -> count(women) == 6);
        assertTrue(texts(list).startsWith("女装\n"));
        swipe(women, -100);
        waitFor(() -> count(women) == 8);
        swipe(women, -100);
        waitForToast("没有更多数据了");
        // Sorting by sales reloads from the first page, so the count drops back to six; after
        // scrolling to the top, the first item shows the highest sales.
        list.findViewById(R.id.goods_list_sellnum_sort_ll).performClick();
        waitFor(() -> count(women) == 6);
        women.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(women.getChildAt(0)).contains("销量9014"));

        // Choosing another category in the left list replaces both the grid and the header.
        click(left, 2, "居家生活");
        waitFor(() -> texts(grid).equals("家居\n母婴\n运动\n") && texts(v).contains("——  居家生活  ——"));
    }

    @Test
    public void categoryWithoutSubcategoriesOrNumber() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = tab(main, 1);
        RecyclerView left = v.findViewById(R.id.classify_listv), grid = v.findViewById(R.id.classify_griv);
        waitFor(() -> texts(grid).contains("鞋包"));
        // Both categories sit at the left list's end, hence -1. One without subcategories empties
        // the grid; one without a category number toasts but still updates the header.
        click(left, -1, "食品");
        waitFor(() -> count(grid) == 0);
        click(left, -1, "敬请期待");
        waitForToast("该分类编号为空");
        assertTrue(texts(v).contains("——  敬请期待  ——"));
    }

    @Test
    public void findFeedPagesRefreshesAndShares() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = tab(main, 3).findViewById(R.id.find_RecyclerView);
        // Pages hold five entries: 5, then 10, then a last partial page of one. A drag down
        // refreshes back to the first page, whose first poster is checked.
        waitFor(() -> count(feed) == 5);
        swipe(feed, -100);
        waitFor(() -> count(feed) == 10);
        swipe(feed, -100);
        waitFor(() -> count(feed) == 11);
        swipe(feed, 400);
        waitFor(() -> count(feed) == 5 && texts(feed).startsWith("小美\n"));

        // The first row's share icon opens the share screen, which shows the poster, the title and
        // the estimated bonus.
        feed.getChildAt(0).findViewById(R.id.fragment_find_share_iv).performClick();
        ShareActivity share = next(main, ShareActivity.class);
        assertTrue(texts(share).contains("小美\n夏季碎花连衣裙 显瘦收腰\n夏季碎花连衣裙 显瘦收腰\n奖金预估  ￥8.90元\n"));
        // Copy puts the title and the share link on the clipboard, separated by a newline. The
        // chat option opens a chooser dialog and hands the same link to the share action.
        share.findViewById(R.id.share_copy_tv).performClick();
        waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("夏季碎花连衣裙 显瘦收腰\nhttps://s.fanli.example/f/60001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        share.findViewById(R.id.share_wx_tv).performClick();
        assertEquals("微信", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0).toString());
        assertEquals("https://s.fanli.example/f/60001", ShareAction.shown.url);
    }

    @Test
    public void rankingDayAndMonth() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = tab(main, 5);
        // The day and month lists are both rendered in the pager at once; selecting the second tab
        // moves the pager to page 1.
        waitFor(() -> texts(v).contains("排行榜\n日榜\n月榜\n吴一\n58.6\n吴二\n42\n张三\n36.5\n吴二\n1260.5\n吴一\n986\n"));
        ((TabLayout) v.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) v.findViewById(R.id.mViewpager)).getCurrentItem());
    }

    @Test
    public void rankingWithoutEntriesSaysSo() {
        List<Object> month = new ArrayList<>();
        // Because add returns true, removeIf removes exactly the type-2 entries it collects. The
        // finally block puts them back so that the shared list is unchanged for other tests.
        backend.list("ranking").removeIf(o -> "2".equals(((JSONObject) o).getString("type")) && month.add(o));
        try {
            tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 5);
            // With that list empty, the ranking tab shows a toast instead.
            waitForToast("暂无信息！");
        } finally {
            backend.list("ranking").addAll(month);
        }
    }

    @Test
    public void noticesPublicPagesAndOwn() {
        // A stored id lets the own-notices tab load instead of asking for login.
        Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), "10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4).findViewById(R.id.user_news_iv).performClick();
        NoticeActivity n = next(main, NoticeActivity.class);
        String first = "邀请有礼  >\n邀请好友注册各得2元\n2024-07-20\n提现提速  >\n提现最快2小时到账\n2024-07-10\n系统升级  >\n";
        // The first page has three public notices. A drag up appends two more and keeps the first
        // ones on top, another drag up only toasts, and a drag down refreshes back to three.
        waitFor(() -> texts(n).contains(first));
        RecyclerView act = n.findViewById(R.id.fragment_inform_rlv);
        swipe(act, -100);
        waitFor(() -> count(act) == 5 && texts(act).startsWith(first));
        swipe(act, -100);
        waitForToast("没有更多数据了");
        swipe(act, 400);
        waitFor(() -> count(act) == 3 && texts(act).startsWith(first));
        ((TabLayout) n.findViewById(R.id.tab_inform)).getTabAt(1).select();
        waitFor(() -> texts(n).contains("提现成功  >\n您申请的50元提现已到账\n2024-07-22\n返利到账  >\n"));
        // The second fragment's list holds the user's own notices. They page to four and refresh
        // back to three.
        RecyclerView own = n.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fragment_inform_rlv);
        swipe(own, -100);
        waitFor(() -> count(own) == 4);
        swipe(own, 400);
        waitFor(() -> count(own) == 3 && texts(own).startsWith("提现成功"));
        // Reopening the screen starts on the public tab with its first page again.
        tab(main, 4).findViewById(R.id.user_news_iv).performClick();
        NoticeActivity again = next(main, NoticeActivity.class);
        waitFor(() -> texts(again).contains(first));
    }

    @Test
    public void ownNoticesAskForLoginWhenLoggedOut() {
        // Without a stored id, selecting the own-notices tab toasts and starts the login screen.
        NoticeActivity n = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ((TabLayout) n.findViewById(R.id.tab_inform)).getTabAt(1).select();
        waitForToast("你已退出登录...！");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(n).getNextStartedActivity().getComponent().getClassName());
    }
}
