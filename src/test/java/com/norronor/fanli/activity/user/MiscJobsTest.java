/*
 * Robolectric tests that drive user-centre screens end to end against the shared test backend: the
 * update check and install, feedback submission, the customer-service contact screen, the growth
 * level, guide videos and two screens that only show a layout. Small helpers log a user in by
 * storing the id, find and click list rows by their visible text, and follow started activities
 * while skipping permission requests. Tests that change the backend's shared data or handlers put
 * the old values back in finally blocks, so later tests see the data unchanged.
 */
package com.norronor.fanli.activity.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.update.Update;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

import fanli.server.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

public class MiscJobsTest extends AppTestBase {

    /**
     * Stores the id where screens read the logged-in user, so every screen built afterwards sees
     * this user as logged in; nothing here clears it.
     */
    private static void login(String userId) {
        Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), userId);
    }

    /** Clicks the list row (direct child of a RecyclerView) that shows this text. */
    private static void clickRow(View root, String text) {
        // The row may appear only after an asynchronous load, so the search waits for the text
        // before looking it up.
        waitFor(() -> find(root, text) != null);
        // Climbs from the matched text view to the item view whose parent is the RecyclerView,
        // because row clicks are handled on that item view, not on the inner text. The text must
        // lie inside a RecyclerView row.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Depth-first, children in order: returns the first TextView whose whole text equals the given
     * string, or null if none does. contentEquals compares the characters only, so styled text
     * still matches a plain string.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The next activity started, skipping the runtime permission requests. */
    private static Intent next(Activity from) {
        Intent i;
        // Each call consumes intents from the shadow's queue. Intents with an explicit package
        // (the permission requests here) are dropped, and the first one without a package is
        // returned, or null once the queue is empty.
        do i = shadowOf(from).getNextStartedActivity(); while (i != null && i.getPackage() != null);
        return i;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = next(from);
        // Fails unless the next non-permission start targets the expected class. The activity is
        // then built from that very intent, so its extras reach the new screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static MainActivity main(int tab) {
        // The activity is fully set up before the tab switch so that the navigation bar exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getNavigationBar().selectTab(tab);
        return main;
    }

    @Test
    public void updateRowOffersNewerVersionDownloadsAndInstallsIt_sameVersionIsUpToDate() throws Exception {
        login("10001");
        UserSetActivity set = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        // Tapping the update row fetches the version data, so the dialog appears later; hence the
        // wait for a showing dialog.
        set.findViewById(R.id.user_set_rl_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("更新版本:1.0.2\n修复已知问题\n优化返利到账速度", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // Confirming starts the download. The install intent is started on the application context
        // rather than on the settings activity, so the wait polls the application's queue and
        // stores the hit in a one-element array, because a lambda cannot assign a local.
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file sits in the app's external files dir under the intent URI's last
        // path segment, and its bytes must equal the APK the backend serves.
        File apk = new File(set.getExternalFilesDir(null), install[0].getData().getLastPathSegment());
        assertArrayEquals(backend.files.get("/fyapp/download/app.apk"), Files.readAllBytes(apk.toPath()));

        // version is the backend's live object, so edits to it change what the next update check
        // receives.
        JSONObject version = backend.data.getJSONObject("version");
        version.put("update", true); // forced: 更新 only, and back keeps the dialog
        try {
            set.findViewById(R.id.user_set_rl_update).performClick();
            // Comparing against the first dialog keeps the still-showing old dialog from ending
            // the wait. The forced dialog has no cancel button, and a back press followed by
            // idling leaves it showing.
            waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog forced = ShadowDialog.getLatestDialog();
            assertNull(forced.findViewById(R.id.versionchecklib_version_dialog_cancel));
            forced.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(forced.isShowing());
        } finally {
            version.put("update", false);
        }

        // Setting versionCode to the installed app's own code makes the check report no update.
        // Resetting the toasts first means only a toast raised by this check can satisfy the wait.
        int newest = version.getIntValue("versionCode");
        version.put("versionCode", Update.getVersionCode(set));
        try {
            ShadowToast.reset();
            set.findViewById(R.id.user_set_rl_update).performClick();
            waitForToast("已是最新版本啦");
        } finally {
            version.put("versionCode", newest);
        }
    }

    @Test
    public void feedbackTileSendsTheText_emptyOrTooLongIsRefused() {
        login("10600");
        MainActivity main = main(4);
        clickRow(main.getWindow().getDecorView(), "帮助中心");
        UserFeedBackActivity feedback = follow(main, UserFeedBackActivity.class);
        EditText text = feedback.findViewById(R.id.feedback_et);
        View submit = feedback.findViewById(R.id.submit_btn);
        // Whitespace-only text gets the empty-text toast, so the input is trimmed before the
        // check.
        text.setText("   ");
        submit.performClick();
        assertEquals("提交信息不能为空！", ShadowToast.getTextOfLatestToast());
        // A fresh char array holds 301 NUL chars; replacing each one gives 301 copies of one
        // character, a length the screen refuses.
        text.setText(new String(new char[301]).replace('\0', '好'));
        submit.performClick();
        assertEquals("字数超出范围！", ShadowToast.getTextOfLatestToast());
        // Neither refused submission reaches the backend.
        assertEquals(0, backend.list("feedbacks").size());

        // The stored content has its surrounding spaces removed and is stored under the logged-in
        // user's id. The screen finishes after success.
        text.setText(" 希望增加拼多多订单提醒 ");
        submit.performClick();
        waitForToast("提交成功！");
        assertTrue(feedback.isFinishing());
        JSONObject sent = backend.list("feedbacks").getJSONObject(0);
        assertEquals("10600", sent.getString("userId"));
        assertEquals("希望增加拼多多订单提醒", sent.getString("content"));

        // Once the id is deleted, a fresh screen refuses to send, toasts and starts the login
        // screen; the backend still holds only the one earlier feedback.
        Sp_UserIdUtil.sp_deleteUserId(feedback);
        UserFeedBackActivity loggedOut = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        ((EditText) loggedOut.findViewById(R.id.feedback_et)).setText("再提一次");
        loggedOut.findViewById(R.id.submit_btn).performClick();
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), next(loggedOut).getComponent().getClassName());
        assertEquals(1, backend.list("feedbacks").size());
    }

    @Test
    public void homeServiceIconShowsPhoneToCall_andWeChatToCopy_reopenedStartsWithPhone() {
        MainActivity main = main(0);
        clickRow(main.getWindow().getDecorView(), "客服中心");
        UserDiolog_PriCustomerActivity kefu = follow(main, UserDiolog_PriCustomerActivity.class);
        TextView shown = kefu.findViewById(R.id.user_custom_tel_tv);
        View action = kefu.findViewById(R.id.user_custom_call_phone_tv);
        // The number arrives asynchronously, so the wait is needed before tapping.
        waitFor(() -> "4008001234".contentEquals(shown.getText()));
        action.performClick(); // call permission denied: the dialer opens with the number
        // The tap also requests the permission; next skips that request and returns the dialer
        // intent.
        Intent call = next(kefu);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        // Switching to chat replaces the shown contact with the chat id and makes the same action
        // view copy to the clipboard instead of calling.
        kefu.findViewById(R.id.user_custom_change_chat_tv).performClick();
        assertEquals("fanli_kefu01", shown.getText().toString());
        action.performClick();
        assertEquals("复制成功..！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("fanli_kefu01", clip.getPrimaryClip().getItemAt(0).getText().toString());
        kefu.findViewById(R.id.user_custom_cancel_ibtn).performClick();
        assertTrue(kefu.isFinishing());

        // With CALL_PHONE granted, a fresh screen calls directly with ACTION_CALL instead of
        // opening the dialer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        UserDiolog_PriCustomerActivity again = Robolectric.buildActivity(UserDiolog_PriCustomerActivity.class).setup().get();
        waitFor(() -> "4008001234".contentEquals(((TextView) again.findViewById(R.id.user_custom_tel_tv)).getText()));
        again.findViewById(R.id.user_custom_call_phone_tv).performClick();
        assertEquals(Intent.ACTION_CALL, next(again).getAction());

        CountDownLatch held = new CountDownLatch(1); // the contact info arrives only after the switch to WeChat
        Backend.Handler info = backend.handlers.get("selectKefuInfo.do");
        // The wrapped handler blocks the info request on the latch and then answers as before, so
        // the switch to chat happens while the request is still pending.
        backend.handlers.put("selectKefuInfo.do", (p, b) -> { try { held.await(); } catch (InterruptedException e) { } return info.handle(p, b); });
        try {
            UserDiolog_PriCustomerActivity early = Robolectric.buildActivity(UserDiolog_PriCustomerActivity.class).setup().get();
            early.findViewById(R.id.user_custom_change_chat_tv).performClick();
            held.countDown();
            // OkGo's call list being empty means the held request has finished and its response
            // has been applied. The field must still show the chat id, so a late response does not
            // undo the chosen mode.
            waitFor(() -> OkGo.getInstance().calls.isEmpty());
            assertEquals("fanli_kefu01", ((TextView) early.findViewById(R.id.user_custom_tel_tv)).getText().toString());
        } finally {
            // A second countDown does nothing if the latch is already open, and releases a
            // still-blocked request if anything threw before the first release. The original
            // handler goes back for other tests.
            held.countDown();
            backend.handlers.put("selectKefuInfo.do", info);
        }
    }

    @Test
    public void growthValueShowsLevelProgressToNextLevelAndRules() {
        UserGrowthValuesActivity growth = Robolectric.buildActivity(UserGrowthValuesActivity.class, member("10001", R.id.fragment_user_rl_bottom, -1)).setup().get();
        TextView grade = growth.findViewById(R.id.activity_user_growth_value_grade_tv);
        // The texts fill only once the growth data arrives, so an empty grade means it has not
        // loaded yet.
        waitFor(() -> grade.getText().length() > 0);
        assertEquals("超级会员", grade.getText().toString());
        assertEquals("860", ((TextView) growth.findViewById(R.id.activity_user_growth_value_num_tv)).getText().toString());
        // The end number is the next threshold and also the bar's maximum, so the bar stands at
        // 860 of 2000.
        assertEquals("2000", ((TextView) growth.findViewById(R.id.activity_user_growth_value_progbar_end_num_tv)).getText().toString());
        ProgressBar bar = growth.findViewById(R.id.activity_user_growth_value_progbar);
        assertEquals(2000, bar.getMax());
        assertEquals(860, bar.getProgress());
        assertTrue(((TextView) growth.findViewById(R.id.activity_user_growth_rule_detail_tv)).getText().toString()
                .startsWith("每完成一笔有效订单成长值+10\n\n每邀请一位好友成长值+50"));

        // the level is the one the user centre shows (userLevel), also below its growth threshold
        UserGrowthValuesActivity member = Robolectric.buildActivity(UserGrowthValuesActivity.class, member("10801", R.id.fragment_user_rl_bottom, -1)).setup().get();
        TextView level = member.findViewById(R.id.activity_user_growth_value_grade_tv);
        waitFor(() -> level.getText().length() > 0);
        assertEquals("超级会员\n90\n2000", level.getText() + "\n" + texts(member.findViewById(R.id.activity_user_growth_value_num_tv))
                + ((TextView) member.findViewById(R.id.activity_user_growth_value_progbar_end_num_tv)).getText());
    }

    @Test
    public void guideListItemOpensItsVideoInThePlayer() {
        UserNewUserGuideActivity list = Robolectric.buildActivity(UserNewUserGuideActivity.class, member("10001", R.id.fragment_user_rlv_two, 0)).setup().get();
        RecyclerView rv = list.findViewById(R.id.newUserGuideXRecyclerView);
        // Waits for both three adapter items and three laid-out children, because the click needs
        // the child views.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3);
        // Picks the second item: the player then shows that item's title, and its VideoView, the
        // player view's first child, gets the second video's path and is playing.
        rv.getChildAt(1).performClick();
        UserNewUserGuideItemActivity player = follow(list, UserNewUserGuideItemActivity.class);
        View jsPlayer = player.findViewById(R.id.jsPlayer);
        assertNotNull(find(jsPlayer, "如何查看返利"));
        VideoView video = (VideoView) ((ViewGroup) jsPlayer).getChildAt(0);
        assertEquals("https://video.fanli.example/guide/2.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void layoutOnlyScreensOpen() {
        // Each screen passes if the shared base layout's content container received children,
        // meaning the screen's own layout was inflated into it.
        for (Class<? extends Activity> c : new Class[]{UserMemberInfoActivity.class, UserYu_E_DetailListActivity.class}) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            assertTrue(((ViewGroup) a.findViewById(R.id.base_content)).getChildCount() > 0);
        }
    }
}
