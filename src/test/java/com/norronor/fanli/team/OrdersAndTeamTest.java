/*
 * Robolectric tests that drive the user centre's order, order-finding and team screens against the
 * inherited backend data and check the rows, toasts and intents that come back. Most tests first
 * call centre(), which saves a user id, opens the user centre tab and returns the intent its click
 * fires. start() checks that intent's target and builds the activity. page(), more() and drag()
 * then select a tab, load further pages or refresh, and waitFor() blocks until the asynchronous
 * replies land. The backend data is shared between tests, so seedBigUser() adds its users and
 * orders only once, and a temporary edit is undone in a finally block.
 */
package com.norronor.fanli.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.user.UserFindOrderFormActivity;
import com.norronor.fanli.activity.user.UserMonthActiveActivity;
import com.norronor.fanli.activity.user.UserOrderFormActivity;
import com.norronor.fanli.activity.user.UserTJPOrderFormActivity;
import com.norronor.fanli.activity.user.UserTeamActivity;
import com.norronor.fanli.activity.user.UserTeamItemActivity;
import com.norronor.fanli.activity.user.UserTeamMemberDetailActivity;
import com.norronor.fanli.activity.user.UserTeamMemberListActivity;
import com.norronor.fanli.activity.user.UserTeamMonthActiveActivity;
import com.norronor.fanli.activity.user.UserTeamNewActivity;
import com.norronor.fanli.activity.user.UserTeamSearchActivity;
import com.norronor.fanli.bean.TeamBean;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.softkeyutil.SoftKeyUsingMethod;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Orders by platform and status, finding an order, and the team screens. */
public class OrdersAndTeamTest extends AppTestBase {

