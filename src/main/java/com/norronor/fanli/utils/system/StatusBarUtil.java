/*
 * Lets an activity draw under a colored status bar whose opacity comes from a 0–1 alpha.
 */
package com.norronor.fanli.utils.system;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** 内容延伸到状态栏下，状态栏着色 color，alpha 为其不透明度（0 全透明） */
    public static void immersive(Activity activity, int color, float alpha) {
        Window window = activity.getWindow();
        // Clearing the translucent flag lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Alpha is clamped to 0–1 before scaling: 0.5 gives round(127.5) = 128, and 1.7 is treated
        // as 1, giving 255.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        window.setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
