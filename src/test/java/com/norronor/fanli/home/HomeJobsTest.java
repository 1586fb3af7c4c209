/*
 * Exercises the home screen and the lists it opens, under Robolectric against the test backend.
 * Covered are index content, paging and pull to refresh, icon targets, the no-network toast,
 * channel tabs in the ViewPager with their sort headers, the hot, category, tutorial and web
 * screens, and the rounded-corner Glide transform. swipe fakes a finger drag, and loadMore scrolls
 * to the end before pulling up. count and names read a list's adapter. Several checks wait for
 * OkGo.getInstance().calls to empty, so a count is read only after the last request has answered.
 */
package com.norronor.fanli.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.lzy.okgo.OkGo;
import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.GoodsDetailsActivity;
import com.norronor.fanli.activity.commactivity.GoodsListActivity;
import com.norronor.fanli.activity.commactivity.GoodsListIndexActivity;
import com.norronor.fanli.activity.commactivity.IniviteActivity;
import com.norronor.fanli.activity.user.UserDiolog_PriCustomerActivity;
import com.norronor.fanli.activity.user.UserHowUsingActivity;
import com.norronor.fanli.activity.user.UserSaveMoneyNoticeActivity;
import com.norronor.fanli.base.BaseWebActivity;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.fragment.find.FindMainFragment;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.view.GlideCircleTransform;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeJobsTest extends AppTestBase {

    /** A finger drag of dy pixels on v, then the delayed work it starts. */
    private static void swipe(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : i == 6 ? 1 : 2, 50, 300 + dy * i / 6, 0));
        // Two seconds of looper time let the refresh or load-more work the drag set off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Scrolls to the end of the list (or of the home page) and pulls up. */
    private static void loadMore(View pulled, View scrolled) {
        // A RecyclerView is scrolled to its last item. Any other view is taken as a scroll view
        // whose single child's height is the scroll offset for its bottom.
        if (scrolled instanceof RecyclerView) ((RecyclerView) scrolled).scrollToPosition(count((RecyclerView) scrolled) - 1);
        else scrolled.scrollTo(0, ((ViewGroup) scrolled).getChildAt(0).getHeight());
        // The scroll must be applied before the drag, or the pull would not start at the end of
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
        swipe(pulled, -200);
    }

    private static int count(RecyclerView rv) { return rv.getAdapter().getItemCount(); }

    /** The names of the goods the list holds, in order. */
    private static String names(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        // Each item is cast to GoodsInforBean, so a list holding anything else throws
        // ClassCastException.
        for (Object g : ((HelperRecyclerViewAdapter<?>) rv.getAdapter()).getList()) l.add(((GoodsInforBean) g).getGoodsName());
        return String.join(",", l);
    }

    private static View root(Activity a) { return a.getWindow().getDecorView(); }

    @Test
    public void homePageShowsIndexAndPagesGoods() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        View v = root(main), srl = v.findViewById(R.id.index_Refresh), sv = v.findViewById(R.id.index_scrollview);
        RecyclerView goods = v.findViewById(R.id.home_firstpager_goods_rlv);
        // Both the first page of 10 goods and the notice text must be in before the index is
        // checked.
        waitFor(() -> count(goods) == 10 && texts(v).contains("【公告】购物先领券，下单再返利"));
        // banner_one's first child is a ViewPager, and its adapter holds 3 banner pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) v.findViewById(R.id.banner_one)).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, count(v.findViewById(R.id.firstpager_rlv_two)));
        // The first card reads name, coupon, commission and price on separate lines.
        assertTrue(texts(goods.getChildAt(0)).contains("碎花连衣裙\n券 ￥3\n佣金￥1.30\n￥26.00"));
        loadMore(srl, sv);
        // The pull up added page 2, 5 more goods, to the 10 of page 1.
        waitFor(() -> count(goods) == 15);
        assertEquals("碎花连衣裙,高腰牛仔裤,雪纺衬衫,针织开衫,半身长裙,休闲卫衣,防晒衣,阔腿裤,机械键盘,香薰蜡烛,"
                + "POLO衫,工装裤,牛津纺衬衫,婴儿爬行垫,宝宝辅食机", names(goods)); // Taobao goods only
        c.pause().stop().restart().start().resume(); // back from another screen, the next pull asks for page 3: none left
        loadMore(srl, sv);
        waitFor(() -> OkGo.getInstance().calls.isEmpty());
        // With the requests done, the count is still 15, so the page-3 pull added nothing.
        assertEquals(15, count(goods));
        sv.scrollTo(0, 0);
        // After scrolling back to the top, a 400-pixel drag down refreshes, and the list drops
        // back to page 1's 10 goods.
        swipe(srl, 400);
        waitFor(() -> count(goods) == 10);
        goods.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the second card sends its bean, with goods id 50004, to the details screen.
        assertEquals("50004", ((GoodsInforBean) detail.getSerializableExtra("goodsInforBean")).getGoodsId());
        Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), "10001"); // filed, so a live Taobao item copies its 淘口令
        GoodsDetailsActivity d = Robolectric.buildActivity(GoodsDetailsActivity.class, detail).setup().get();
        waitFor(() -> {
            // The click is retried on every evaluation of the condition, because the details may
            // not be loaded on the first tries. The exact toast text ends the wait.
            d.findViewById(R.id.goods_detail_bottom_taokoulin_ll).performClick();
            return "已复制淘口令,请打开淘宝*.*".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void homeIconsOpenTheirTargetsAndNoNetworkIsToldOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView icons = main.findViewById(R.id.firstpager_rlv_one);
        // Icon 2 switches to the find tab instead of starting a screen, so its slot is null.
        Class<?>[] targets = {UserHowUsingActivity.class, IniviteActivity.class, null, UserDiolog_PriCustomerActivity.class};
        // Icons 0 to 3 open the screens in targets, and icons 4 to 7 all open
        // GoodsListIndexActivity.
        for (int i = 0; i < 8; i++) {
            icons.getChildAt(i).performClick();
            if (i == 2) {
                assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab3") instanceof FindMainFragment);
                // Going back to tab 0 keeps the remaining icons on screen for the next clicks.
                main.getNavigationBar().selectTab(0);
                continue;
            }
            Intent n = shadowOf(main).getNextStartedActivity();
            assertEquals((i < 4 ? targets[i] : GoodsListIndexActivity.class).getName(), n.getComponent().getClassName());
            // For icons 4 to 7, sourceType is the icon's index less 4 and searchName is its label.
            // Icon 5, for example, must give "1 " followed by its label.
            if (i >= 4) assertEquals(i - 4 + " " + texts(icons.getChildAt(i)).trim(), n.getStringExtra("sourceType") + " " + n.getStringExtra("searchName"));
        }
        waitFor(() -> count(main.findViewById(R.id.firstpager_rlv_two)) == 2);
        ((RecyclerView) main.findViewById(R.id.firstpager_rlv_two)).getChildAt(1).performClick();
        // The second item of the second row starts a screen whose data is that item's link.
        assertEquals("https://s.fanli.example/act/2", shadowOf(main).getNextStartedActivity().getDataString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network set before the next home screen is built, that screen's setup
        // shows the toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForToast("网络不可用！！！");
    }

    @Test
    public void channelTabsPageAndSort() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ViewPager vp = main.findViewById(R.id.viewpager);
        // Item 2 of the pager is the channel tab whose list is tested. Idling lets its fragment
        // make its view.
        vp.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(2).getView();
        RecyclerView rv = page.findViewById(R.id.goods_list_recyclerview);
        waitFor(() -> count(rv) == 6);
        // The channel card also shows the original price and sales, with its own spacing, unlike
        // the home card.
        assertTrue(texts(rv.getChildAt(0)).contains("碎花连衣裙\n 券   ￥3\n佣金 ￥1.30\n￥26.00\n￥29.00\n销量300"));
        loadMore(rv, rv);
        waitFor(() -> count(rv) == 8);
        page.findViewById(R.id.goods_list_quan_sort_ll).performClick();
        // The first coupon tap gives a fresh page 1 of 6 goods in coupon order.
        waitFor(() -> names(rv).equals("碎花连衣裙,雪纺衬衫,半身长裙,防晒衣,高腰牛仔裤,针织开衫"));
        page.findViewById(R.id.goods_list_quan_sort_ll).performClick();
        // The second tap reverses the order, so the higher-coupon goods come first.
        waitFor(() -> names(rv).startsWith("高腰牛仔裤,针织开衫,休闲卫衣,阔腿裤,碎花连衣裙"));
        page.findViewById(R.id.goods_list_zhong_sort_ll).performClick();
        // This header brings back the order the list started with.
        waitFor(() -> names(rv).startsWith("碎花连衣裙,高腰牛仔裤"));
        loadMore(rv, rv);
        waitFor(() -> count(rv) == 8);
        // Paging after a sort keeps the sorted order, and page 2 adds the last two goods.
        assertTrue(names(rv).endsWith("防晒衣,阔腿裤"));
        c.pause().stop().restart().start().resume(); // back from another screen, the next pull asks for page 3: none left
        loadMore(rv, rv);
        waitFor(() -> OkGo.getInstance().calls.isEmpty());
        // Still 8, so the page-3 pull added nothing.
        assertEquals(8, count(rv));
        // the next tab's page, made now, starts at its own page 1
        vp.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView home = ((FragmentPagerAdapter) vp.getAdapter()).getItem(4).getView().findViewById(R.id.goods_list_recyclerview);
        waitFor(() -> names(home).equals("香薰蜡烛"));
    }

    @Test
    public void pagedTabsShowPageOneWhenSwipedBackTo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = root(main);
        ViewPager vp = main.findViewById(R.id.viewpager);
        waitFor(() -> count(v.findViewById(R.id.home_firstpager_goods_rlv)) == 10);
        loadMore(v.findViewById(R.id.index_Refresh), v.findViewById(R.id.index_scrollview));
        waitFor(() -> count(v.findViewById(R.id.home_firstpager_goods_rlv)) == 15);
        // Jumping without animation, so the view changes happen at once when the looper idles.
        vp.setCurrentItem(2, false); // 推荐 is two tabs away: its view goes
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = ((FragmentPagerAdapter) vp.getAdapter()).getItem(2).getView().findViewById(R.id.goods_list_recyclerview);
        waitFor(() -> count(rv) == 6);
        loadMore(rv, rv);
        waitFor(() -> count(rv) == 8);
        vp.setCurrentItem(0, false); // back on 推荐, its new view shows page 1; 女装's view goes
        shadowOf(Looper.getMainLooper()).idle();
        // Both conditions are needed, so the count below is read only after every request has
        // answered.
        waitFor(() -> names(v.findViewById(R.id.home_firstpager_goods_rlv)).startsWith("碎花连衣裙,高腰牛仔裤") && OkGo.getInstance().calls.isEmpty());
        // Exactly 10 shows the home list went back to page 1; the 5 goods of its page 2 were not
        // kept.
        assertEquals(10, count(v.findViewById(R.id.home_firstpager_goods_rlv)));
        vp.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView again = ((FragmentPagerAdapter) vp.getAdapter()).getItem(2).getView().findViewById(R.id.goods_list_recyclerview);
        // The recreated tab shows only its page 1 of 6, not the 8 it had reached.
        waitFor(() -> names(again).equals("碎花连衣裙,高腰牛仔裤,雪纺衬衫,针织开衫,半身长裙,休闲卫衣"));
    }

    @Test
    public void hotAndCategoryListsPageToTheEndSortAndReopen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView icons = main.findViewById(R.id.firstpager_rlv_one);
        icons.getChildAt(4).performClick();
        // Icon 4 starts the hot list, which is built from the started intent.
        Activity hot = Robolectric.buildActivity(GoodsListIndexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The sort bar's texts come first on that screen.
        assertTrue(texts(root(hot)).startsWith("热销\n综合"));
        RecyclerView rv = hot.findViewById(R.id.goods_list_recyclerview);
        waitFor(() -> names(rv).equals("机械键盘,半身长裙,POLO衫,工装裤,碎花连衣裙,牛津纺衬衫"));
        // Pages to the end, then sorts by sales.
        pageToEndAndSort(rv, hot, "半身长裙,机械键盘,牛津纺衬衫,POLO衫,工装裤,婴儿爬行垫");
        hot.findViewById(R.id.goods_list_quan_sort_ll).performClick();
        // A coupon tap then reorders page 1 of that list.
        waitFor(() -> names(rv).startsWith("碎花连衣裙,机械键盘,POLO衫"));
        icons.getChildAt(5).performClick();
        Activity good = Robolectric.buildActivity(GoodsListIndexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv2 = good.findViewById(R.id.goods_list_recyclerview);
        // Icon 5 opens another list with only two goods.
        waitFor(() -> names(rv2).equals("针织开衫,阔腿裤"));

        // The category list needs only a searchName extra.
        Activity cate = Robolectric.buildActivity(GoodsListActivity.class, new Intent().putExtra("searchName", "女装")).setup().get();
        RecyclerView rv3 = cate.findViewById(R.id.goods_list_recyclerview);
        // The category list shows a first page of 6 goods.
        waitFor(() -> count(rv3) == 6);
        pageToEndAndSort(rv3, cate, "雪纺衬衫,半身长裙,防晒衣,高腰牛仔裤,针织开衫,休闲卫衣");
    }

    /** Pages a 6-per-page list of 8 to its end, which says so, then sorts by sales: page 1 of that order. */
    private static void pageToEndAndSort(RecyclerView rv, Activity a, String bySales) {
        loadMore(rv, rv);
        // The first pull up adds the last 2 goods, 6 to 8.
        waitFor(() -> count(rv) == 8);
        loadMore(rv, rv);
        // A second pull finds nothing more and shows this toast.
        waitForToast("没有更多数据了");
        a.findViewById(R.id.goods_list_sellnum_sort_ll).performClick();
        // The sales sort starts at page 1 again, so exactly the 6 names of that order are
        // expected.
        waitFor(() -> names(rv).equals(bySales));
    }

    @Test
    public void tutorialSaveMoneyNoticeAndWebPageShowTheirContent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.firstpager_rlv_one)).getChildAt(0).performClick();
        Activity how = Robolectric.buildActivity(UserHowUsingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View one = how.findViewById(R.id.image_one_iv), two = how.findViewById(R.id.image_two_iv);
        // The first guide image shows and the second is hidden.
        assertTrue(one.isShown() && !two.isShown());
        // A tap on the toolbar title swaps which image is shown.
        how.findViewById(R.id.toolbar_title).performClick();
        assertTrue(!one.isShown() && two.isShown());

        Activity save = Robolectric.buildActivity(UserSaveMoneyNoticeActivity.class).setup().get();
        assertTrue(save.findViewById(R.id.save_momey_image_iv).isShown());
        save.findViewById(R.id.back_iv).performClick();
        // The back arrow finishes the screen.
        assertTrue(save.isFinishing());

        Intent i = new Intent().putExtra("url", "http://127.0.0.1/act").putExtra("Title", "夏日清凉节");
        // The url and Title extras set what the web screen loads and the title it shows.
        Activity web = Robolectric.buildActivity(BaseWebActivity.class, i).setup().get();
        assertTrue(texts(root(web)).contains("夏日清凉节"));
        assertEquals("http://127.0.0.1/act", shadowOf((WebView) web.findViewById(R.id.base_web_wv)).getLastLoadedUrl());
    }

    @Test
    public void roundedTransformCropsInsideThePictureAndKeepsItsRadiusAndCacheId() {
        Context c = RuntimeEnvironment.getApplication();
        GlideCircleTransform t = new GlideCircleTransform(c, -1, 10);
        String id = t.getId();
        // The id changes with the third constructor argument, so transforms made with 10 and 20
        // are cached apart.
        assertNotEquals(id, new GlideCircleTransform(c, -1, 20).getId());
        for (int i = 0; i < 2; i++) { // a portrait picture into a square view, twice
            // A 100x200 bitmap is asked for at 50x50. The output is 100x100, a square as wide as
            // the shorter side of the input, not the requested size.
            Bitmap out = t.transform(BitmapResource.obtain(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), Glide.get(c).getBitmapPool()), 50, 50).get();
            assertEquals("100x100", out.getWidth() + "x" + out.getHeight());
            // The id stays the same after each transform, so cached results keep matching.
            assertEquals(id, t.getId());
        }
    }
}
