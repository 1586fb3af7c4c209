/*
 * Checks that the splash screen hands over to MainActivity, that the app does not allow cleartext
 * traffic, and that each bottom tab shows the expected fragment. A user id is saved before
 * MainActivity is built, so the tabs open as a logged-in user.
 */
package com.norronor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.norronor.fanli.fragment.center.BangFragment;
import com.norronor.fanli.fragment.center.ParterFragment;
import com.norronor.fanli.fragment.classify.ClassifyMainNewFragment;
import com.norronor.fanli.fragment.find.FindMainFragment;
import com.norronor.fanli.fragment.home.HomeMainFragment;
import com.norronor.fanli.fragment.user.UserMainNewFragment;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MainActivityTest extends AppTestBase {

    @Test
    public void splashLeadsToMainWhoseTabsShowTheirFragments() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking with FLAG_USES_CLEARTEXT_TRAFFIC gives 0 only if the manifest does not allow
        // plain HTTP.
        assertEquals(0, splash.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC);

        Sp_UserIdUtil.sp_saveUserId(splash, "10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Class<?>[] tabs = {HomeMainFragment.class, ClassifyMainNewFragment.class, ParterFragment.class,
                FindMainFragment.class, UserMainNewFragment.class, BangFragment.class};
        // Tabs are visited 1 to 5 and then 0, so the first tab is checked after switching away
        // from it and back. Tab i must be found under tag "tab" + i, be an instance of tabs[i] and
        // have its view shown.
        for (int i : new int[]{1, 2, 3, 4, 5, 0}) {
            main.getNavigationBar().selectTab(i);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
            assertTrue(tabs[i].isInstance(shown));
            assertTrue(shown.getView().isShown());
        }
    }
}
