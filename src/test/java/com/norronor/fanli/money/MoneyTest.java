/*
 * Tests the user-centre money screens under Robolectric against the fake backend held by
 * AppTestBase. It covers income summaries, settlement lists paged by tab, the balance, withdrawal
 * with amount and pay-password checks, withdrawal records, binding and changing the Alipay
 * account, old income tabs, agent income and buying partner status. login stores the user id
 * before any screen is built, and centre opens that user's centre once its figures load. open
 * clicks a view and builds the screen it started. page selects a tab and waits for its list. Some
 * tests change backend state: withdrawOpen is set back to true, the agent handler is restored in a
 * finally block, and user 10720 is added only when absent.
 */
package com.norronor.fanli.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.user.UserAgentIncomeActivity;
import com.norronor.fanli.activity.user.UserApplyAgentActivity;
import com.norronor.fanli.activity.user.UserBindAliPayActivity;
import com.norronor.fanli.activity.user.UserChangeAliPayFirstActivity;
import com.norronor.fanli.activity.user.UserChangeAliPaySecondActivity;
import com.norronor.fanli.activity.user.UserInComeActivity;
import com.norronor.fanli.activity.user.UserIncomeNewActivity;
import com.norronor.fanli.activity.user.UserIncomeTypeActivity;
import com.norronor.fanli.activity.user.UserTiXianActivity;
import com.norronor.fanli.activity.user.UserTiXianRecordActivity;
import com.norronor.fanli.activity.user.UserYu_eDetailActivity;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

import fanli.server.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

public class MoneyTest extends AppTestBase {

