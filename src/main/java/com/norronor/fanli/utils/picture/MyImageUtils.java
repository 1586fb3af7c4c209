/*
 * Converts bitmaps to and from bytes and files, downloads a bitmap over HTTP, crops a bitmap to a
 * circle, and decodes a file at a reduced sample size. All methods are static and share no state.
 * The two file writers differ in format and in how they report failure: PNG with a File result,
 * versus JPEG at quality 60 with a boolean.
 */
package com.norronor.fanli.utils.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.norronor.fanli.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片文件处理工具
 */

public class MyImageUtils {

    /**
     * 字节转Bitmap
     */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Bitmap转byte数组
     */
    public static byte[] bitmapToByte(Bitmap bitmap, boolean isNeedRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress has copied the pixels into the stream; once it is
        // recycled the caller must not draw or reuse the bitmap.
        if (isNeedRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * bitmap文件保存
     */
    public static File saveBitmap2File(Context context, Bitmap bitmap) {
        File savePath = FileUtils.getTempDir(context);
        if (savePath == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] buffer = output.toByteArray();
        // The name is the current time in milliseconds, so two saves in the same millisecond
        // target the same file and the later one overwrites it.
        File file = new File(savePath.getAbsolutePath(), "/" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file.getAbsolutePath());
            out.write(buffer);
        } catch (Exception e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }

        }
        return file;
    }

    /**
     * 加载图片
     */
    public static Bitmap downloadBitmap(String url) {
        // Blocking network call that Android rejects on the main thread. It returns null for any
        // response other than 200, for any exception such as a malformed URL, and when the stream
        // does not decode. Only the connect phase has the 5000 ms limit.
        Bitmap bm = null;
        try {
            URL iconUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) iconUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            // 获得图片的数据流
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                bm = BitmapFactory.decodeStream(conn.getInputStream());
                Log.d("QQQ", "》》》图片下载完成");
            }
        } catch (Exception e) {
            Log.d("QQQ", "》》》图片下载请求异常");
        }
        return bm;
    }

    /**
     * bitmap转圆形bitmap
     */
    public static Bitmap circleBitmap(Bitmap bmp) {

        // Draws an opaque anti-aliased circle, then switches to SRC_IN so the source shows only
        // where the circle has alpha. For a source 100 pixels wide the result is 100 by 100, with
        // the circle centred at 50,50 and a radius of 50.
        int w = bmp.getWidth();
        int h = bmp.getWidth();
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(temp);
        Paint p = new Paint();
        p.setAntiAlias(true);
        c.drawCircle(w / 2, h / 2, w / 2, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bmp, 0, 0, p);

        return temp;
    }

    /**
     * Builds a relative path of the form /Mzdk/Photo-IMG_yyyyMMdd_HHmmss.jpg; the quoted 'IMG' is
     * a literal and Locale.US keeps the digits ASCII. Names are unique only to the second, and the
     * caller must prepend a root directory.
     */
    @SuppressLint("SimpleDateFormat")
    public static String generateTempImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US);
        String fileName = sdf.format(date);
        return "/Mzdk/Photo-" + fileName + ".jpg";
    }


    /**
     * bitmap以JPEG格式保存到指定文件
     */
    public static boolean saveBitmap2File(Bitmap bt, File file) {
        // Returns false only for a null bitmap or for an exception while opening the stream or
        // compressing; the parent directories are created first so the stream can open.
        if (bt == null) {
            return false;
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bt.compress(Bitmap.CompressFormat.JPEG, 60, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        return true;
    }

    /**
     * 对用户选取个图片进行尺寸压缩
     *
     * @param path    路径
     * @param reqWidth   最终宽
     * @param reqHeight    最终高
     */
    public static Bitmap getBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 先只读取图片尺寸
        BitmapFactory.decodeFile(path, options);
        // Samples against the longer side: width for landscape, height otherwise, including square
        // images. A 4000×3000 file with reqWidth 1000 gets inSampleSize 4 and decodes to about
        // 1000×750. A 3000×4000 file with reqHeight 1500 gets 2 from integer division. A zero
        // request, or a side smaller than the request, keeps 1 and avoids dividing by zero.
        if (options.outWidth > options.outHeight) {
            if (reqWidth != 0 && options.outWidth >= reqWidth) {
                options.inSampleSize = options.outWidth / reqWidth;
            } else {
                options.inSampleSize = 1;
            }
        } else {
            if (reqHeight != 0 && options.outHeight >= reqHeight) {
                options.inSampleSize = options.outHeight / reqHeight;
            } else {
                options.inSampleSize = 1;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

}
