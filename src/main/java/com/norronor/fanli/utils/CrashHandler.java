/*
 * Installs itself as the process-wide uncaught-exception handler while remembering the handler it
 * replaces. On a crash, uncaughtException forwards to Exception, which logs and calls
 * handleException. That method starts a thread to toast a warning and returns false for any
 * non-null throwable, so the previous handler takes over whenever one existed. Only when there was
 * no previous handler, or the throwable is null, does it wait and then kill its own process.
 */
package com.norronor.fanli.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.norronor.fanli.MainApp;
import com.norronor.fanli.SplashActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    static final String LOG_NAME = "/crash.txt";
    MainApp application;

    public CrashHandler(MainApp app) {
        // Must be read before the next line replaces it, otherwise the saved handler would be this
        // object itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        application = app;

    }

    public void Exception(Thread thread, Throwable ex) {
        Log.e("全局异常", ex.getStackTrace().toString());
        // Example: a non-null exception with a saved default handler goes to that handler; with no
        // saved handler it falls to the else branch and the process is killed after the sleep.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Log.i(LOG_NAME, "exit start");
                // Give the toast time to show before the process is killed
                Thread.sleep(30000);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);

                Intent intent = new Intent(application.getApplicationContext(),
                        SplashActivity.class);

                PendingIntent restartIntent = PendingIntent.getActivity(
                        application.getApplicationContext(), 0, intent,
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                AlarmManager mgr = (AlarmManager) application
                        .getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 800,
                        restartIntent);

            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("crash", e.toString());
            }

        }
    }


    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return true;
        }
        ex.printStackTrace();

        new Thread() {
            public void run() {
                // The crashing thread cannot show the toast, so a new thread prepares its own
                // Looper, and loop() keeps that thread alive long enough for the toast to appear.
                Looper.prepare();
                Log.e("全局异常", ex.getStackTrace().toString());

                Toast.makeText(application.getApplicationContext(), "应用发生异常，即将退出！",
                        Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();

        saveCrashInfoToFile(ex);

        return false;
    }

    private void saveCrashInfoToFile(Throwable ex) {
        StackTraceElement[] stack = ex.getStackTrace();
        String message = ex.getMessage();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Exception(thread, ex);
    }

}
