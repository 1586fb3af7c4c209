/*
 * Keeps the running Application in a static field for getInstance, installs CrashHandler at start,
 * and holds two public static switches.
 */
package com.norronor.fanli;

import android.app.Application;

import com.norronor.fanli.utils.CrashHandler;

/**
 * Application：保存实例，安装全局异常处理。
 */
public class MainApp extends Application {
    private static MainApp instance;
    /** 日志开关 */
    public static boolean logStart;
    /** 更新开关 */
    public static boolean isUpdateApk = true;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new CrashHandler(this);
    }
}
