// Stand-in for glide-transformations 2.x (jp.wasabeef.glide.transformations) on Glide 3: rounds the chosen corners
// of the image (inset by margin) with the given radius in px.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    public enum CornerType { ALL, TOP, BOTTOM }

    private final int radius, margin;
    private final CornerType type;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType type) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.type = type;
    }

    static Bitmap blank(BitmapPool pool, int w, int h) {
        Bitmap b = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (b == null) return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0);
        return b;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
        int w = src.getWidth(), h = src.getHeight();
        Bitmap out = blank(pool, w, h);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float t = type == CornerType.BOTTOM ? 0 : radius, b = type == CornerType.TOP ? 0 : radius;
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, w - margin, h - margin), new float[]{t, t, t, t, b, b, b, b}, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return out;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + type + ")";
    }
}
