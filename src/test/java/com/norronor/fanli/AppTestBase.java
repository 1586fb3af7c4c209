package com.norronor.fanli;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import fanli.server.Backend;

import com.lzy.okgo.OkGo;

import com.norronor.fanli.utils.common.CountDownOfTimeUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Call;

/** Starts the backend stand-in once and points the app's BaseUrl at it; helpers to drive the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Started on the first test only and kept in the static field; the base URL property is
        // set only then.
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("fanli.baseUrl", backend.baseUrl());
        }
    }

    /** The SMS countdown gate is static: a countdown cut short by the end of a test must not refuse the next test's request. */
    @After
    public void resetCountdown() {
        CountDownOfTimeUtils.limitTime = 60;
    }

    /** A reply still in flight when a test ends would land in the next test's looper and never leave OkGo's list of calls. */
    @After
    public void forgetCallsInFlight() {
        // Cancelled so no callback fires later, then cleared because cancelling leaves the calls
        // in the list.
        for (Call c : OkGo.getInstance().calls) c.cancel();
        OkGo.getInstance().calls.clear();
    }

    /** The animation clock keeps the last time it reported while the clock starts again each test: smooth scrolls would wait for it. */
    @After
    public void resetAnimationClock() throws Exception {
        // A hidden field read by reflection; removing the ThreadLocal makes the next read on this
        // thread start from fresh state.
        Field state = AnimationUtils.class.getDeclaredField("sAnimationState");
        state.setAccessible(true);
        ((ThreadLocal<?>) state.get(null)).remove();
    }

    /** Runs the main looper until the condition holds (replies from the backend arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall time; the condition is checked after each idle, so one already true
        // returns after a single idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            // The pause gives OkHttp threads time to post replies to the looper before the next
            // idle.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Logs in and opens the 会员 tab. */
    protected static MainActivity memberTab(String userId) {
        Sp_UserIdUtil.sp_saveUserId(RuntimeEnvironment.getApplication(), userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 6 is the 会员 tab; idling lets its fragment attach before it is looked up by tag.
        main.getNavigationBar().selectTab(6);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Logs in, opens the 会员 tab and clicks view id there (tile n of that grid when n >= 0); returns the intent fired. */
    protected static Intent member(String userId, int id, int n) {
        MainActivity main = memberTab(userId);
        // Tab fragments are tagged "tab" plus their index.
        View v = main.getSupportFragmentManager().findFragmentByTag("tab6").getView().findViewById(id);
        (n < 0 ? v : ((RecyclerView) v).getChildAt(n)).performClick();
        // Null when the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared; callers reset ShadowToast first when the same text
        // could already be showing.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** All texts of the visible TextViews under root, one per line. */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // INVISIBLE and GONE views are skipped with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Depth-first in child order; empty TextViews add no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