    /** Logs in, clicks the user centre view id (or tile n); returns the intent fired. */
    static Intent centre(String userId, int id, int n) {
        // The id must be saved before MainActivity is built, since the user centre loads its data
        // for whichever id is stored at that point.
        Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), userId);
        // setup() runs create, start and resume, so the navigation bar and its fragments exist
        // before a tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 4 must stay in step with the "tab4" fragment tag looked up below.
        main.getNavigationBar().selectTab(4);
        // Idling the main looper lets the tab's fragment transaction finish, so the fragment and
        // its view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        View v = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        (id != 0 ? v.findViewById(id) : ((RecyclerView) v.findViewById(R.id.user_rlv)).getChildAt(n)).performClick();
        // The intent is returned without starting it, and reading it removes it from the shadow's
        // queue. Callers hand it to start(), which first checks the target class.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Drags v by dy pixels; runs delayed handlers. */
    static void drag(View v, float dy) {
        // All events share the down time t, so the view treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's centre and moves only vertically.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 50 ms apart cover dy in equal steps. For dy = -300 the offsets are -60, -120,
        // -180, -240 and -300. A negative dy drags up to load more, and a positive dy pulls down
        // to refresh.
        for (int i = 1; i <= 5; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        // The UP event comes 50 ms after the last move, at the final position.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Advancing the clock two seconds runs handlers posted with a delay, such as the end of a
        // refresh or load-more animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The order list of tab i, once it holds n orders. */
    static RecyclerView page(Activity a, int i, int n) {
        ((MyTabLayout) a.findViewById(R.id.tab_inform)).getTabAt(i).select();
        // The tab is selected first so that the pager creates this page's fragment.
        ViewPager vp = a.findViewById(R.id.viewpager_inform);
        // This needs getItem(i) to return the fragment already attached, because a fresh fragment
        // would have no view here.
        RecyclerView rv = ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.order_RecyclerView);
        // The wait is for an exact count, so a page that loads too many rows also keeps it
        // waiting.
        waitFor(() -> rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /**
     * The view's collected texts are checked for every expected substring.
     */
    static void has(View v, String... s) { has(texts(v), s); }

    static void has(String t, String... s) {
        // The failure message holds both the missing text and the whole text searched.
        for (String x : s) assertTrue(x + " in " + t, t.contains(x));
    }

    @Test
    public void ordersByPlatformPagedAndFilteredByStatus() {
        // Tile 0 of the user centre list opens the order screen for user 10800, which has six
        // orders on this platform.
        Activity a = start(UserTJPOrderFormActivity.class, centre("10800", 0, 0));
        has(a.findViewById(R.id.toolbar_title_tv), "淘宝订单");
        // The first page shows 5 of the 6 orders. The earnings lines show that one row can carry
        // both a paid and a settled amount.
        RecyclerView rv = page(a, 0, 5);
        has(rv, "淘宝商品六", "￥30", "￥35", "订单日期: 2024-08-06 12:45:00", "订单编号: T1006", "(已付款订单)收益:2.1", "(已结算订单)收益:3.3");
        // Scrolling to the last row first lets the upward drag trigger load-more rather than a
        // plain scroll.
        rv.scrollToPosition(4);
        drag(rv, -300);
        // The second page adds the sixth order: 5 + 1 = 6.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        drag(rv, -300);
        // A further drag finds nothing left and shows only the no-more-data toast.
        waitForToast("没有更多数据了");
        // The status tabs filter the same orders. Tab 1 holds 3 and tab 3 holds the single invalid
        // order.
        has(page(a, 1, 3), "订单编号: T1006", "订单编号: T1004");
        has(page(a, 3, 1), "订单编号: T1003", "订单已失效");

        // Tiles 1 and 2 open the same activity for other platforms, which the title and the
        // order-number prefixes tell apart.
        a = start(UserTJPOrderFormActivity.class, centre("10800", 0, 1));
        has(a.findViewById(R.id.toolbar_title_tv), "京东订单");
        has(page(a, 0, 2), "京东商品二", "(已结算订单)收益:3.2", "京东商品一");
        has(page(a, 1, 1), "订单编号: J1001", "(已付款订单)收益:8.8");
        a = start(UserTJPOrderFormActivity.class, centre("10800", 0, 2));
        has(page(a, 3, 1), "订单编号: P1002", "订单已失效");

        // older screen: Taobao, one status per page
        a = start(UserOrderFormActivity.class, member("10800", R.id.fragment_user_rlv_one, 1));
        has(page(a, 2, 2), "订单编号: T1005", "订单编号: T1002");
    }

    @Test
    public void findOrderByNumberOnEachPlatformTab() {
        // Tile 3 opens the find-order screen for user 10810.
        Activity a = start(UserFindOrderFormActivity.class, centre("10810", 0, 3));
        View card = a.findViewById(R.id.findOrderItem), go = a.findViewById(R.id.user_find_order_form_search_tv);
        EditText no = a.findViewById(R.id.user_find_order_form_search_et);
        go.performClick();
        // The empty-field check runs without a request, so the toast can be read at once with no
        // wait.
        assertEquals("订单号为空！！", ShadowToast.getTextOfLatestToast());
        // The number belongs to another platform, so the search on the first tab finds nothing.
        no.setText("J9001"); // a JD number on the Taobao tab
        go.performClick();
        waitForToast("未找到该订单");
        no.setText("T1001"); // somebody else's order
        go.performClick();
        waitForToast("该订单已被其他用户找回");
        // A failed search leaves the result card hidden.
        assertEquals(View.GONE, card.getVisibility());
        no.setText("T9001");
        go.performClick();
        // A match makes the card visible once the reply arrives.
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        has(card, "待找回淘宝", "￥66", "￥77", "订单日期: 2024-08-11 09:30:00", "订单编号: T9001");

        ((MyTabLayout) a.findViewById(R.id.findOrder_tab)).getTabAt(2).select();
        no.setText("P9001");
        go.performClick();
        waitFor(() -> texts(card).contains("订单编号: P9001"));
        has(card, "待找回拼多多", "￥15", "￥20");
        ImageView logo = a.findViewById(R.id.find_oorder_source_iv);
        // The logo is checked by the resource its drawable was created from.
        assertEquals(R.mipmap.p_duoduo_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // found orders now belong to the user
        a = Robolectric.buildActivity(UserTJPOrderFormActivity.class, new Intent().putExtra("sourceType", "0")).setup().get();
        has(page(a, 0, 1), "订单编号: T9001");
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // A click that opens the wrong screen fails here, before any view lookup on the wrong
        // activity.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * This takes the next intent off the queue, so each call sees a different one.
     */
    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /** Clicks; waits for the reply (its progress dialog closes). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Finished when the latest dialog, the progress dialog the click opened, is no longer
        // showing.
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Texts of item n, scrolled into view. */
    static String item(RecyclerView rv, int n) {
        // The row must be scrolled into view and laid out before findViewByPosition can return it.
        rv.scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idle();
        View v = rv.getLayoutManager().findViewByPosition(n);
        // A row that is not laid out gives "", so has() fails with a readable message instead of
        // throwing.
        return v == null ? "" : texts(v);
    }

    @Test
    public void teamTableSortsByColumnsAndPages() {
        // Tile 5 opens the team table. It pages by 5 and holds 8 members over two pages.
        Activity a = start(UserTeamNewActivity.class, centre("10800", 0, 5));
        RecyclerView rv = a.findViewById(R.id.mRlv_Two);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        // Row texts are joined by newlines: rank, name, then the table's numeric columns in order.
        has(item(rv, 0), "1\n成员一\n1\n20.0\n3\n2\n1\n0");
        has(item(rv, 1), "2\n孙辈甲\n0\n9.5\n2\n2\n0\n0");
        EditText pager = a.findViewById(R.id.pager_et);
        // With an empty page number the search action reloads nothing, and the field is reset to
        // the current page.
        pager.setText(""); // no page number: the page stays
        pager.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", pager.getText().toString());
        a.findViewById(R.id.next_pager_tv).performClick();
        // The next page replaces the rows instead of appending them: 3 rows, not 5 + 3.
        waitFor(() -> rv.getAdapter().getItemCount() == 3); // page 2 in place of page 1
        a.findViewById(R.id.next_pager_tv).performClick();
        // Past the last page, the next button only shows a toast, with no request.
        assertEquals("没有更多数据啦！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.last_pager_tv).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        a.findViewById(R.id.last_pager_tv).performClick();
        assertEquals("已到达首页啦！", ShadowToast.getTextOfLatestToast());

        // One sort state is shared by all columns. A column's first click sorts ascending and its
        // second sorts descending.
        click(a, R.id.sort_two_ll); // 自购次数, ascending
        has(item(rv, 0), "1\n成员三\n0\n0.0\n0");
        click(a, R.id.sort_two_ll); // descending
        has(item(rv, 1), "2\n孙辈甲\n0\n9.5\n2");
        // Clicking a different column while another is sorted first clears the sort. Only the
        // second click sorts the new column ascending.
        click(a, R.id.sort_one_ll); // the sort state is shared: no sort
        click(a, R.id.sort_one_ll); // 有效会员, ascending
        has(item(rv, 0), "1\n成员二\n0");
        click(a, R.id.sort_one_ll);
        has(item(rv, 0), "1\n成员一\n1");
        // The first click clears the previous column's descending sort.
        click(a, R.id.sort_three_ll);
        click(a, R.id.sort_three_ll); // 自购收益, ascending
        has(item(rv, 0), "1\n成员三\n0\n0.0");
        rv.getChildAt(0).performClick();
        // Under the ascending sort on the third column the top row is user 10803, and its id goes
        // out in the intent.
        assertEquals("10803", next(a).getStringExtra("teamUserId"));
    }

    @Test
    public void teamMemberListPagesAndRowOpensDetail() {
        // A non-zero id makes centre() click that view instead of a list tile.
        Activity a = start(UserTeamMemberListActivity.class, centre("10800", R.id.user_team_num_tv, 0));
        RecyclerView rv = a.findViewById(R.id.mRlv);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        has(item(rv, 0), "成员六", "邀请码:F10806");
        // The backend data is shared. Blanking this user's inviter code drops them and the two
        // they invited from the team, so the next page comes back empty.
        JSONObject left = backend.user("10801"); // 成员一 and the two they invited leave for a while: page 2 is empty then
        left.put("lastUserCode", "");
        try {
            // The drag on the refresh layout asks for page 2 while those members are gone.
            drag(a.findViewById(R.id.base_srl), -600);
            waitFor(() -> OkGo.getInstance().calls.isEmpty());
        } finally {
            // Restoring in finally keeps the shared data whole, even if the wait above fails.
            left.put("lastUserCode", "F10800");
        }
        // A pull-to-refresh reloads page 1 once, so the list has 5 rows rather than duplicated
        // ones.
        drag(a.findViewById(R.id.base_srl), 600); // pull to refresh: page 1 once
        waitFor(() -> OkGo.getInstance().calls.isEmpty());
        assertEquals(5, rv.getAdapter().getItemCount());
        // Clicking row 0 expands that member's extra info in place.
        rv.getChildAt(0).performClick(); // opens 成员六
        drag(a.findViewById(R.id.base_srl), -600);
        // With the three members back, page 2 now adds them: 5 + 3 = 8.
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        drag(a.findViewById(R.id.base_srl), -600);
        assertEquals("没有更多数据啦！", ShadowToast.getTextOfLatestToast());
        // After the long scroll, the expanded row's view is reused for lower positions, and none
        // of them may show the expanded part.
        rv.scrollBy(0, 10000); // its row view is reused further down, for closed members
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rv.getChildCount(); i++) assertEquals(View.GONE, rv.getChildAt(i).findViewById(R.id.more_info_rl).getVisibility());
        // Scrolling back shows that the expansion stays with position 0, not with the reused view.
        rv.scrollBy(0, -10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.more_info_rl).getVisibility());
        rv.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        // The row is taken by position because child indices change with scrolling.
        View row = rv.getLayoutManager().findViewByPosition(7);
        row.findViewById(R.id.item_rootView).performClick(); // expands the row
        has(row, "成员一", "本月有效购物次数:2", "注册时间:2024-06-01", "团长周", "F10800", "2次");
        row.findViewById(R.id.item_seeInfo_tv).performClick();
        assertEquals("10801", next(a).getStringExtra("teamUserId"));
    }

    /** Loads page 2, leaves the screen and comes back, then loads page 3: 10001 has 13 direct invitees. */
    static void pagesOnAfterComingBack(ActivityController<? extends Activity> c, int list) {
        // This works for any list that pages by 5, so it serves two different activities.
        RecyclerView rv = c.get().findViewById(list);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        more(rv, 10);
        // Pausing and resuming must not reset the page counter, so the next drag asks for page 3.
        c.pause().resume();
        rv.scrollToPosition(9);
        drag(rv, -300);
        waitFor(() -> OkGo.getInstance().calls.isEmpty());
        // Page 3 holds the last 3 of the 13 invitees: 5 + 5 + 3.
        assertEquals(13, rv.getAdapter().getItemCount());
    }

    @Test
    public void directInviteeListsLoadAtOnceAndPageOnAfterComingBack() {
        // This activity takes no extras and reads the saved user id.
        Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), "10001");
        pagesOnAfterComingBack(Robolectric.buildActivity(UserMonthActiveActivity.class).setup(), R.id.month_active_RecyclerView);
        // Only the id is set, since that is the member whose invitees are listed.
        TeamBean member = new TeamBean(); // Ta的推荐 of a member with 13 invitees
        member.setId("10001");
        pagesOnAfterComingBack(Robolectric.buildActivity(UserTeamItemActivity.class, new Intent().putExtra("teamBean", member)).setup(),
                R.id.userTeam_RecyclerView);
    }

    @Test
    public void searchTeamMemberByPhoneOrCode() {
        // The search button on the member list opens the search screen.
        Activity list = start(UserTeamMemberListActivity.class, centre("10800", R.id.user_team_num_tv, 0));
        list.findViewById(R.id.search_tv).performClick();
        Activity a = start(UserTeamSearchActivity.class, next(list));
        EditText q = a.findViewById(R.id.search_et);
        View card = a.findViewById(R.id.content_rl);
        // This is an invite code of someone outside the team, so the search toasts and the card
        // stays hidden.
        q.setText("F10001"); // not in the team
        a.findViewById(R.id.search_tv).performClick();
        waitForToast("未找到该团队成员");
        assertEquals(View.GONE, card.getVisibility());
        // A phone number is also accepted as a query.
        q.setText("13980000807");
        a.findViewById(R.id.search_tv).performClick();
        waitFor(() -> texts(card).contains("孙辈甲"));
        has(card, "注册时间:2024-07-05");
        card.performClick();
        // Clicking the result card opens that member's detail with their id.
        assertEquals("10807", next(a).getStringExtra("teamUserId"));
    }

    @Test
    public void memberDetailShowsThisAndLastMonth() {
        // The table row is clicked to get the detail intent that carries the member id.
        Activity table = start(UserTeamNewActivity.class, centre("10800", 0, 5));
        RecyclerView rv = table.findViewById(R.id.mRlv_Two);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        rv.getChildAt(0).performClick(); // 成员一
        Activity a = start(UserTeamMemberDetailActivity.class, next(table));
        waitFor(() -> texts(a.findViewById(R.id.member_name_tv)).contains("成员一"));
        has(a.getWindow().getDecorView(), "邀请码:F10801", "注册时间:2024-06-01");
        ViewPager vp = a.findViewById(R.id.mViewPager);
        // Page 0 holds this month's figures and page 1 last month's.
        View now = ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView();
        // Waiting for a count suffix means the reply has filled the page.
        waitFor(() -> texts(now).contains("次"));
        // This checks the whole block of this month's counts and amounts in display order.
        has(now, "2次\n14.0元\n5.0元\n0次\n0.0元\n0.0元\n0次");
        ((MyTabLayout) a.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        View last = ((FragmentPagerAdapter) vp.getAdapter()).getItem(1).getView();
        waitFor(() -> texts(last).contains("次"));
        has(last, "0次\n0.0元\n4.5元\n1次\n6.0元\n0.0元");
    }

    @Test
    public void olderTeamScreens() {
        // Item 4 of the member list leads to the older team screen with its fan tabs.
        Activity a = start(UserTeamActivity.class, member("10800", R.id.fragment_user_rlv_one, 4));
        View tabs = a.findViewById(R.id.tab_inform);
        // The tab titles carry counts that arrive with the reply. 8 team fans = 6 direct + 2
        // indirect.
        waitFor(() -> texts(tabs).contains("团队粉丝(8)"));
        has(tabs, "直属粉丝(6)", "间接粉丝(2)");
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager_inform)).getAdapter();
        RecyclerView rv = pages.getItem(0).getView().findViewById(R.id.userTeam_RecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        rv.scrollToPosition(4);
        drag(rv, -300);
        // Loading more adds the sixth direct fan.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        has(item(rv, 5), "成员一", "2024-06-01", "超级会员", "邀请码:F10801", "2", "贡献金额：￥90");
        // Clicking that row opens its invitees, with the count in the title.
        rv.getLayoutManager().findViewByPosition(5).performClick();
        Activity item = start(UserTeamItemActivity.class, next(a));
        RecyclerView sub = item.findViewById(R.id.userTeam_RecyclerView);
        // The title and the rows arrive separately, so both are waited for together.
        waitFor(() -> sub.getAdapter().getItemCount() == 2 && texts(item.findViewById(R.id.toolbar_title_tv)).equals("Ta的推荐(2)\n"));
        has(item(sub, 0), "孙辈乙");
        ((MyTabLayout) tabs).getTabAt(1).select();
        RecyclerView second = pages.getItem(1).getView().findViewById(R.id.userTeam_RecyclerView);
        waitFor(() -> second.getAdapter().getItemCount() == 2);

        EditText q = a.findViewById(R.id.search_et);
        a.findViewById(R.id.search_tv).performClick();
        // An empty query toasts at once, with no request.
        assertEquals("输入为空!", ShadowToast.getTextOfLatestToast());
        q.setText("F10801");
        a.findViewById(R.id.search_tv).performClick();
        // peek leaves the intent queued, so next() can take it once the search reply has arrived.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Activity found = start(UserTeamSearchActivity.class, next(a));
        has(found.findViewById(R.id.content_rl), "成员一", "超级会员", "邀请码:F10801", "2024-06-01", "贡献金额：￥90");

        // Built without extras, the screen uses the user id saved last, 10800.
        Activity active = Robolectric.buildActivity(UserTeamMonthActiveActivity.class).setup().get();
        RecyclerView act = active.findViewById(R.id.teamRecyclerView);
        waitFor(() -> act.getAdapter().getItemCount() == 3);
        // The count and the first row are joined into one string so that a single has() checks
        // both.
        has(texts(active.findViewById(R.id.num_tv)) + item(act, 0), "3人", "成员一", "贡献金额：￥14.00");

        Activity month = Robolectric.buildActivity(UserMonthActiveActivity.class).setup().get();
        RecyclerView direct = month.findViewById(R.id.month_active_RecyclerView);
        // A pull-down on a fresh list runs a refresh, which loads the first 5 rows.
        drag(direct, 600); // pull to refresh
        waitFor(() -> direct.getAdapter().getItemCount() == 5);
    }

    @Test
    public void keyboardBelowTheBottomViewScrollsNothing() {
        // A bare Activity hosts a hand-built layout, so no app screen is involved.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The overridden frame acts like an open keyboard that leaves only the top 150 px visible.
        LinearLayout root = new LinearLayout(a) { // the keyboard leaves the top 150px visible
            @Override public void getWindowVisibleDisplayFrame(Rect r) { r.set(0, 0, getWidth(), 150); }
        };
        View bottom = new View(a);
        // The bottom view ends at 10 px, well above the 150 px visible edge, so nothing needs to
        // move.
        root.addView(bottom, 10, 10);
        a.setContentView(root);
        SoftKeyUsingMethod.listenKeyboardLayout(root, bottom);
        shadowOf(Looper.getMainLooper()).idle();
        // No scroll is applied when the watched view is not covered.
        assertEquals(0, root.getScrollY());
    }

    /** User 10820: 11 Taobao orders in each of the states 12, 3 and 13 (B100.., newest first) and 11 direct invitees. */
    static void seedBigUser() {
        // The backend data lives on across tests, so seeding twice would duplicate the users and
        // orders.
        if (backend.user("10820") != null) return;
        // Each user is a clone of the template, so edits do not touch the template or the other
        // users.
        JSONObject t = backend.data.getJSONObject("userTemplate");
        // Twelve users, 10820 to 10831. Only 10820 has no inviter and the other 11 point at
        // F10820, which gives it 11 direct invitees.
        for (int i = 0; i <= 11; i++)
            backend.list("users").add(((JSONObject) t.clone()).fluentPut("userId", "" + (10820 + i)).fluentPut("nickName", "大队" + i)
                    .fluentPut("userCode", "F" + (10820 + i)).fluentPut("lastUserCode", i == 0 ? "" : "F10820").fluentPut("createTime", "2024-07-" + (30 - i)));
        // i % 3 picks the status, so 12 gets B100, B103 … B130, 3 gets B101 … B131 and 13 gets
        // B102 … B132, 11 each. Minutes fall from 59 to 27, so B100 is newest.
        for (int i = 0; i < 33; i++)
            backend.list("orders").add(new JSONObject().fluentPut("userId", "10820").fluentPut("sourceType", 0).fluentPut("tradeId", "B" + (100 + i))
                    .fluentPut("itemTitle", "大单" + i).fluentPut("picUrl", "").fluentPut("alipayTotalPrice", 10).fluentPut("price", 12)
                    .fluentPut("commission", 1).fluentPut("tkStatus", new int[]{12, 3, 13}[i % 3]).fluentPut("createTime", "2024-09-01 10:" + (59 - i) + ":00"));
    }

    /** Scrolls rv to its end and drags up for the next page; waits until it holds n rows. */
    static void more(RecyclerView rv, int n) {
        // Scrolling to the last row first makes the upward drag ask for the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        drag(rv, -300);
        waitFor(() -> rv.getAdapter().getItemCount() == n);
    }

    /** The user leaves the screen for another one and comes back. */
    static void leaveAndReturn(ActivityController<?> c) {
        // A full stop and restart is what leaving for another activity and coming back runs
        // through.
        c.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderTabsPageOnTheirOwnAndKeepTheirPage() {
        seedBigUser();
        Activity a = start(UserTJPOrderFormActivity.class, centre("10820", 0, 0));
        // The all-orders tab shows the first 5 of 33.
        RecyclerView all = page(a, 0, 5);
        // Tab 1 loads its second page on its own. Tab 0 below still starts from page 1.
        more(page(a, 1, 5), 10);
        more(page(a, 0, 5), 10);
        // Newest first, position 5 on the all tab is B105.
        has(item(all, 5), "订单编号: B105");

        ActivityController<UserOrderFormActivity> c = Robolectric.buildActivity(UserOrderFormActivity.class, member("10820", R.id.fragment_user_rlv_one, 1)).setup();
        // Each of the four tabs loads page 2, survives a leave-and-return, then loads page 3
        // rather than restarting.
        for (int i = 0; i < 4; i++) {
            RecyclerView rv = page(c.get(), i, 5);
            more(rv, 10);
            leaveAndReturn(c);
            // Page 3 gives the all tab 15 rows. Each status tab has only 11, so it gains just 1.
            more(rv, i == 0 ? 15 : 11);
            // Tab order follows the statuses 12, 3, 13. Row 10 is B110 on the all tab, and the
            // last order of each status, B130, B131 or B132, on the others.
            has(item(rv, 10), "订单编号: B" + (i == 0 ? 110 : 129 + i));
        }
        // The last tab still holds all 11 of its orders.
        RecyclerView lost = page(c.get(), 3, 11);
        lost.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A refresh drops back to the first page of 5.
        drag(lost, 600); // pull to refresh: the first page again
        waitFor(() -> lost.getAdapter().getItemCount() == 5);
        // Returning to a tab whose page the pager rebuilt starts again at its first page.
        page(c.get(), 1, 5); // a tab the pager rebuilds starts at its first page
    }

    @Test
    public void directFansKeepTheirPageAfterOpeningOne() {
        seedBigUser();
        ActivityController<UserTeamActivity> c = Robolectric.buildActivity(UserTeamActivity.class, member("10820", R.id.fragment_user_rlv_one, 4)).setup();
        // The seeded user has 11 direct fans.
        waitFor(() -> texts(c.get().findViewById(R.id.tab_inform)).contains("直属粉丝(11)"));
        ViewPager vp = c.get().findViewById(R.id.viewpager_inform);
        RecyclerView rv = ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView().findViewById(R.id.userTeam_RecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        more(rv, 10);
        // Opening a fan starts another activity, which the controller then leaves and returns
        // from.
        rv.getChildAt(0).performClick();
        start(UserTeamItemActivity.class, next(c.get()));
        leaveAndReturn(c);
        // The list keeps page 2, so the next load is page 3 with the last fan: 10 + 1 = 11.
        more(rv, 11);
    }
}
