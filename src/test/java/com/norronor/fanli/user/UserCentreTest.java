/*
 * Robolectric tests for the user-centre tab ("tab4") and the member tab ("tab6") of MainActivity,
 * run signed in, signed out, or as a user the server does not know. Each test checks the texts
 * shown, the toasts, the clipboard contents and which activity each tap starts. centre stores or
 * deletes the user id, builds MainActivity, selects tab 4 and returns that fragment's view. next
 * then pops each started intent in order and checks its class. Where a test depends on replies, it
 * waits on a text or on OkGo's call list emptying; the last two tests only need to finish without
 * throwing.
 */
package com.norronor.fanli.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.activity.commactivity.IniviteActivity;
import com.norronor.fanli.activity.user.UserAgentIncomeActivity;
import com.norronor.fanli.activity.user.UserApplyAgentActivity;
import com.norronor.fanli.activity.user.UserBindAliPayActivity;
import com.norronor.fanli.activity.user.UserDiolog_PriCustomerActivity;
import com.norronor.fanli.activity.user.UserFeedBackActivity;
import com.norronor.fanli.activity.user.UserFindOrderFormActivity;
import com.norronor.fanli.activity.user.UserGrowthValuesActivity;
import com.norronor.fanli.activity.user.UserInComeActivity;
import com.norronor.fanli.activity.user.UserInviteActivity;
import com.norronor.fanli.activity.user.UserNewUserGuideActivity;
import com.norronor.fanli.activity.user.UserOrderFormActivity;
import com.norronor.fanli.activity.user.UserProductIntroduceActivity;
import com.norronor.fanli.activity.user.UserSetActivity;
import com.norronor.fanli.activity.user.UserTJPOrderFormActivity;
import com.norronor.fanli.activity.user.UserTeamActivity;
import com.norronor.fanli.activity.user.UserTeamNewActivity;
import com.norronor.fanli.activity.user.UserTiXianActivity;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends AppTestBase {

    /**
     * Set by centre or from memberTab's result; next reads started activities from this instance,
     * so it must be the most recently built MainActivity.
     */
    private MainActivity main;

    private View centre(String userId) {
        Context app = RuntimeEnvironment.getApplication();
        // The id is stored before the activity is built so the screen comes up for this user; null
        // deletes it and gives the signed-out case.
        if (userId == null) Sp_UserIdUtil.sp_deleteUserId(app); else Sp_UserIdUtil.sp_saveUserId(app, userId);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getNavigationBar().selectTab(4);
        // Runs pending main-looper tasks so the tab switch has completed and
        // findFragmentByTag("tab4") returns a fragment with a view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    private Intent next(Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // check started activities in order; if none was started, i is null and getComponent fails
        // the test.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void userCentreShowsProfileFiguresTeamAndOpensItsScreens() {
        View v = centre("10500");
        // The team count is used as the sign that the user-info reply has been applied, so the
        // texts below are read once, after it.
        waitFor(() -> texts(v).contains("我的团队:8人"));
        String t = texts(v);
        // The last entry checks three figures appearing one after another in this order, each
        // followed by a line break in texts' output.
        for (String s : new String[]{"陈一", "邀请码：F10500", "余额 ￥88.5", "上级邀请码：F10001", "2.4\n21.3\n45.6\n"})
            assertTrue(s + " in " + t, t.contains(s));

        v.findViewById(R.id.user_copy_code_tv).performClick();
        assertEquals("已复制邀请码！", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("F10500", cm.getPrimaryClip().getItemAt(0).getText().toString());

        v.findViewById(R.id.user_set_iv).performClick();
        next(UserSetActivity.class);
        RecyclerView tiles = v.findViewById(R.id.user_rlv);
        // Expected screen for each of the eight user_rlv tiles by position; null marks the tile
        // that is skipped below.
        Class<?>[] targets = {UserTJPOrderFormActivity.class, UserTJPOrderFormActivity.class, UserTJPOrderFormActivity.class,
                UserFindOrderFormActivity.class, null, UserTeamNewActivity.class, UserFeedBackActivity.class, UserBindAliPayActivity.class};
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] == null) continue; // 淘宝授权: the filing job's endpoints
            tiles.getChildAt(i).performClick();
            Intent in = next(targets[i]);
            // The first three tiles all open UserTJPOrderFormActivity and differ only in the
            // sourceType extra; for example, tile 1 must carry "1".
            if (i < 3) assertEquals(String.valueOf(new int[]{0, 1, 2}[i]), in.getStringExtra("sourceType"));
            // The bind-Alipay tile must pass the account from the loaded user info as the
            // aliAccount extra.
            if (i == 7) assertEquals("chenyi@example.com", in.getStringExtra("aliAccount"));
        }
    }

    @Test
    public void memberTabShowsFiguresAndItsRowsAndTilesOpenTheirScreens() {
        // main is replaced with the member tab's activity so that next reads intents from it.
        main = memberTab("10500");
        View v = main.getSupportFragmentManager().findFragmentByTag("tab6").getView();
        waitFor(() -> texts(v).contains("邀请码： F10500"));
        String t = texts(v);
        for (String s : new String[]{"陈一", "当前成长值 ", "￥88.5", "我的上级邀请码：F10001"}) assertTrue(s + " in " + t, t.contains(s));
        // The first three targets are fixed rows; targets 3 to 7 are children 0 to 4 of
        // fragment_user_rlv_one, and targets 8 to 13 are children 0 to 5 of fragment_user_rlv_two.
        int[] rows = {R.id.fragment_user_rl_bottom, R.id.fragment_user_rl_bottom_agent, R.id.fragment_user_rl_bottom_agent_income};
        Class<?>[] targets = {UserGrowthValuesActivity.class, UserApplyAgentActivity.class, UserAgentIncomeActivity.class,
                UserInComeActivity.class, UserOrderFormActivity.class, null, UserInviteActivity.class, UserTeamActivity.class,
                UserNewUserGuideActivity.class, UserDiolog_PriCustomerActivity.class, UserFindOrderFormActivity.class,
                UserBindAliPayActivity.class, UserProductIntroduceActivity.class, UserFeedBackActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // Maps the target index to its view; for example, i = 5 gives child 2 of rlv_one, and
            // i = 10 gives child 2 of rlv_two.
            View row = i < 3 ? v.findViewById(rows[i]) : ((RecyclerView) v.findViewById(i < 8 ? R.id.fragment_user_rlv_one : R.id.fragment_user_rlv_two)).getChildAt(i < 8 ? i - 3 : i - 8);
            row.performClick();
            if (targets[i] == null) assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast()); // 京拼订单
            else next(targets[i]);
        }
        // Builds UserInviteActivity on its own rather than from the tile's intent and waits until
        // its list holds exactly one item.
        RecyclerView invite = Robolectric.buildActivity(UserInviteActivity.class).setup().get().findViewById(R.id.invite_rlv);
        waitFor(() -> invite.getChildCount() == 1);
        Activity intro = Robolectric.buildActivity(UserProductIntroduceActivity.class).setup().get();
        assertEquals("产品介绍", ((TextView) intro.findViewById(R.id.toolbar_title_tv)).getText().toString());

        ((RecyclerView) v.findViewById(R.id.fragment_user_rlv_two)).getChildAt(6).performClick(); // 会员备案
        // A one-element array because the lambda can only capture effectively final locals; the
        // assignment inside the condition keeps the intent once one has been started.
        Intent[] filing = new Intent[1];
        waitFor(() -> (filing[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, filing[0].getAction());
        // The filing page opens as an ACTION_VIEW link whose data ends with the signed-in user id.
        assertTrue(filing[0].getDataString().endsWith("10500"));
    }

    @Test
    public void loggedOutUserCentreLeadsToLogin() {
        // With no stored id, tab 4 must toast "请先登录！" and start the login screen.
        centre(null);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        next(UserLoginActivity.class);
    }

    @Test
    public void inviteShowsThePosterAndCopiesTheInviteText() {
        View v = centre("10500");
        v.findViewById(R.id.user_qr_ll).performClick();
        // Building from the started intent gives IniviteActivity the same extras the QR tap sent.
        IniviteActivity invite = Robolectric.buildActivity(IniviteActivity.class, next(IniviteActivity.class)).setup().get();
        RecyclerView list = invite.findViewById(R.id.invite_rlv);
        waitFor(() -> list.getChildCount() == 1);
        ImageView poster = list.getChildAt(0).findViewById(R.id.user_invite_ic);
        // The poster counts as loaded once the ImageView's drawable is a Glide class, judged by
        // its class name prefix.
        waitFor(() -> String.valueOf(poster.getDrawable()).startsWith("com.bumptech.glide")); // the poster from imgUrl
        list.getChildAt(0).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the poster item must put text containing the user's invite code on the
        // clipboard.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("F10500"));
    }

    @Test
    public void tappingBeforeTheUserInfoLoadsDoesNotCrash() {
        View v = centre("10999"); // a user the server does not know: the user info never loads
        // An empty OkGo call list means the user-info request has finished without data, so the
        // taps below run with the fields unset.
        waitFor(() -> OkGo.getInstance().calls.isEmpty());
        v.findViewById(R.id.user_copy_code_tv).performClick();
        // Without a loaded code, the copy tap must not report success.
        assertNotEquals("已复制邀请码！", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.tixian_tv).performClick(); // the withdrawal screen checks the account itself
        // peek leaves the intent queued, so next below can still pop it and check its class.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(UserTiXianActivity.class);
        ((RecyclerView) v.findViewById(R.id.user_rlv)).getChildAt(7).performClick();
        // With no user info, the bind-Alipay intent must carry no isBind extra.
        assertFalse(next(UserBindAliPayActivity.class).hasExtra("isBind"));

        memberTab("10500"); // signed in as another user before
        main = memberTab("10999");
        waitFor(() -> OkGo.getInstance().calls.isEmpty());
        // The copy tap on user 10999's member tab must not report a copied code, even after user
        // 10500's tab was loaded.
        main.getSupportFragmentManager().findFragmentByTag("tab6").getView().findViewById(R.id.fragment_user_visitma_copy_tv).performClick();
        assertNotEquals("已复制邀请码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheRepliesArriveDoesNotCrash() {
        Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), "10500");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the setup requests to finish, so the two withdrawal taps below start the only
        // pending calls.
        waitFor(() -> OkGo.getInstance().calls.isEmpty());
        c.get().getNavigationBar().selectTab(6);
        c.get().getSupportFragmentManager().findFragmentByTag("tab6").getView().findViewById(R.id.fragment_user_tixian_tv).performClick();
        c.get().getNavigationBar().selectTab(4);
        c.get().getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.tixian_tv).performClick();
        c.pause().stop().destroy(); // user info and withdrawal checks still on their way
        // Waits for the replies sent to the destroyed activity to be handled; the test passes if
        // nothing throws.
        waitFor(() -> OkGo.getInstance().calls.isEmpty());
    }
}
