/*
 * Binds a list of InformBean notices to recycler rows. Each row shows the notice name followed by
 * "  >", its content, its date, and an image loaded through LoadImageUtils with
 * fragment_inform_act_info_item_ic as the default resource. The list-taking constructor passes the
 * data and layouts straight to the base adapter. The context-only constructor uses the fixed
 * fragment_inform_item_rlv row layout.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.InformBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class NoticeAdapter extends HelperRecyclerViewAdapter<InformBean>{
    public NoticeAdapter(List<InformBean> datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public NoticeAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.fragment_inform_item_rlv);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, InformBean item) {
        // The two spaces and ">" are appended to the name string itself, so the arrow is part of
        // the same TextView's text.
        viewHolder.setText(R.id.fragment_inform_item_actname_tv,getData(position).getName()+"  >");
        viewHolder.setText(R.id.fragment_inform_item_detail_tv, getData(position).getContent());
        viewHolder.setText(R.id.fragment_inform_item_date, getData(position).getDate());
        ImageView iv=viewHolder.getView(R.id.fragment_inform_item_iv);
        LoadImageUtils.glideLoadImage(mContext,getData(position).getImgUrl(),R.mipmap.fragment_inform_act_info_item_ic,iv);
    }
}
