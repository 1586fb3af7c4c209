// Stand-in for uCrop (com.yalantis.ucrop): no cropping screen; crops at once (centre crop to the asked aspect, scaled
// down to the asked max size), writes a JPEG to the output Uri and finishes with RESULT_OK, or RESULT_CANCELED on failure.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri src = in.getParcelableExtra(UCrop.EXTRA_INPUT), dst = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        float ax = in.getFloatExtra(UCrop.EXTRA_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_Y, 0);
        int maxW = in.getIntExtra(UCrop.EXTRA_MAX_W, 0), maxH = in.getIntExtra(UCrop.EXTRA_MAX_H, 0);
        ContentResolver cr = getContentResolver();
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (InputStream is = cr.openInputStream(src)) {
                BitmapFactory.decodeStream(is, null, o);
            }
            if (o.outWidth <= 0) throw new IllegalArgumentException("not an image: " + src);
            // decode at the largest power-of-two reduction that still covers the asked max size
            o.inSampleSize = 1;
            while (maxW > 0 && maxH > 0 && o.outWidth / (o.inSampleSize * 2) >= maxW && o.outHeight / (o.inSampleSize * 2) >= maxH)
                o.inSampleSize *= 2;
            o.inJustDecodeBounds = false;
            Bitmap bmp;
            try (InputStream is = cr.openInputStream(src)) {
                bmp = BitmapFactory.decodeStream(is, null, o);
            }
            int w = bmp.getWidth(), h = bmp.getHeight(), cw = w, ch = h;
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) cw = Math.round(h * ax / ay);
                else ch = Math.round(w * ay / ax);
            }
            float scale = 1;
            if (maxW > 0) scale = Math.min(scale, (float) maxW / cw);
            if (maxH > 0) scale = Math.min(scale, (float) maxH / ch);
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            Bitmap out = Bitmap.createBitmap(bmp, (w - cw) / 2, (h - ch) / 2, cw, ch, m, true);
            // file:// directly: a ParcelFileDescriptor's close fails under Robolectric on JDK 17 without --add-opens
            try (OutputStream os = "file".equals(dst.getScheme()) ? new FileOutputStream(dst.getPath()) : cr.openOutputStream(dst)) {
                out.compress(Bitmap.CompressFormat.JPEG, in.getIntExtra(UCrop.EXTRA_QUALITY, 90), os);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, dst));
        } catch (Exception e) {
            Log.e("UCropActivity", "crop failed", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
