package com.norronor.fanli.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norronor.fanli.AppTestBase;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.activity.commactivity.IniviteActivity;
import com.norronor.fanli.activity.user.UserBindAliPayActivity;
import com.norronor.fanli.activity.user.UserFeedBackActivity;
import com.norronor.fanli.activity.user.UserFindOrderFormActivity;
import com.norronor.fanli.activity.user.UserSetActivity;
import com.norronor.fanli.activity.user.UserTJPOrderFormActivity;
import com.norronor.fanli.activity.user.UserTeamNewActivity;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends AppTestBase {

    private MainActivity main;

    private View centre(String userId) {
        Context app = RuntimeEnvironment.getApplication();
        if (userId == null) Sp_UserIdUtil.sp_deleteUserId(app); else Sp_UserIdUtil.sp_saveUserId(app, userId);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getNavigationBar().selectTab(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    private Intent next(Class<?> expected) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void userCentreShowsProfileFiguresTeamAndOpensItsScreens() {
        View v = centre("10500");
        waitFor(() -> texts(v).contains("我的团队:8人"));
        String t = texts(v);
        for (String s : new String[]{"陈一", "邀请码：F10500", "余额 ￥88.5", "上级邀请码：F10001", "2.4\n21.3\n45.6\n"})
            assertTrue(s + " in " + t, t.contains(s));

        v.findViewById(R.id.user_copy_code_tv).performClick();
        assertEquals("已复制邀请码！", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("F10500", cm.getPrimaryClip().getItemAt(0).getText().toString());

        v.findViewById(R.id.user_set_iv).performClick();
        next(UserSetActivity.class);
        RecyclerView tiles = v.findViewById(R.id.user_rlv);
        Class<?>[] targets = {UserTJPOrderFormActivity.class, UserTJPOrderFormActivity.class, UserTJPOrderFormActivity.class,
                UserFindOrderFormActivity.class, null, UserTeamNewActivity.class, UserFeedBackActivity.class, UserBindAliPayActivity.class};
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] == null) continue; // 淘宝授权: the filing job's endpoints
            tiles.getChildAt(i).performClick();
            Intent in = next(targets[i]);
            if (i < 3) assertEquals(String.valueOf(new int[]{0, 1, 2}[i]), in.getStringExtra("sourceType"));
            if (i == 7) assertEquals("chenyi@example.com", in.getStringExtra("aliAccount"));
        }
    }

    @Test
    public void loggedOutUserCentreLeadsToLogin() {
        centre(null);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        next(UserLoginActivity.class);
    }

    @Test
    public void inviteShowsThePosterAndCopiesTheInviteText() {
        View v = centre("10500");
        v.findViewById(R.id.user_qr_ll).performClick();
        IniviteActivity invite = Robolectric.buildActivity(IniviteActivity.class, next(IniviteActivity.class)).setup().get();
        RecyclerView list = invite.findViewById(R.id.invite_rlv);
        waitFor(() -> list.getChildCount() == 1);
        ImageView poster = list.getChildAt(0).findViewById(R.id.user_invite_ic);
        waitFor(() -> String.valueOf(poster.getDrawable()).startsWith("com.bumptech.glide")); // the poster from imgUrl
        list.getChildAt(0).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("F10500"));
    }
}
