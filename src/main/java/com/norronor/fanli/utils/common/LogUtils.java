package com.norronor.fanli.utils.common;

import com.norronor.fanli.MainApp;

/*
* 日志类
* */
public class LogUtils {

    /**
     * The message is written only when MainApp.logStart is true. msg is used as the tag, and
     * ">>>>" is prefixed to the text.
     */
    public static void logI(String msg, String log) {
        if (MainApp.logStart) {
            android.util.Log.i(msg, ">>>>" + log);
        }
    }

    public static void logE(String msg, String log) {
        if (MainApp.logStart) {
            android.util.Log.e(msg, ">>>>" + log);
        }
    }

    public static void logD(String msg, String log) {
        if (MainApp.logStart) {
            android.util.Log.d(msg, ">>>>" + log);
        }
    }

    public static void logV(String msg, String log) {
        if (MainApp.logStart) {
            android.util.Log.v(msg, ">>>>" + log);
        }
    }

    public static void logW(String msg, String log) {
        if (MainApp.logStart) {
            android.util.Log.w(msg, ">>>>" + log);
        }
    }
}
