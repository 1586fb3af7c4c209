/*
 * Two checks about the navigation bar: whether the device has one at all, and whether it is taking
 * up screen space now.
 */
package com.norronor.fanli.utils.common;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/*
 * 虚拟导航栏
 * */
public class DeviceUtils {
    /** 设备是否有虚拟导航栏 */
    public static boolean hasNavigationBarFun(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // The framework flag wins when present; otherwise a device with no permanent menu key and
        // no back key is taken to have a soft bar.
        if (id > 0) return res.getBoolean(id);
        return !ViewConfiguration.get(activity).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /** 导航栏当前是否显示（真实屏幕高于可用高度） */
    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point(), real = new Point();
        display.getSize(size);
        display.getRealSize(real);
        // getSize leaves out system decoration, so any difference from the real size counts as
        // shown, in height or in width, as when the bar sits at the side in landscape.
        return real.y != size.y || real.x != size.x;
    }
}
