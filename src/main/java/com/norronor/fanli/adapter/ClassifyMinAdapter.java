/*
 * Binds sub-category grid cells to a name and an image, and uses a bundled icon when the item has
 * no image URL.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.GriTwoBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

/**
 * @Desc: 分类商品 min列表
 */
public class ClassifyMinAdapter extends HelperRecyclerViewAdapter<GriTwoBean> {
    public ClassifyMinAdapter(List<GriTwoBean> datas, Context context, int... layout) {
        super(datas, context, layout);
    }

    /**
     * The layout arguments are ignored, and the grid item layout is always used.
     */
    public ClassifyMinAdapter( Context context, int... layout) {
        super(context, R.layout.home_secondpager_griv_item);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, GriTwoBean item) {
        ImageView iv=viewHolder.getView(R.id.fragment_home_secondpager_gri_item_iv);
        TextView tv=viewHolder.getView(R.id.fragment_home_secondpager_gri_item_tv);
        tv.setText(getData(position).getName());
        // With a URL, the image loads through the helper with the bundled icon as its fallback
        // argument. With a null URL, the icon is set directly.
        if (getData(position).getImgUrl()!=null){
            LoadImageUtils.glideLoadImage(mContext,getData(position).getImgUrl(), R.mipmap.home_fragment_second_pager_gri_ic,iv);
        }else {
            iv.setImageResource(R.mipmap.home_fragment_second_pager_gri_ic);
        }


    }
}
