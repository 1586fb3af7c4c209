/*
 * Builds Glide load requests that put an image into an ImageView, from either a drawable resource
 * id or a URL string. Each method is one fixed chain: pick the source, optionally apply a circle
 * crop or a rounded-corner bitmap transformation, optionally set an error drawable shown when
 * loading fails, optionally add a 500 ms cross-fade, then call into. The class holds no state, so
 * the methods can be called in any order by any caller that has a Context.
 */
package com.norronor.fanli.utils.picture;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 加载图片路径
 */
public class LoadImageUtils {
    //第一个参数是上下文，第二个参数是drawable图片,第三个参数是显示ImageView,第四个参数是有无动画,true是有
    public static void glideLoadImage(Context context,int drawable, ImageView imageView, Boolean animation) {
        // animation is a boxed Boolean, so passing null throws a NullPointerException when it is
        // unboxed here; false skips only the cross-fade.
        if (animation) {
            Glide.with(context)
                    .load(drawable)
                    .crossFade(500)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(drawable)
                    .into(imageView);
        }

    }

    //第一个参数是上下文，第二个参数是drawable图片,第三个参数是显示ImageView,有动画
    public static void glideLoadImage(Context context,int drawable, ImageView imageView) {
            // Same chain as the four-argument overload with animation true.
            Glide.with(context)
                    .load(drawable)
                    .crossFade(500)
                    .into(imageView);
    }

    //第一个参数是上下文，第二个参数是drawable图片,第三个参数是默认drawable图,第四个参数是显示ImageView
    public static void glideLoadImage(Context context,int drawable, int default_drawable, ImageView imageView) {

            // No placeholder is set, so default_drawable appears only after a failed load, not
            // while the load is running.
            Glide.with(context)
                    .load(drawable)
                    .error(default_drawable)
                    .crossFade(500)
                    .into(imageView);
    }

    //第一个参数是上下文，第二个参数是图片url
    public static void glideLoadImage(Context context,String url, ImageView imageView) {
        // No error drawable is set here, unlike the four-argument URL overload.
        Glide.with(context)
                .load(url)
                .crossFade(500)
                .into(imageView);

    }

    //第一个参数是上下文，第二个参数是图片url,第三个参数是默认drawable图
    public static void glideLoadImage(Context context,String url, int default_drawable, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .error(default_drawable)
                .crossFade(500)
                .into(imageView);
    }
/*********************************加载圆形图片函数********************************************/
/**
     *
     * @param context   上下文
     * @param url   图片url
     * @param default_resource  默认drawable图片
     * @param imageView    显示的ImageView
     */
    public static void glideCircleImage(Context context,String url, int default_resource, ImageView imageView) {
        // The circle crop is applied to the decoded bitmap before it reaches the view, so the
        // cross-fade animates the already cropped image.
        Glide.with(context)
                .load(url)
                .bitmapTransform(new CropCircleTransformation(context))
                .error(default_resource)
                .crossFade(500)
                .into(imageView);
    }

/****************************加载四角圆形图片函数*************************************************/
/*其中 new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL
    CornerType.TOP    只有上方有圆角
    CornerType.BOTTOM     只有下方有圆角
    CornerType.ALL     四边都有圆角
 */

    public static void glideLoadCornerAllImage(Context context,int drawable, int default_drawable, ImageView imageView) {
            // The arguments 10 and 0 are the corner radius and the margin given to
            // RoundedCornersTransformation; every rounded-corner method in this class uses the
            // same pair and changes only the CornerType.
            Glide.with(context)
                    .load(drawable)
                    .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .error(default_drawable)
                    .crossFade(500)
                    .into(imageView);

    }

    public static void glideLoadCornerAllImage(Context context,String url, int default_drawable, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                .error(default_drawable)
                .crossFade(500)
                .into(imageView);
    }

    public static void glideLoadCornerTopImage(Context context,String url, int default_drawable, ImageView imageView) {
        // Delegates with animation false, so this variant has no cross-fade, unlike the ALL and
        // BOTTOM variants.
        glideLoadCornerTopImage(context,url,default_drawable,imageView,false);
    }

    public static void glideLoadCornerTopImage(Context context,String url, int default_drawable, ImageView imageView,Boolean animation) {
        // The two branches build the same request and differ only in the cross-fade call; a null
        // animation fails on unboxing.
        if (animation) {
            Glide.with(context)
                    .load(url)
                    .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.TOP))
                    .error(default_drawable)
                    .crossFade(500)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.TOP))
                    .error(default_drawable)
                    .into(imageView);
        }
    }

    public static void glideLoadCornerBottomImage(Context context,String url, int default_drawable, ImageView imageView) {
        // Rounds only the bottom corners and always cross-fades.
        Glide.with(context)
                .load(url)
                .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.BOTTOM))
                .error(default_drawable)
                .crossFade(500)
                .into(imageView);
    }
}
