/*
 * Binds invite rows from InViteBean into the activity_invite_item layout. On each bind it logs the
 * image URL under the QQ tag, then loads that URL into user_invite_ic with find_share_goods_ic as
 * the default image.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.InViteBean;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class InviteAdapter extends HelperRecyclerViewAdapter<InViteBean> {
    public InviteAdapter(List<InViteBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    public InviteAdapter(Context context, int... layoutResIds) {
        super(context,R.layout.activity_invite_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, InViteBean item) {
        ImageView user_invite_ic=viewHolder.getView(R.id.user_invite_ic);
        // Both the log and the load call getData(0) rather than using position, so every row shows
        // the first item's image.
        LogUtils.logI("QQ","邀请图片路径：："+getData(0).getImgUrl());
        LoadImageUtils.glideLoadImage(mContext,getData(0).getImgUrl(),R.mipmap.find_share_goods_ic,user_invite_ic);
    }
}