    private static void login(String userId) { Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), userId); }

    /** The user centre of userId, once its figures are loaded. */
    private static View centre(String userId) {
        // The id must be stored before MainActivity is built, because the centre loads the stored
        // user.
        login(userId);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.getNavigationBar().selectTab(4);
        // Tab 4 holds the user-centre fragment, tagged "tab4".
        View v = m.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        // The user code "F" plus the id appears only once the user's data has loaded.
        waitFor(() -> texts(v).contains("F" + userId));
        return v;
    }

    /** The screen a click on v starts, set up from the intent fired. */
    private static <T extends Activity> T open(View v, Class<T> c) {
        v.performClick();
        // An array lets the lambda keep the intent it finds.
        Intent[] i = new Intent[1];
        // The application's shadow records starts from any context, so a screen started by a
        // fragment is caught too.
        waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(c.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(c, i[0]).setup().get();
    }

    private static View root(Activity a) { return a.getWindow().getDecorView(); }

    private static void has(View v, String... s) {
        String t = texts(v);
        // The failure message shows the whole screen text, for finding the missing piece.
        for (String x : s) assertTrue(x + " in " + t, t.contains(x));
    }

    private static void toast(String s) { assertEquals(s, ShadowToast.getTextOfLatestToast()); }

    /**
     * Only fills the field. Validation happens on the next button click.
     */
    private static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    /** A finger drag of dy pixels on v, then the delayed work it starts. */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : i == 6 ? 1 : 2, 50, 300 + dy * i / 6, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Scrolls rv to its end and pulls up for the next page (on its parent, which may be the refresh layout). */
    private static void more(RecyclerView rv) {
        // The pull goes to rv's parent, which may be its refresh layout.
        more(rv, (View) rv.getParent());
    }

    /** Scrolls rv to its end and pulls up on pulled for the next page. */
    private static void more(RecyclerView rv, View pulled) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The 300-pixel drag up asks for the next page.
        drag(pulled, -300);
    }

    private static void refresh(RecyclerView rv) {
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // From the top, a 400-pixel drag down on the parent refreshes back to page 1.
        drag((View) rv.getParent(), 400);
    }

    /** The list with id of page i of the pager with id pager, shown by selecting its tab, once it holds n rows. */
    private static RecyclerView page(Activity a, int tabs, int pager, int i, int list, int n) {
        ((TabLayout) a.findViewById(tabs)).getTabAt(i).select();
        ViewPager vp = a.findViewById(pager);
        // The list is taken from the fragment at index i of the pager, after its tab was selected.
        RecyclerView rv = ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(list);
        waitFor(() -> rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /**
     * The settlement screen uses fixed ids for its tabs, pager and list.
     */
    private static RecyclerView settlements(Activity a, int i, int n) { return page(a, R.id.mTabLayout, R.id.mViewPager, i, R.id.mRlv, n); }

    @Test
    public void myIncomeByDayAndMonthLeadsToLastMonthSettlements() {
        UserIncomeNewActivity a = open(centre("10700").findViewById(R.id.user_last_month_ll), UserIncomeNewActivity.class);
        waitFor(() -> texts(root(a)).contains("淘宝预估收益"));
        // The summary shows the day and month figures, then one block per platform.
        has(root(a), "我的收益\n68.9\n15.7\n今日预估\n24.9\n本月预估\n42\n", "淘宝预估收益\n1\n12.5\n0.0\n拼多多预估收益\n1\n0.0\n3.2");
        a.findViewById(R.id.second_ll).performClick();
        // After a tap on second_ll, the taobao block shows 2 and 2.4 where it showed 1 and 0.0.
        // The pinduoduo block stays the same.
        waitFor(() -> texts(root(a)).contains("淘宝预估收益\n2\n12.5\n2.4\n拼多多预估收益\n1\n0.0\n3.2"));
        UserIncomeTypeActivity t = open(a.findViewById(R.id.three_ll), UserIncomeTypeActivity.class);
        // Tab 0 of the settlements shows 2 rows.
        RecyclerView rv = settlements(t, 0, 2);
        has(rv, "钱七\n自购返利\n1￥15.0\n2024-07-10 12:00:00\n2024-08-10 02:00:00\nT7011", "李徒\n团队奖励\n3￥2.0");
    }

    @Test
    public void balanceByMonthLeadsToSettlementsPagedByKind() {
        UserYu_eDetailActivity a = open(centre("10700").findViewById(R.id.user_detail_tv), UserYu_eDetailActivity.class);
        waitFor(() -> texts(root(a)).contains("结算收入"));
        has(root(a), "￥150.5\n提现\n￥68.9\n￥120.0\n￥30.5\n2024-09结算收入\n￥42.0\n￥33.0\n￥9.0\n2024-08结算收入\n￥17.0");
        // The first month row opens the settlements of that month.
        UserIncomeTypeActivity t = open(((RecyclerView) a.findViewById(R.id.mRlv)).getChildAt(0), UserIncomeTypeActivity.class);
        has(root(t), "结算收益");
        // Tab 0 lists all settlement kinds, 5 on its first page.
        RecyclerView all = settlements(t, 0, 5);
        has(all, "钱七\n自购返利\n1￥5.0", "孙徒\n团队奖励\n3￥3.0\n2024-08-28 16:45:00\n2024-09-12 02:00:00\nJ7010");
        more(all);
        // Page 2 adds one row, 5 to 6.
        waitFor(() -> all.getAdapter().getItemCount() == 6);
        more(all);
        // A further pull gets nothing and shows this toast.
        waitForToast("没有更多数据啦！");
        all.getChildAt(0).findViewById(R.id.order_id_copy_tv).performClick();
        // The copy button on a row confirms with this toast.
        toast("已复制！");
        refresh(all);
        // A refresh drops back to page 1's 5 rows.
        waitFor(() -> all.getAdapter().getItemCount() == 5);
        // Tabs 1 and 2 each hold 3 rows of their own kind.
        has(settlements(t, 1, 3), "1￥5.0", "2￥8.0");
        has(settlements(t, 2, 3), "3￥1.5");
    }

    /** Types the digits on the pay-password keyboard now shown. */
    private static void payPassword(String digits) {
        // The keyboard lives in the most recently shown popup window.
        RecyclerView keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.keyboard_rv);
        // Idling lays out the key rows, so findViewHolderForAdapterPosition finds them.
        shadowOf(Looper.getMainLooper()).idle();
        // Keys 1 to 9 sit at positions 0 to 8 and key 0 at position 10. "246810", for example,
        // taps positions 1, 3, 5, 7, 0 and 10.
        for (char c : digits.toCharArray()) keys.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView.performClick();
    }

    @Test
    public void withdrawChecksAmountAndPayPasswordThenLowersBalance() {
        View c = centre("10701");
        // With withdrawals closed, the balance button only toasts and starts no screen.
        backend.data.put("withdrawOpen", false);
        c.findViewById(R.id.tixian_tv).performClick();
        waitForToast("提现暂未开放，请稍后再试");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Set back to true so the rest of this test, and later tests, can withdraw.
        backend.data.put("withdrawOpen", true);
        UserTiXianActivity a = open(c.findViewById(R.id.tixian_tv), UserTiXianActivity.class);
        // The bound account appears once the screen's data has loaded.
        waitFor(() -> texts(root(a)).contains("qianba@example.com"));
        has(root(a), "￥100", "钱八");
        View ok = a.findViewById(R.id.user_nmoney_tixian_ok_btn);
        ok.performClick();
        // An empty amount is rejected without a request.
        toast("输入为空..！");
        type(a, R.id.user_nmoney_tixian_num_et, ".");
        ok.performClick();
        // A lone decimal point is not a valid amount.
        toast("输入提现金额错误..！");
        a.findViewById(R.id.user_nmoney_tixian_allnum_tv).performClick(); // the whole balance, above the withdrawable 80
        ok.performClick();
        toast("输入提现金额错误..！");
        // 49.9 is within the withdrawable 80, so the pay-password keyboard opens.
        type(a, R.id.user_nmoney_tixian_num_et, "49.9");
        ok.performClick();
        payPassword("123456");
        // A wrong password fails on the server side. The next click reopens the keyboard.
        waitForToast("支付密码错误");
        ok.performClick();
        payPassword("246810");
        waitForToast("提现成功");
        // The shown balance drops from 100 to 50.1, 100 minus 49.9.
        waitFor(() -> texts(root(a)).contains("￥50.1"));
        // The withdrawable amount drops from 80 to 30.1, 80 minus 49.9.
        assertEquals(30.1, backend.user("10701").getDoubleValue("canWithDrawAmont"), 0);
        type(a, R.id.user_nmoney_tixian_num_et, "30.1"); // all that is left
        ok.performClick();
        payPassword("246810");
        // Withdrawing all 30.1 leaves nothing withdrawable.
        waitFor(() -> backend.user("10701").getDoubleValue("canWithDrawAmont") == 0);
        waitFor(() -> OkGo.getInstance().calls.isEmpty()); // the screen's refetch of 10701 lands before the switch

        login("10704"); // no Alipay account: the balance page opens the screen without the bind check
        UserTiXianActivity u = Robolectric.buildActivity(UserTiXianActivity.class).setup().get();
        // The screen warns on opening when no account is bound.
        waitForToast("未绑定支付宝账号，将不能进行提现操作..！");
        has(root(u), "未绑定支付宝号", "暂无");
        type(u, R.id.user_nmoney_tixian_num_et, "10");
        u.findViewById(R.id.user_nmoney_tixian_ok_btn).performClick();
        // Without a bound account, even a valid amount is refused on the client.
        toast("未绑定账号，不能提现！！");
    }

    @Test
    public void withdrawalRecordsPageAndRefresh() {
        UserTiXianActivity a = open(centre("10700").findViewById(R.id.tixian_tv), UserTiXianActivity.class);
        UserTiXianRecordActivity r = open(a.findViewById(R.id.toolbar_right_tv), UserTiXianRecordActivity.class);
        RecyclerView rv = r.findViewById(R.id.tiXianRecord_recyclerView);
        // Two seconds of looper time let the first request answer before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        // The newest record comes first, pending, with its amount and time.
        has(rv, "提现中\n￥12\n2024-09-14 10:00:00\n提现成功\n￥40");
        more(rv);
        // Page 2 adds 2 records, 5 to 7.
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
        refresh(rv);
        // A refresh drops back to page 1's 5 records.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        has(rv, "提现中\n￥12");
    }

    @Test
    public void bindAlipayWithSmsCodeBeforeWithdrawing() {
        UserBindAliPayActivity a = open(centre("10702").findViewById(R.id.tixian_tv), UserBindAliPayActivity.class);
        // Opening the balance without a bound account leads to the bind screen, with this toast.
        toast("需要先绑定支付宝哦！");
        View ok = a.findViewById(R.id.user_bind_alipay_bind_btn);
        ok.performClick();
        // Empty fields are rejected before any request.
        toast("输入信息有误...！");
        type(a, R.id.user_bind_alipay_name_et, "钱九");
        type(a, R.id.user_bind_alipay_account_et, "qianjiu@example.com");
        type(a, R.id.user_bind_alipay_phone_et, "13970000702");
        a.findViewById(R.id.user_bind_alipay_getma_btn).performClick();
        // The backend records each code it sends to a phone. The wait ends once one exists.
        waitFor(() -> backend.lastCode("13970000702") != null);
        // Adding a digit makes the code wrong.
        type(a, R.id.user_bind_alipay_ma_et, backend.lastCode("13970000702") + "9");
        ok.performClick();
        waitForToast("验证码错误");
        type(a, R.id.user_bind_alipay_ma_et, backend.lastCode("13970000702"));
        ok.performClick();
        waitForToast("修改成功！");
        assertTrue(a.isFinishing());
        // The backend now holds the new account for this user.
        assertEquals("qianjiu@example.com", backend.user("10702").getString("aliPay"));
    }

    @Test
    public void changeAlipayInTwoSteps() {
        login("10703");
        UserChangeAliPayFirstActivity f = Robolectric.buildActivity(UserChangeAliPayFirstActivity.class).setup().get();
        View next = f.findViewById(R.id.user_set_change_alipay_first_next_btn);
        next.performClick();
        // Next without a code is refused on the client.
        toast("请输入验证码");
        type(f, R.id.user_set_change_alipay_first_phone, "13970000703");
        f.findViewById(R.id.user_set_change_alipay_first_getma_btn).performClick();
        waitFor(() -> backend.lastCode("13970000703") != null);
        type(f, R.id.user_set_change_alipay_first_ma_et, backend.lastCode("13970000703"));
        // A right code lets Next open the second step.
        UserChangeAliPaySecondActivity s = open(next, UserChangeAliPaySecondActivity.class);
        View ok = s.findViewById(R.id.user_set_change_alipay_second_ok_btn);
        ok.performClick();
        // Empty fields are refused before any request.
        toast("输入信息有误...！");
        type(s, R.id.user_set_change_alipay_second_name, "钱十");
        // The new account is typed into the field with id ..._second_ma_et, and the backend stores
        // it as aliPay.
        type(s, R.id.user_set_change_alipay_second_ma_et, "new@example.com");
        ok.performClick();
        waitForToast("修改成功！");
        assertEquals("new@example.com", backend.user("10703").getString("aliPay"));
    }

    @Test
    public void oldIncomeTabsAndFounderIncome() {
        // The intent comes from member with the user-centre item and index given.
        UserInComeActivity a = Robolectric.buildActivity(UserInComeActivity.class, member("10700", R.id.fragment_user_rlv_one, 0)).setup().get();
        waitFor(() -> texts(root(a)).contains("￥24.9"));
        has(root(a), "68.9", "150.5", "￥24.9\n￥19.3\n￥5.6\n2\n￥12.5\n￥3.2");
        // Tab 1 lists 5 rows of invited members with their codes.
        has(page(a, R.id.user_income_tablayout, R.id.user_income_viewpager, 1, R.id.userIncomeRecyclerView, 5), "钱七", "邀请码:F10700", "￥5.00");
        // Tab 2 lists 4 rows of team members.
        has(page(a, R.id.user_income_tablayout, R.id.user_income_viewpager, 2, R.id.userIncomeRecyclerView, 4), "孙徒", "李徒", "￥1.50");
        // The back arrow sits inside base_content, and it finishes the screen.
        a.findViewById(R.id.base_content).findViewById(R.id.back_iv).performClick();
        assertTrue(a.isFinishing());

        UserAgentIncomeActivity f = Robolectric.buildActivity(UserAgentIncomeActivity.class, member("10700", R.id.fragment_user_rl_bottom_agent_income, -1)).setup().get();
        RecyclerView rv = f.findViewById(R.id.agent_income_record_rlv);
        // The first page of agent income holds 5 records.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        has(root(f), "￥31.0", "钱十", "邀请码:F10703", "￥4.00");
        more(rv);
        // Page 2 adds 2 records.
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
        UserAgentIncomeActivity again = Robolectric.buildActivity(UserAgentIncomeActivity.class).setup().get();
        RecyclerView first = again.findViewById(R.id.agent_income_record_rlv);
        // A new screen starts again at page 1's 5 records, not the 7 the first reached.
        waitFor(() -> first.getAdapter().getItemCount() == 5);
    }

    @Test
    public void partnerStaysUnpaidUntilAlipayAnswersPaid() {
        login("10704");
        AtomicInteger asks = new AtomicInteger();
        Backend.Handler h = backend.handlers.get("quryUserAgent.do");
        // The original handler is wrapped so each partner query is counted, then still answered as
        // before.
        backend.handlers.put("quryUserAgent.do", (p, b) -> { asks.incrementAndGet(); return h.handle(p, b); });
        // The finally block puts the original handler back, so later tests are not counted.
        try {
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            m.getNavigationBar().selectTab(2);
            Button buy = m.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.user_agent_bind_btn);
            // Showing tab 2 sends the first query.
            waitFor(() -> asks.get() == 1);
            buy.performClick();
            waitFor(() -> asks.get() == 2); // after the unpaid answer
            assertEquals("购买合伙人", buy.getText().toString());
            // A purchase without a paid result leaves both the button and the stored level
            // unchanged.
            assertEquals("普通会员", backend.user("10704").getString("userLevel"));
            // The next pay result reports status 9000. With it, the button switches to partner and
            // can no longer be clicked.
            PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
            buy.performClick();
            waitFor(() -> buy.getText().toString().equals("你已是合伙人"));
            assertFalse(buy.isClickable());
        } finally {
            backend.handlers.put("quryUserAgent.do", h);
        }
        UserApplyAgentActivity f = Robolectric.buildActivity(UserApplyAgentActivity.class, member("10704", R.id.fragment_user_rl_bottom_agent, -1)).setup().get();
        // The founder page of the same user then shows the founder text.
        waitFor(() -> texts(root(f)).contains("你已是创始人"));
    }

    @Test
    public void oldIncomeTabsKeepTheirPageWhenTheUserLeavesAndReturns() {
        // The user and its settlements are added only when absent, so a backend that is kept
        // between runs gets no duplicates.
        if (backend.user("10720") == null) {
            backend.list("users").add(((JSONObject) backend.data.getJSONObject("userTemplate").clone()).fluentPut("userId", "10720").fluentPut("userCode", "F10720"));
            for (int i = 0; i < 22; i++) // 11 own purchases and 11 of 10700's, settled
                backend.list("settlements").add(new JSONObject().fluentPut("userId", "10720").fluentPut("fromUserId", i % 2 == 0 ? "10720" : "10700")
                        .fluentPut("platform", "taobao").fluentPut("type", "1").fluentPut("amont", 1).fluentPut("desc", "返利").fluentPut("orderNo", "Q" + i)
                        .fluentPut("orderDate", "2024-08-01 10:00:00").fluentPut("jiesuanDate", "2024-09-01 10:" + (59 - i) + ":00"));
        }
        ActivityController<UserInComeActivity> c = Robolectric.buildActivity(UserInComeActivity.class, member("10720", R.id.fragment_user_rlv_one, 0)).setup();
        // Tabs 1 and 2 each hold 11 rows, 5 per page.
        for (int i = 1; i <= 2; i++) {
            RecyclerView rv = page(c.get(), R.id.user_income_tablayout, R.id.user_income_viewpager, i, R.id.userIncomeRecyclerView, 5);
            // The pull goes to the list itself, not its parent.
            more(rv, rv);
            waitFor(() -> rv.getAdapter().getItemCount() == 10);
            c.pause().stop().restart().resume(); // the user leaves and comes back
            more(rv, rv);
            // The pull after returning asks for page 3, which holds the last row: 5 + 5 + 1 = 11.
            waitFor(() -> rv.getAdapter().getItemCount() == 11);
        }
    }
}
