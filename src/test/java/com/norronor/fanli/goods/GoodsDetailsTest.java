/*
 * Robolectric tests of the goods details screen reached from search results: the detail content,
 * whether the buy button sends the link to a shop app or a browser, copying the 淘口令, sharing, and
 * filing a user through the authorisation page, both from details and from the user centre. open
 * drives SearchActivity through the SearchTest helpers and builds the details screen from the
 * intent that the first result starts. ready and buy keep tapping a bottom-bar button until the
 * asynchronously loaded link has been applied. Fake packages added with install make the
 * installed-app branch reachable.
 */
package com.norronor.fanli.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.GoodsDetailsActivity;
import com.norronor.fanli.activity.commactivity.SearchActivity;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsDetailsTest extends AppTestBase {

    private static void login(String userId) {
        // null deletes the stored id, which leaves the user logged out.
        if (userId == null) Sp_UserIdUtil.sp_deleteUserId(RuntimeEnvironment.getApplication());
        else Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), userId);
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with the shadow package manager so that the screen sees that app
        // as installed for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Searches the keyword on the tab and opens the details of the first result. */
    private static ActivityController<GoodsDetailsActivity> open(int tab, String keyword) {
        SearchActivity s = SearchTest.search(null, null);
        SearchTest.tabs(s).getTabAt(tab).select();
        SearchTest.type(s, keyword);
        SearchTest.rows(s, 1);
        SearchTest.list(s).getChildAt(0).performClick();
        // The controller is returned rather than the activity, so a test can drive its lifecycle
        // later. The idle runs the work queued during setup.
        ActivityController<GoodsDetailsActivity> c = Robolectric.buildActivity(GoodsDetailsActivity.class, shadowOf(s).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** A filed user's Taobao goods: waits until the 淘口令 copies, i.e. link and filing state have arrived. */
    private static GoodsDetailsActivity ready(GoodsDetailsActivity d) {
        waitFor(() -> {
            // Every poll taps again. Taps made before the link or the filing state arrive produce
            // another toast or a dialog, so only the expected toast ends the wait.
            d.findViewById(R.id.goods_detail_bottom_taokoulin_ll).performClick();
            return "已复制淘口令,请打开淘宝*.*".equals(ShadowToast.getTextOfLatestToast());
        });
        return d;
    }

    /** Taps 领券购买 until the buy link has arrived and something is started; returns it. */
    private static Intent buy(GoodsDetailsActivity d) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            d.findViewById(R.id.goods_detail_bottom_linquan_tv).performClick();
            // Every poll consumes one started intent. One whose data is exactly "_" is ignored and
            // the tap repeated; an intent without data counts, since it prints as "null".
            started[0] = shadowOf(d).getNextStartedActivity();
            return started[0] != null && !"_".equals(String.valueOf(started[0].getData()));
        });
        return started[0];
    }

    @Test
    public void searchedGoodsShowDetailsAndBuyInTaobaoOrBrowser() {
        login("10001");
        GoodsDetailsActivity d = ready(open(0, "碎花").get());
        String t = texts(d.findViewById(R.id.goodsDetailRlv));
        for (String s : new String[]{"￥26.00", "预估佣金 ￥1.30", "夏季碎花连衣裙 显瘦收腰中长款", "已售 300", "原价￥29.00"})
            assertTrue(s + " in " + t, t.contains(s));
        // With no Taobao app installed, buying toasts that the app is missing and opens the link
        // with a browser VIEW intent. After install, the same link goes to the app's package.
        Intent browser = buy(d);
        assertEquals("没有找到::手机淘宝客服端", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://s.fanli.example/tb/50001", browser.getDataString());
        install("com.taobao.taobao");
        Intent app = buy(d);
        assertEquals("com.taobao.taobao", app.getComponent().getPackageName());
        assertEquals("https://s.fanli.example/tb/50001", app.getDataString());
    }

    @Test
    public void jdAndTaoKouLingGoodsOpenTheirShopAppsAndLoggedOutTaobaoNeedsFiling() {
        login("10001");
        install("com.jingdong.app.mall");
        // With that shop app installed, the tab-2 result's link goes to its package. The tab-3
        // result's intent has no component, so any handler may take it.
        Intent jd = buy(open(2, "纸尿裤").get());
        assertEquals("com.jingdong.app.mall", jd.getComponent().getPackageName());
        assertEquals("https://s.fanli.example/jd/50008", jd.getDataString());
        Intent pdd = buy(open(3, "跳绳").get());
        assertEquals("https://s.fanli.example/pdd/50024", pdd.getDataString());
        assertNull(pdd.getComponent());

        install("com.taobao.taobao");
        // Once the copy works, buying this result also targets the installed Taobao package.
        Intent tb = buy(ready(open(1, "￥TB0013￥").get())); // a tao-kou-ling result: source 3
        assertEquals("com.taobao.taobao", tb.getComponent().getPackageName());

        // Logged out, buying Taobao goods gives the filing toast and starts nothing, even after
        // idling.
        login(null);
        GoodsDetailsActivity d = open(0, "碎花").get();
        d.findViewById(R.id.goods_detail_bottom_linquan_tv).performClick();
        assertEquals("需要先备案哦！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void taoKouLingIsCopiedOnceTheUserIsFiled() {
        login("10401"); // not filed yet
        ActivityController<GoodsDetailsActivity> c = open(0, "牛仔裤");
        GoodsDetailsActivity d = c.get();
        View copy = d.findViewById(R.id.goods_detail_bottom_taokoulin_ll);
        copy.performClick();
        // The unfiled user's copy tap shows a dialog instead. Confirming it opens the
        // authorisation page, whose state parameter carries the user id.
        AlertDialog warn = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要先备案哦!", shadowOf(warn).getMessage());
        warn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals("https://oauth.taobao.example/authorize?client=fanli&state=10401", shadowOf(d).getNextStartedActivity().getDataString());

        c.pause().stop().restart().start().resume(); // back from the filing page: it refreshes
        // One second of looper time lets the refresh requests finish before ready starts polling.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ready(d);
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥TB0004￥", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareBarOpensTheBoardWithTheGoodsLinkAndImage() {
        login("10001");
        GoodsDetailsActivity d = open(2, "充电宝").get();
        // The share link loads later, so the tap repeats until the share action holds this goods'
        // link. Title and description then come from the goods, and the thumbnail is the image of
        // the bean passed in the intent.
        waitFor(() -> {
            d.findViewById(R.id.goods_detail_bottom_share_ll).performClick();
            return ShareAction.shown != null && ShareAction.shown.url.endsWith("/jd/50014");
        });
        assertEquals("快充充电宝", ShareAction.shown.title);
        assertEquals("快充充电宝 20000毫安", ShareAction.shown.description);
        GoodsInforBean g = (GoodsInforBean) d.getIntent().getSerializableExtra("goodsInforBean");
        assertEquals(g.getGoodsImgUrl(), ShareAction.shown.thumb.url);
        // The share board dialog lists the target platforms; its second item is checked.
        assertEquals("微信朋友圈", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems()[1]);
    }

    @Test
    public void userCentreTaobaoAuthorisationFilesTheUserOnce() {
        login("10402");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getNavigationBar().selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lays out the user tiles first. The fifth tile starts authorisation with the
        // user id as state, and tapping it again after filing only toasts.
        RecyclerView tiles = main.findViewById(R.id.user_rlv);
        tiles.getChildAt(4).performClick(); // 淘宝授权
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("https://oauth.taobao.example/authorize?client=fanli&state=10402", shadowOf(main).getNextStartedActivity().getDataString());
        tiles.getChildAt(4).performClick();
        waitForToast("你已经备案啦！");
    }
}
