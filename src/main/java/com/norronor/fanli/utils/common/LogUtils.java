/*
 * Wraps android.util.Log at five levels and writes each message with a ">>>>" prefix only while
 * the app-wide MainApp.logStart switch is on.
 */
package com.norronor.fanli.utils.common;

import com.norronor.fanli.MainApp;

/*
* 日志类
* */
public class LogUtils {

    /**
     * The message is written only when MainApp.logStart is true, with ">>>>" prefixed to the
     * text.
     */
    public static void logI(String tag, String msg) {
        // logStart is read on every call, so a change to it takes effect at once in all five
        // methods.
        if (MainApp.logStart) {
            android.util.Log.i(tag, ">>>>" + msg);
        }
    }

    /**
     * Error-level form of logI with the same switch and prefix, so errors are silenced too when
     * logging is off.
     */
    public static void logE(String tag, String msg) {
        if (MainApp.logStart) {
            android.util.Log.e(tag, ">>>>" + msg);
        }
    }

    public static void logD(String tag, String msg) {
        if (MainApp.logStart) {
            android.util.Log.d(tag, ">>>>" + msg);
        }
    }

    public static void logV(String tag, String msg) {
        if (MainApp.logStart) {
            android.util.Log.v(tag, ">>>>" + msg);
        }
    }

    public static void logW(String tag, String msg) {
        if (MainApp.logStart) {
            android.util.Log.w(tag, ">>>>" + msg);
        }
    }
}
