/*
 * A Glide bitmap transformation with two modes. By default it crops the centre of the image to a
 * circle. When a positive radius is set, it crops the image to the output aspect ratio and draws
 * it as a rounded rectangle, optionally keeping chosen corners square. An optional cover colour is
 * painted over the result. The output bitmap is reused from the Glide BitmapPool when possible,
 * and getId folds every setting into the cache key.
 */
package com.norronor.fanli.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class GlideCircleTransform implements Transformation<Bitmap> {

	private BitmapPool mBitmapPool;
	/**
	 * -1 means no cover colour; the rounded branch draws the cover only for values above -1, the
	 * circle branch for any value other than -1.
	 */
	private int coverColor = -1;
	private float radius = 0; // 圆角半径大小

	/**
	 * Each flag set by setExceptCorner leaves that corner square; the flags are used only when
	 * radius is positive.
	 */
	private boolean exceptLeftTop;
	private boolean exceptRightTop;
	private boolean exceptLeftBottom;
	private boolean exceptRightBotoom;

	/**
	 * 设置需要排除圆角的位置，默认为不设置，true表示不为圆角
	 * @param exceptLeftTop
	 * @param exceptRightTop
	 * @param exceptLeftBottom
	 * @param exceptRightBotoom
	 */
	public void setExceptCorner(boolean exceptLeftTop, boolean exceptRightTop, boolean exceptLeftBottom, boolean exceptRightBotoom) {
		this.exceptLeftTop = exceptLeftTop;
		this.exceptRightTop = exceptRightTop;
		this.exceptLeftBottom = exceptLeftBottom;
		this.exceptRightBotoom = exceptRightBotoom;
	}

	public GlideCircleTransform(BitmapPool pool) {
		this.mBitmapPool = pool;
	}

	public GlideCircleTransform(Context context){
		// Uses the pool of the Glide instance for this context, so output bitmaps can be recycled
		// into it.
		this(Glide.get(context).getBitmapPool());
	}

	/**
	 * 圆角
	 * @param context
	 * @param coverColor 覆盖颜色
	 */
	public GlideCircleTransform(Context context, int coverColor){
		this(Glide.get(context).getBitmapPool());
		this.coverColor = coverColor;
	}

	/**
	 * 圆角
	 * @param context
	 * @param coverColor 覆盖颜色
	 * @param radius 圆角半径
	 */
	public GlideCircleTransform(Context context, int coverColor, float radius){
		this(Glide.get(context).getBitmapPool());
		this.radius = radius;
		this.coverColor = coverColor;
	}

	/**
	 * The three-argument transform that Glide calls hands over to this one; the context is not
	 * used.
	 */
	public Resource<Bitmap> transform(Context context,   Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		BitmapShader shader = null;

		Bitmap dstBitmap = null;
		// A positive radius selects the rounded-rectangle path, otherwise the circle path.
		if (radius > 0) {
			//对图片进行居中处理，如果截取后的宽高与给的宽高的比例不一致，那么就对后面的宽高做调整
			int dstWidth = 0;
			int dstHeight = 0;
			// Picks the largest centred region of the source that has the output aspect ratio.
			// Output 200×100 on a 300×300 source gives ratio 0.5, a 300×150 region and y offset
			// 75. If the height would exceed the source, the height is capped and the width
			// recomputed.
			if (outWidth > outHeight) {
				float ratio = (float) outHeight / (float) outWidth;
				dstWidth = source.getWidth();
				dstHeight = (int) ((float) source.getWidth() * ratio);
				if (dstHeight > source.getHeight()) {
					dstHeight = source.getHeight();
					dstWidth = (int) ((float) source.getHeight() * ((float) outWidth / (float) outHeight));
				}
			} else if (outWidth < outHeight) {
				float ratio = (float) outWidth / (float) outHeight;
				dstHeight = source.getHeight();
				dstWidth = (int) ((float) source.getHeight() * ratio);
				if (dstWidth > source.getWidth()) {
					dstWidth = source.getWidth();
					dstHeight = (int) ((float) source.getWidth() * ((float) outHeight / (float) outWidth));
				}
			} else {
				dstHeight = Math.min(source.getWidth(), source.getHeight());
				dstWidth = dstHeight;
			}

			// These are the centring offsets. The local radius below shadows the field and scales
			// it by region height over output height, so radius 10 on a 150-high region drawn at
			// 100 becomes 15.
			int x = (source.getWidth() - dstWidth) / 2;
			int y = (source.getHeight() - dstHeight) / 2;
			//按截取后的高度与输出高度的比例缩放圆角半径
			float radius = this.radius * ((float)dstHeight/(float)outHeight);

			dstBitmap = mBitmapPool.get(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
			// A null from the pool means no reusable bitmap of that size exists, so a new one is
			// allocated.
			if (dstBitmap == null) {
				dstBitmap = Bitmap.createBitmap(dstWidth, dstHeight,Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(dstBitmap);
			Paint paint = new Paint();
			shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// Shifting the shader by the offsets makes canvas point 0,0 sample source point x,y.
			if (x != 0 || y != 0) {
				Matrix matrix = new Matrix();
				matrix.setTranslate(-x, -y);
				shader.setLocalMatrix(matrix);
			}
			paint.setShader(shader);
			paint.setAntiAlias(true);
			RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
			canvas.drawRoundRect(rectF, radius, radius, paint);
			Paint coverPaint = new Paint();
			coverPaint.setAntiAlias(true);
			coverPaint.setColor(coverColor);

			if (coverColor > -1) {
				canvas.drawRoundRect(rectF,  radius, radius, coverPaint);
			}

			// Each excluded corner is refilled with a radius-sized square drawn with the same
			// shader paint, restoring the square image corner; the cover is repeated there so the
			// colour matches.
			if (exceptLeftTop) {
				canvas.drawRect(0f, 0f, radius, radius, paint);
				if (coverColor > -1) {
					canvas.drawRect(0f, 0f, radius, radius, coverPaint);
				}
			}
			if (exceptRightTop) {
				canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
				if (coverColor > -1) {
					canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, coverPaint);
				}
			}
			if (exceptLeftBottom) {
				canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
				if (coverColor > -1) {
					canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), coverPaint);
				}
			}
			if (exceptRightBotoom) {
				canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
				if (coverColor > -1) {
					canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), coverPaint);
				}
			}

		}else {
			//对图片进行居中处理
			int size = Math.min(source.getWidth(), source.getHeight());
			// The circle uses the largest centred square of the source: a 400×300 source gives
			// size 300, offsets x 50 and y 0, and a circle with centre and radius 150.
			float length = 0;
			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;

			dstBitmap = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
			if (dstBitmap == null) {
				dstBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(dstBitmap);
			Paint paint = new Paint();
			shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			if (x != 0 || y != 0) {
				Matrix matrix = new Matrix();
				matrix.setTranslate(-x, -y);
				shader.setLocalMatrix(matrix);
			}
			paint.setShader(shader);
			paint.setAntiAlias(true);
			length = size / 2f;
			canvas.drawCircle(length, length, length, paint);
			if (coverColor!=-1){
				Paint coverPaint = new Paint();
				coverPaint.setAntiAlias(true);
				coverPaint.setColor(coverColor);
				canvas.drawCircle(length, length, length, coverPaint);
			}
		}
		// BitmapResource.obtain ties the result to the pool, so Glide can return it there when the
		// resource is released.
		return BitmapResource.obtain(dstBitmap, mBitmapPool);
	}

	@Override
	public String getId() {
		// The radius, colour and sharp corners are part of the cache id, so transforms with other
		// settings do not share cached results.
		return getClass().getName() + radius + "," + coverColor + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBotoom;
	}


	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		return transform(null, resource, outWidth, outHeight);
	}

	public void updateDiskCacheKey(MessageDigest messageDigest) {

	}
}
