/*
 * Binds discovery feed cards: name, detail text, date, estimated commission, price, a round avatar
 * and a goods image. Tapping a card's share icon opens ShareActivity with that card's bean.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.ShareActivity;
import com.norronor.fanli.bean.FindBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

/**
 * @Desc: 发现页面列表的适配器
 */
public class FindAdapter extends HelperRecyclerViewAdapter<FindBean> {
    public FindAdapter(List<FindBean> datas, Context context, int... layout) {
        super(datas, context, layout);
    }

    public FindAdapter( Context context, int... layout) {
        // The layout arguments are ignored, and the feed item layout is always used.
        super(context, R.layout.fragment_find_item);
    }



    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, FindBean item) {
        viewHolder.setText(R.id.fragment_find_name,getData(position).getName());
        viewHolder.setText(R.id.fragment_find_content_detail,getData(position).getDetail());
        viewHolder.setText(R.id.fragment_find_date,getData(position).getDate());
        // The commission and price labels get their text prefixes and currency sign here. The bean
        // supplies only the numbers.
        viewHolder.setText(R.id.yongjin_tv,"预估佣金￥"+getData(position).getJiangjin());
        viewHolder.setText(R.id.price_tv,"￥"+getData(position).getPrice());
        ImageView shareIv=viewHolder.getView(R.id.fragment_find_share_iv);
        // A new listener is set on every bind, so a recycled view always shares the bean at its
        // current position.
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle shareBundle=new Bundle();
                // The bean goes into a Bundle as a Serializable, and the bundle is sent under the
                // "shareBundle" extra that the receiving screen must read.
                shareBundle.putSerializable("findBean",getData(position));
                Intent shareIntent=new Intent(mContext, ShareActivity.class);
                shareIntent.putExtra("shareBundle",shareBundle);
                mContext.startActivity(shareIntent);
            }
        });
        ImageView headerIv=viewHolder.getView(R.id.fragment_find_header_iv);
        ImageView img1=viewHolder.getView(R.id.goods_image_iv);
        LoadImageUtils.glideCircleImage(mContext,getData(position).getHeaderUrl(), R.mipmap.header_find_ic,headerIv);
        loadImg(img1,getData(position).getImgUrl1());

    }
    /**
     * Loads a goods image, with the find_goods drawable as the fallback argument.
     */
    public void loadImg(ImageView img,String imgUrl1){
        LoadImageUtils.glideLoadImage(mContext,imgUrl1, R.mipmap.find_goods,img);
    }
}
