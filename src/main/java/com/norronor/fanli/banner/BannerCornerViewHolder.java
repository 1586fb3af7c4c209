/*
 * Supplies banner pages as center-cropped ImageViews, each loaded from its URL through
 * LoadImageUtils with rounded corners and R.mipmap.banner passed along.
 */
package com.norronor.fanli.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 首页 banner 页：圆角图片
 */
public class BannerCornerViewHolder implements MZViewHolder<String> {
    /**
     * Set by createView and used by onBind, so createView must run before onBind on the same
     * holder.
     */
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, String url) {
        LoadImageUtils.glideLoadCornerAllImage(context, url, R.mipmap.banner, mImageView);
    }
}
