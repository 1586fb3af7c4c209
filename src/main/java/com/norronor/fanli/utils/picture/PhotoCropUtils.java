/*
 * Starts uCrop on a picture and crops it to a square of at most 500×500 pixels. The result is
 * written to crop.jpg in the app's cache directory.
 */
package com.norronor.fanli.utils.picture;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PhotoCropUtils {
    /** 头像裁剪为正方形，结果回到 onActivityResult(UCrop.REQUEST_CROP) */
    public static void startUCrop(Activity activity, Uri source) {
        UCrop.of(source, Uri.fromFile(new File(activity.getCacheDir(), "crop.jpg")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(500, 500)
                .start(activity);
    }
}
