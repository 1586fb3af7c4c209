/*
 * Binds simple icon rows for a RecyclerView: each row gets a caption from the bean's Name field
 * and a picture loaded from its imageUrl, with share_ic passed to the shared loader as the
 * fallback image.
 */
package com.norronor.fanli.adapter.Index;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.FirstFirstRlvBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class IndexFirstFirstRlvAdapter extends HelperRecyclerViewAdapter<FirstFirstRlvBean> {
    public IndexFirstFirstRlvAdapter(List<FirstFirstRlvBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }

    /**
     * Ignores the given layout ids and always inflates rlv_item_index_first_first.
     */
    public IndexFirstFirstRlvAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.rlv_item_index_first_first);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, FirstFirstRlvBean items) {
        //设置标题
        viewHolder.setText(R.id.text_tv,getData(position).Name);
        // The image view is fetched from the holder by id and handed to the loader, which fills it
        // asynchronously.
        ImageView picIv=(ImageView)viewHolder.getView(R.id.image_iv);//获得控件
        LoadImageUtils.glideLoadImage(mContext, getData(position).imageUrl, R.mipmap.share_ic,picIv);
    }
}
