/*
 * Shows an update prompt and downloads a new APK through the AllenVersionChecker library. The
 * constructor stores the dialog text, download URL and force flag. Only when MainApp.isUpdateApk
 * is set does it immediately run Update(), which builds the download from crateUIData(), picks the
 * forced or normal dialog, attaches the notification and cancel callback, and then starts the
 * mission. Callers register a CancelUpdateInterface through setCancelUpdateListener. The two
 * version getters are independent helpers that do not touch the update state.
 */
package com.norronor.fanli.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.norronor.fanli.MainApp;
import com.norronor.fanli.R;

import java.util.Date;

public class Update {
    /**
     * Callback the caller supplies to be told that the user cancelled the update prompt.
     */
    public interface CancelUpdateInterface{
        void cancelUpdateListener();
    }

    /**
     * Whether to force update isForUpdate is true.
     */
    private boolean isForceUpdate=false;
    private Activity mActivity;
    private DownloadBuilder builder;
    private String updateContent="优化程序.....！";
    private String ApkDownUrl="0";
    /**
     * Read only when the library reports a cancel, so it may be set after construction but must be
     * set before the user can cancel.
     */
    private CancelUpdateInterface updateInterface;

    public Update(Activity activity, String updateContent, String ApkDownUrl, boolean isForceUpdate) {
        mActivity = activity;
        this.isForceUpdate=isForceUpdate;
        this.updateContent=updateContent;
        this.ApkDownUrl=ApkDownUrl;
        // When this flag is false the object only holds its arguments: no builder is created and
        // nothing is shown.
        if (MainApp.isUpdateApk){
            Update();
        }
    }

    /**
     * The builder is configured and then executed; setters called after executeMission may not
     * affect the mission already started, so it is executed last.
     */
    private void Update() {
        // The title, URL and content come from crateUIData, so the constructor fields must already
        // be assigned when this runs, as the constructor ensures.
        builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        crateUIData()
                );
        // Forced updates get the non-cancelable layout and a force-update callback; normal updates
        // get the dismissible layout and no force callback.
        if(isForceUpdate){
            builder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
                @Override
                public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                    return createCustomDialogForce((Activity)context,versionBundle);
                }
            });
            builder.setForceUpdateListener(new ForceUpdateListener() {
                @Override
                public void onShouldForceUpdate() {
                    forceUpdate();
                }
            });
        }else{
            builder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
                @Override
                public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                    return createCustomDialog((Activity) context,versionBundle);
                }
            });
        };
        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                updateInterface.cancelUpdateListener();
            }
        });
        builder.setShowNotification(true);
        builder.setNotificationBuilder(createCustomNotification());
        String name = String.valueOf(new Date().getTime());

        // Appending the current millisecond time gives successive runs different APK file names
        // rather than reusing an earlier download by name.
        builder.setApkName("JingHui_"+name);
        builder.setNewestVersionCode(999);
        builder.setForceRedownload(true);
        builder.executeMission(mActivity);
    }

    private Dialog createCustomDialog(Activity activity,UIData versionBundle) {
        // The normal dialog shows the content carried in the UIData, which is the updateContent
        // passed to the constructor, and it closes on an outside tap.
        BaseDialog dialog = new BaseDialog(activity, R.style.BaseDialog, R.layout.update_dialog_layout);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        tv_msg.setText(versionBundle.getContent());
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    private Dialog createCustomDialogForce(Activity activity,UIData versionBundle) {
        BaseDialog dialog = new BaseDialog(activity, R.style.BaseDialog, R.layout.update_dialog_force_layout);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        tv_msg.setText(versionBundle.getContent());
        // A forced update cannot be dismissed, neither by tapping outside the dialog nor by back.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The notification text is updateContent, so it matches the dialog body.
     */
    private NotificationBuilder createCustomNotification() {
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.logo)
                .setTicker("鲸惠")
                .setContentTitle("鲸惠App新版本")
                .setContentText(updateContent);
    }

    /**
     * Called when a forced update is required
     */
    private void forceUpdate() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private UIData crateUIData() {
        UIData uiData = UIData.create();
        uiData.setTitle(mActivity.getString(R.string.update_title));
        uiData.setDownloadUrl(ApkDownUrl);
        uiData.setContent(updateContent);
        return uiData;
    }

    /**
     * @param context
     * @return Get app version name
     */
    public String getVersionName(Activity context) {
        // Returns an empty string if the package lookup throws; the error is only printed.
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * @param context
     * @return Get app version code
     */
    public static int getVersionCode(Activity context) {
        // Static, unlike getVersionName; returns 0 when the lookup fails.
        int version = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    public void setCancelUpdateListener(CancelUpdateInterface cancelUpdateListener) {
        this.updateInterface = cancelUpdateListener;
    }
}
