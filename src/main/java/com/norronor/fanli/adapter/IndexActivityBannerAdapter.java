/*
 * Turns a list of HomeBannerBean entries into banner rows of the index_activity_banner layout,
 * where each row holds only an image.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.HomeBannerBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class IndexActivityBannerAdapter extends HelperRecyclerViewAdapter<HomeBannerBean> {
    public IndexActivityBannerAdapter(List<HomeBannerBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    public IndexActivityBannerAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.index_activity_banner);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, HomeBannerBean item) {
        ImageView index_activity_banner_item_iv=viewHolder.getView(R.id.index_activity_banner_item_iv);
        // Calls the all-corners variant of the image loader, passing the banner mipmap as the
        // default image for the URL of the item at this position. Use it where other adapters call
        // glideLoadImage.
        LoadImageUtils.glideLoadCornerAllImage(mContext,getData(position).getImgUrl(),R.mipmap.banner, index_activity_banner_item_iv);
    }

}
