// Stand-in for uCrop (com.yalantis.ucrop): builds the request for UCropActivity, which centre-crops the source image
// to the asked aspect, scales it to the asked max size and writes a JPEG into the destination Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri", EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri",
            EXTRA_X = "com.yalantis.ucrop.AspectRatioX", EXTRA_Y = "com.yalantis.ucrop.AspectRatioY",
            EXTRA_MAX_W = "com.yalantis.ucrop.MaxSizeX", EXTRA_MAX_H = "com.yalantis.ucrop.MaxSizeY",
            EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_X, x).putExtra(EXTRA_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_W, width).putExtra(EXTRA_MAX_H, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        intent.putExtra(EXTRA_QUALITY, options.quality);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    /**
     * Only the compression quality is kept; uCrop's Options also carries settings such as output
     * format and toolbar colours, which this stub does not have.
     */
    public static class Options {
        int quality = 90;

        public void setCompressionQuality(int quality) {
            this.quality = quality;
        }
    }
}
