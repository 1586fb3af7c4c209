/*
 * Drives the account screens against the test backend: login by password and by SMS code,
 * registration through two pairs of activities, password reset and logout, along with the error
 * toasts each form shows. Small helpers type into fields, click and wait for a toast, fetch the
 * code the backend issued for a phone, and check which activity was started next. Some failure
 * tests also check that no id was saved or no user was created.
 */
package com.norronor.fanli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.user.UserFindPassWdActivity;
import com.norronor.fanli.activity.user.UserSetActivity;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in (password, SMS code), register (both pairs), reset a forgotten password, log out. */
public class AccountJobsTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start, resume and visible; a null intent uses the
     * default one.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Clears earlier toasts first, so waitForToast cannot match a message with the same text left
     * over from a previous step.
     */
    private static void tap(Activity a, int id, String toast) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitForToast(toast);
    }

    /**
     * Requires the send to succeed, shown by the "验证码已发送" toast, before it reads the code the
     * backend recorded for that phone.
     */
    private static String code(Activity a, int phoneId, int buttonId, String phone) {
        type(a, phoneId, phone);
        tap(a, buttonId, "验证码已发送");
        return backend.lastCode(phone);
    }

    /**
     * Fails unless the next started activity has the expected class, and returns that intent so
     * the test can open the target screen with it.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Serves both login modes because the secret goes into the same field. It waits until the
     * login screen finishes, then checks that MainActivity was started and the expected userId was
     * saved.
     */
    private static void logIn(UserLoginActivity a, String phone, String secret, String userId) {
        type(a, R.id.login_username_et, phone);
        type(a, R.id.login_passw_ma_et, secret);
        a.findViewById(R.id.login_login_btn).performClick();
        waitFor(a::isFinishing);
        next(a, MainActivity.class);
        assertEquals(userId, Sp_UserIdUtil.sp_getUserId(a));
    }

    @Test
    public void logInByPassword() {
        logIn(open(UserLoginActivity.class, null), "13910000100", "pwd100", "10100");
    }

    @Test
    public void logInBySmsCode() {
        UserLoginActivity a = open(UserLoginActivity.class, null);
        a.findViewById(R.id.login_type_select_tv).performClick();
        // The login type is switched before the code is requested, and logIn then types the code
        // where the password went.
        logIn(a, "13910000100", code(a, R.id.login_username_et, R.id.login_getma_btn, "13910000100"), "10100");
    }

    @Test
    public void loginRefusesEmptyFieldsWrongSecretsAndRepeatedCodeRequests() {
        UserLoginActivity a = open(UserLoginActivity.class, null);
        tap(a, R.id.login_login_btn, "请补全登录信息");
        type(a, R.id.login_username_et, "13910000100");
        type(a, R.id.login_passw_ma_et, "wrong");
        tap(a, R.id.login_login_btn, "密码错误");
        a.findViewById(R.id.login_type_select_tv).performClick();
        type(a, R.id.login_username_et, "");
        tap(a, R.id.login_getma_btn, "请输入手机号");
        String c = code(a, R.id.login_username_et, R.id.login_getma_btn, "13910000100");
        // A second request right after a successful one is refused while the first countdown runs;
        // AppTestBase resets that countdown after each test.
        tap(a, R.id.login_getma_btn, "请勿频繁操作！");
        type(a, R.id.login_passw_ma_et, c + "9");
        tap(a, R.id.login_login_btn, "验证码错误");
        // No failed attempt may have saved an id, and "_" is the not-logged-in value.
        assertEquals("_", Sp_UserIdUtil.sp_getUserId(a));
    }

    /**
     * Fills step two with a fresh code for the phone and matching passwords "pw" + phone, then
     * submits. It checks that the screen closes and that the backend stored F10100, the invite
     * code typed in step one, as the new user's lastUserCode.
     */
    private static void register(Activity two, String phone) {
        type(two, R.id.register_two_code_et, code(two, R.id.register_two_userphone_et, R.id.login_getcode_btn, phone));
        type(two, R.id.register_two_passw_one_et, "pw" + phone);
        type(two, R.id.register_two_passw_two_et, "pw" + phone);
        tap(two, R.id.register_two_submit_btn, "注册成功");
        assertTrue(two.isFinishing());
        assertEquals("F10100", backend.userByCell(phone).getString("lastUserCode"));
    }

    /**
     * Reaches step one through the register link on the login screen.
     */
    private static UserRegisterOneActivity registerStepOne() {
        UserLoginActivity login = open(UserLoginActivity.class, null);
        login.findViewById(R.id.login_now_register_tv).performClick();
        return open(UserRegisterOneActivity.class, next(login, UserRegisterOneActivity.class));
    }

    @Test
    public void registerFromLogin() {
        UserRegisterOneActivity one = registerStepOne();
        type(one, R.id.register_input_visite_ma_et, "F10100");
        one.findViewById(R.id.register_next_btn).performClick();
        // Each registration test uses its own phone number because one backend serves every test
        // in the run.
        register(open(UserRegisterTwoActivity.class, next(one, UserRegisterTwoActivity.class)), "13910000198");
    }

    @Test
    public void registerThroughUserPair() {
        Activity one = open(com.norronor.fanli.activity.user.UserRegisterOneActivity.class, null);
        type(one, R.id.register_input_visite_ma_et, "F10100");
        one.findViewById(R.id.register_next_btn).performClick();
        Class<? extends Activity> two = com.norronor.fanli.activity.user.UserRegisterTwoActivity.class;
        register(open(two, next(one, two)), "13910000199");
    }

    @Test
    public void registerRefusesEmptyFieldsMismatchAndWrongCode() {
        UserRegisterOneActivity one = registerStepOne();
        tap(one, R.id.register_next_btn, "请输入邀请码..！");
        type(one, R.id.register_input_visite_ma_et, "F10100");
        one.findViewById(R.id.register_next_btn).performClick();
        UserRegisterTwoActivity two = open(UserRegisterTwoActivity.class, next(one, UserRegisterTwoActivity.class));
        type(two, R.id.register_two_userphone_et, "13910000197");
        type(two, R.id.register_two_code_et, "1234567");
        type(two, R.id.register_two_passw_one_et, "pw1");
        // The checks run in order: the missing second password is refused first, then the
        // mismatch, and only a complete, matching form reaches the backend's code check.
        tap(two, R.id.register_two_submit_btn, "请补全信息");
        type(two, R.id.register_two_passw_two_et, "pw2");
        tap(two, R.id.register_two_submit_btn, "两次密码不相等");
        type(two, R.id.register_two_passw_two_et, "pw1");
        tap(two, R.id.register_two_submit_btn, "验证码错误");
        // None of the refused submits may have created the user.
        assertEquals(null, backend.userByCell("13910000197"));
    }

    /**
     * Reaches the reset screen through the forgot-password link on the login screen.
     */
    private static UserFindPassWdActivity findPassWd() {
        UserLoginActivity login = open(UserLoginActivity.class, null);
        login.findViewById(R.id.login_forgetpassw).performClick();
        return open(UserFindPassWdActivity.class, next(login, UserFindPassWdActivity.class));
    }

    @Test
    public void resetForgottenPassword() {
        UserFindPassWdActivity f = findPassWd();
        type(f, R.id.findBackPassWord_code_et, code(f, R.id.findBackPassWord_userphone_et, R.id.login_getcode_btn, "13910000101"));
        type(f, R.id.findBackPassWord_passw_one_et, "new101");
        type(f, R.id.findBackPassWord_passw_two_et, "new101");
        tap(f, R.id.findBackPassWord_submit_btn, "密码已重置");
        // The reset screen must then open login, where the new password logs in user 10101.
        logIn(open(UserLoginActivity.class, next(f, UserLoginActivity.class)), "13910000101", "new101", "10101");
    }

    @Test
    public void resetRefusesEmptyFieldsMismatchAndWrongCode() {
        // Repeats the registration refusals: empty field, mismatch, then a code that was never
        // requested for this phone.
        UserFindPassWdActivity f = findPassWd();
        type(f, R.id.findBackPassWord_userphone_et, "13910000101");
        type(f, R.id.findBackPassWord_code_et, "1234567");
        type(f, R.id.findBackPassWord_passw_one_et, "x1");
        tap(f, R.id.findBackPassWord_submit_btn, "请补全信息");
        type(f, R.id.findBackPassWord_passw_two_et, "x2");
        tap(f, R.id.findBackPassWord_submit_btn, "两次密码不相等");
        type(f, R.id.findBackPassWord_passw_two_et, "x1");
        tap(f, R.id.findBackPassWord_submit_btn, "验证码错误");
    }

    @Test
    public void logOutFromSettings() {
        Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), "10100");
        UserSetActivity s = open(UserSetActivity.class, null);
        // waitFor runs the looper until the label shows the logged-in state.
        waitFor(() -> "注销登录".equals(((TextView) s.findViewById(R.id.user_set_rl_login_tv)).getText().toString()));
        s.findViewById(R.id.user_set_rl_login_out).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出！", shadowOf(d).getMessage().toString());
        // Confirming clears the saved id and shows a second dialog.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("_", Sp_UserIdUtil.sp_getUserId(s));
        assertEquals("✓ 已退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // One more second of looper time lets the screen move on to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(s, UserLoginActivity.class);
    }
}
