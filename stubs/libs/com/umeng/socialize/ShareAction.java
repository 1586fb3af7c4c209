// Stand-in for Umeng share (com.umeng.socialize), not a rebuild: open() shows a plain board listing the display
// platforms; choosing one "shares" without any network and reports onStart then onResult to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener callback;
    /** What the board opened last would share (no platform app receives it here). */
    public static UMWeb shown;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        platforms = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        shown = media;
        String[] names = new String[platforms.length];
        for (int i = 0; i < names.length; i++) names[i] = platforms[i].toString();
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                share(platforms[which]);
            }
        });
        if (config.title) b.setTitle("分享到");
        if (config.cancelButton) b.setNegativeButton("取消", null);
        Dialog d = b.show();
        if (config.background != 0) d.getWindow().setBackgroundDrawable(new ColorDrawable(config.background));
    }

    private void share(SHARE_MEDIA platform) {
        if (callback == null) return;
        callback.onStart(platform);
        callback.onResult(platform);
    }
}
