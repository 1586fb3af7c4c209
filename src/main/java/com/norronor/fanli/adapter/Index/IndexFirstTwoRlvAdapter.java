/*
 * Binds picture-only RecyclerView rows: each item's imageUrl is loaded into image_iv with all
 * corners rounded by the shared loader, falling back to taobao_first_ic.
 */
package com.norronor.fanli.adapter.Index;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.FirstTwoRlvBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class IndexFirstTwoRlvAdapter extends HelperRecyclerViewAdapter<FirstTwoRlvBean> {
    public IndexFirstTwoRlvAdapter(List<FirstTwoRlvBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }

    /**
     * Always inflates rlv_item_index_first_two; passed layout ids are ignored.
     */
    public IndexFirstTwoRlvAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.rlv_item_index_first_two);
    }
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, FirstTwoRlvBean items) {
        // No text is bound here; the row's content is the image alone.
        ImageView picIv=(ImageView)viewHolder.getView(R.id.image_iv);//获得控件
        LoadImageUtils.glideLoadCornerAllImage(mContext, getData(position).imageUrl, R.mipmap.taobao_first_ic,picIv);
    }
}
