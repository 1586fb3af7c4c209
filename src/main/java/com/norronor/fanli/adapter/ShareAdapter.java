/*
 * Binds FindBean entries to share-and-invite rows. Each row shows an estimated bonus line, the
 * name, the detail text and an image taken from getImgUrl1, with find_share_goods_ic as the
 * default resource. The image URL is logged under the "QQ" tag just before it is loaded.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.FindBean;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class ShareAdapter extends HelperRecyclerViewAdapter<FindBean>{
    public ShareAdapter(List<FindBean> datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public ShareAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.activity_user_share_and_invite_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, FindBean item) {
        // The bonus value is wrapped in fixed text; for example, getJiangjin returning "5"
        // displays as "奖金预估  ￥5元".
        viewHolder.setText(R.id.share_yugu,"奖金预估  ￥"+getData(position).getJiangjin()+"元");
        viewHolder.setText(R.id.share_Name, getData(position).getName());
        viewHolder.setText(R.id.share_Detail, getData(position).getDetail());
        // The same detail string feeds both share_Detail and share_detail_tv, so the two views
        // always show identical text.
        viewHolder.setText(R.id.share_detail_tv, getData(position).getDetail());
        ImageView iv=viewHolder.getView(R.id.user_invite_ic);
        LogUtils.logI("QQ","分享邀请图片链接::"+getData(position).getImgUrl1());
        LoadImageUtils.glideLoadImage(mContext,getData(position).getImgUrl1(),R.mipmap.find_share_goods_ic,iv);
    }
}
