/*
 * Robolectric tests for the settings screen and the screens its rows open: the profile summary,
 * the signed-out redirect, avatar pick, crop and upload, nickname, login password, pay password,
 * and the two-step phone change. settings stores or deletes the user id and builds
 * UserSetActivity; when signed in, it waits for the logout row as the sign that the profile has
 * loaded. open taps a row, checks which screen was started and that settings is finishing, then
 * builds that screen from the same intent. code fills in a phone number, requests a verification
 * code and returns the code the backend recorded for that number. Outcomes are checked through
 * toasts and the backend's stored user fields.
 */
package com.norronor.fanli.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.activity.user.UserBindAliPayActivity;
import com.norronor.fanli.activity.user.UserSetActivity;
import com.norronor.fanli.activity.user.UserSetNickNameActivity;
import com.norronor.fanli.activity.user.UserSetPassWdActivity;
import com.norronor.fanli.activity.user.UserSetPayPassWdActivity;
import com.norronor.fanli.activity.user.UserSetPhoneNumOneActivity;
import com.norronor.fanli.activity.user.UserSetPhoneNumTwoActivity;
import com.norronor.fanli.utils.common.CountDownOfTimeUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

public class UserSettingsTest extends AppTestBase {

    private UserSetActivity settings(String userId) {
        // Null deletes the id for the signed-out case; the wait below is then skipped, since that
        // screen never shows the logout row.
        if (userId == null) Sp_UserIdUtil.sp_deleteUserId(RuntimeEnvironment.getApplication());
        else Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), userId);
        UserSetActivity a = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        // Waits until "注销登录" is shown, so callers read a screen filled from the user's profile.
        if (userId != null) waitFor(() -> texts(a.getWindow().getDecorView()).contains("注销登录"));
        return a;
    }

    /** Taps the row, checks it opens cls and closes the settings, and starts that screen. */
    private static <T extends Activity> T open(UserSetActivity from, int row, Class<T> cls) {
        from.findViewById(row).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Every row closes settings, so a test that needs settings again builds it anew, as at the
        // second open below.
        assertTrue(from.isFinishing());
        // Building with i hands the target screen the extras the row put in its intent.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    private static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    /** Taps "get code" for phone and returns the code the stand-in sent. */
    private static String code(Activity a, int phoneEt, int btn, String phone) {
        // limitTime is put back to 60 before each request, because code can be called several
        // times in one test (four times in the phone test).
        CountDownOfTimeUtils.limitTime = 60;
        // Clears earlier toasts so that waitForToast cannot be satisfied by the "验证码已发送" toast
        // from a previous request.
        ShadowToast.reset();
        type(a, phoneEt, phone);
        click(a, btn);
        waitForToast("验证码已发送");
        // Returns the latest code the backend recorded for this phone number.
        return backend.lastCode(phone);
    }

    @Test
    public void settingsShowProfileSummaryAndRowsOpenTheirScreens() {
        UserSetActivity s = settings("10500");
        String t = texts(s.getWindow().getDecorView());
        // "未设置" is the state before a pay password exists; after one is set, that row reads "修改"
        // (see the pay-password test).
        for (String x : new String[]{"设置", "昵称:陈一", "F10001", "修改", "未设置", "注销登录"}) assertTrue(x + " in " + t, t.contains(x));
        open(s, R.id.user_set_ll_bind_alipay, UserBindAliPayActivity.class);
        // A fresh settings screen is needed because open left the first one finishing.
        open(settings("10500"), R.id.user_set_ll_phone, UserSetPhoneNumOneActivity.class);

        s = settings(null);
        // Signed out, settings must toast "用户未登录" and start the login screen.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        // Storage and camera permissions are granted first, so the header tap goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserSetActivity s = settings("10514");
        ImageView header = s.findViewById(R.id.user_set_header);
        click(s, R.id.user_set_rl_header);
        // The picker is started for a result; receiveResult below matches the reply to it by this
        // intent.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File img = new File(s.getCacheDir(), "picked.png");
        // Writes a real 120x80 PNG to the cache dir so the crop screen has an image it can decode.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", img);
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));

        // After the pick, the next started-for-result intent is the UCrop screen's.
        Intent crop = shadowOf(s).getNextStartedActivityForResult().intent;
        UCropActivity c = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // Feeds UCropActivity's own result code and intent back to settings, which then uploads
        // the cropped image.
        shadowOf(s).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        waitFor(() -> String.valueOf(header.getDrawable()).startsWith("com.bumptech.glide"));
        // The backend's head URL must end with the path built from the user id.
        assertTrue(backend.user("10514").getString("headUrl").endsWith("/fyapp/headImg/10514.jpg"));
        // Advances the main looper by 600 ms before reading the latest dialog, so tasks posted
        // with a delay of up to 600 ms have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("✓ 上传成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void nicknameIsChangedAndEmptyInputRefused() {
        UserSetNickNameActivity n = open(settings("10510"), R.id.user_set_ll_nickname, UserSetNickNameActivity.class);
        // Tapping with an empty field must be refused with "请正确输入！".
        click(n, R.id.login_login_btn);
        assertEquals("请正确输入！", ShadowToast.getTextOfLatestToast());
        // The name is typed with surrounding spaces; the check at the end expects "昵称:小周", so the
        // saved name must be trimmed.
        type(n, R.id.user_set_change_nickname, " 小周 ");
        click(n, R.id.login_login_btn);
        waitForToast("修改成功！");
        assertTrue(n.isFinishing());
        assertTrue(texts(settings("10510").getWindow().getDecorView()).contains("昵称:小周"));
    }

    @Test
    public void loginPasswordNeedsAllFieldsAndTheRightCode() {
        UserSetPassWdActivity p = open(settings("10511"), R.id.user_set_rl_passwd, UserSetPassWdActivity.class);
        // With every field empty, the form is refused before any request is made.
        click(p, R.id.user_set_change_passwd_ok_btn);
        assertEquals("输入信息有误...！", ShadowToast.getTextOfLatestToast());
        String c = code(p, R.id.user_set_change_passwd_phone, R.id.user_set_change_passwd_getma_btn, "13950000511");
        type(p, R.id.user_set_change_passwd_passwd_et, "newpw1");
        // Picks a code guaranteed to differ from c: "111111" if c is "000000", otherwise "000000".
        type(p, R.id.user_set_change_passwd_ma_et, c.equals("000000") ? "111111" : "000000");
        click(p, R.id.user_set_change_passwd_ok_btn);
        waitForToast("验证码错误");
        type(p, R.id.user_set_change_passwd_ma_et, c);
        click(p, R.id.user_set_change_passwd_ok_btn);
        waitForToast("修改成功！");
        // The backend must now hold the new login password.
        assertEquals("newpw1", backend.user("10511").getString("loginPwd"));
    }

    @Test
    public void payPasswordIsSetAndSettingsThenOfferToChangeIt() {
        UserSetPayPassWdActivity p = open(settings("10512"), R.id.user_set_rl_setPayPassWd, UserSetPayPassWdActivity.class);
        String c = code(p, R.id.user_set_change_passwd_phone, R.id.user_set_change_passwd_getma_btn, "13950000512");
        type(p, R.id.user_set_change_passwd_passwd_et, "654321");
        // The code field is still empty here, so the form is refused with the input error.
        click(p, R.id.user_set_change_passwd_ok_btn);
        assertEquals("输入信息有误...！", ShadowToast.getTextOfLatestToast());
        type(p, R.id.user_set_change_passwd_ma_et, c.equals("000000") ? "111111" : "000000");
        click(p, R.id.user_set_change_passwd_ok_btn);
        waitForToast("验证码错误");
        // After the wrong code, the backend's payPsw must still be empty.
        assertEquals("", backend.user("10512").getString("payPsw"));
        type(p, R.id.user_set_change_passwd_ma_et, c);
        click(p, R.id.user_set_change_passwd_ok_btn);
        waitForToast("成功！");
        // The pay-password label must now be followed by "修改" on the next line.
        assertTrue(texts(settings("10512").getWindow().getDecorView()).contains("支付密码\n修改"));
    }

    @Test
    public void phoneIsChangedInTwoStepsButNotToATakenOne() {
        UserSetPhoneNumOneActivity one = open(settings("10513"), R.id.user_set_ll_phone, UserSetPhoneNumOneActivity.class);
        // Pressing next with no code must toast "请输入验证码".
        click(one, R.id.user_set_change_phone_first_next_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String c = code(one, R.id.user_set_change_phone_first_phone, R.id.user_set_change_phone_first_getma_btn, "13950000513");
        int phone = R.id.user_set_change_phone_second_phone, btn = R.id.user_set_change_phone_second_getma_btn;
        type(one, R.id.user_set_change_phone_first_ma_et, c.equals("000000") ? "111111" : "000000"); // not the old phone's code
        click(one, R.id.user_set_change_phone_first_next_btn);
        // Even with a wrong code, step one starts step two; the old phone's code is only rejected
        // at step two's submit, with "原手机号验证码错误".
        UserSetPhoneNumTwoActivity unproven = Robolectric.buildActivity(UserSetPhoneNumTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
        type(unproven, R.id.user_set_change_phone_second_ma_et, code(unproven, phone, btn, "13950000599"));
        click(unproven, R.id.user_set_change_phone_second_ok_btn);
        waitForToast("原手机号验证码错误");
        // Retypes the right code in step one and presses next again, which starts a new step-two
        // screen.
        type(one, R.id.user_set_change_phone_first_ma_et, c);
        click(one, R.id.user_set_change_phone_first_next_btn);
        Intent i = shadowOf(one).getNextStartedActivity();
        UserSetPhoneNumTwoActivity two = Robolectric.buildActivity(UserSetPhoneNumTwoActivity.class, i).setup().get();
        // 13950000501 is already registered, so a valid code for it must still be refused with
        // "该手机号已注册".
        type(two, R.id.user_set_change_phone_second_ma_et, code(two, phone, btn, "13950000501"));
        click(two, R.id.user_set_change_phone_second_ok_btn);
        waitForToast("该手机号已注册");
        type(two, R.id.user_set_change_phone_second_ma_et, code(two, phone, btn, "13950000599"));
        click(two, R.id.user_set_change_phone_second_ok_btn);
        waitForToast("修改成功！");
        assertTrue(two.isFinishing());
        // The backend must store the new number as the user's cell.
        assertEquals("13950000599", backend.user("10513").getString("cell"));
    }
}
