// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib v2): executeMission shows the app's update dialog;
// its commit button downloads the APK (HttpURLConnection, progress notification) into the app's files dir and opens
// the installer; cancel/back goes to the ForceUpdateListener (if set) and the OnCancelListener.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private static final int NOTIFY_ID = 0x5eed;
    private final UIData uiData;
    private CustomVersionDialogListener dialogListener;
    private ForceUpdateListener forceUpdateListener;
    private OnCancelListener onCancelListener;
    private boolean showNotification, forceRedownload;
    private NotificationBuilder notification = NotificationBuilder.create();
    private String apkName;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener l) { dialogListener = l; return this; }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener l) { forceUpdateListener = l; return this; }

    public DownloadBuilder setOnCancelListener(OnCancelListener l) { onCancelListener = l; return this; }

    public DownloadBuilder setShowNotification(boolean show) { showNotification = show; return this; }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder b) { notification = b; return this; }

    public DownloadBuilder setApkName(String name) { apkName = name; return this; }

    // no installed-version check here: the download always follows the commit button
    public DownloadBuilder setNewestVersionCode(Integer code) { return this; }

    public DownloadBuilder setForceRedownload(boolean force) { forceRedownload = force; return this; }

    public void executeMission(final Context context) {
        // This stub only shows a dialog from setCustomVersionDialogListener, so with none set it
        // throws here. The library, by contrast, falls back to its own default update dialog.
        final Dialog dialog = dialogListener.getCustomVersionDialog(context, uiData);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (forceUpdateListener != null) forceUpdateListener.onShouldForceUpdate();
                if (onCancelListener != null) onCancelListener.onCancel();
            }
        });
        View commit = dialog.findViewById(id(context, "versionchecklib_version_dialog_commit"));
        View cancel = dialog.findViewById(id(context, "versionchecklib_version_dialog_cancel"));
        if (commit != null) commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                download(context.getApplicationContext());
            }
        });
        if (cancel != null) cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    private void download(final Context ctx) {
        File dir = ctx.getExternalFilesDir(null);
        final File apk = new File(dir != null ? dir : ctx.getFilesDir(), (apkName != null ? apkName : "update") + ".apk");
        if (!forceRedownload && apk.exists()) {
            install(ctx, apk);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(uiData.getDownloadUrl()).openConnection();
                    long total = c.getContentLengthLong(), done = 0;
                    int shown = -1;
                    progress(ctx, 0, null);
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            int p = total > 0 ? (int) (done * 100 / total) : 0;
                            if (p != shown) progress(ctx, shown = p, null);
                        }
                    } finally {
                        c.disconnect();
                    }
                    if (showNotification) manager(ctx).cancel(NOTIFY_ID);
                    install(ctx, apk);
                } catch (Exception e) {
                    apk.delete();
                    progress(ctx, -1, "下载失败");
                }
            }
        }.start();
    }

    private static NotificationManager manager(Context ctx) {
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void progress(Context ctx, int progress, String failure) {
        if (!showNotification) return;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            manager(ctx).createNotificationChannel(new NotificationChannel("versionchecklib", "update", NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(ctx, "versionchecklib");
        } else {
            b = new Notification.Builder(ctx);
        }
        b.setSmallIcon(notification.icon != 0 ? notification.icon : android.R.drawable.stat_sys_download)
                .setTicker(notification.ticker).setContentTitle(notification.contentTitle)
                .setContentText(failure != null ? failure : notification.contentText + " " + progress + "%")
                .setOnlyAlertOnce(true).setOngoing(failure == null);
        if (failure == null) b.setProgress(100, progress, false);
        if (notification.ringtone) b.setDefaults(Notification.DEFAULT_SOUND);
        manager(ctx).notify(NOTIFY_ID, b.build());
    }

    private static void install(Context ctx, File apk) {
        Uri uri = Uri.fromFile(apk);
        if (Build.VERSION.SDK_INT >= 24) {
            String authority = null;
            try {
                ProviderInfo[] ps = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PROVIDERS).providers;
                if (ps != null) for (ProviderInfo p : ps) if (FileProvider.class.getName().equals(p.name)) authority = p.authority;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            uri = FileProvider.getUriForFile(ctx, authority, apk);
        }
        ctx.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
