/*
 * Runs the app from the splash screen into MainActivity against the test backend and prints what
 * the home page shows. It advances the main looper one second so the splash screen can start its
 * next activity, then builds MainActivity from that intent. It waits until the goods list, the
 * banner pager and text containing 【 appear, and then prints the banner count and all visible
 * texts.
 */
package com.norronor.fanli;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The start command: SplashActivity → MainActivity against the backend stand-in; prints what the home page shows. */
public class Launch extends AppTestBase {

    @Test
    public void launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        RecyclerView goods = root.findViewById(R.id.home_firstpager_goods_rlv);
        ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner_one)).getChildAt(0);
        waitFor(() -> goods.getAdapter().getItemCount() > 0 && banner.getAdapter() != null && texts(root).contains("【"));
        System.out.println("banners: " + banner.getAdapter().getCount() + "\n" + texts(root));
    }
}
