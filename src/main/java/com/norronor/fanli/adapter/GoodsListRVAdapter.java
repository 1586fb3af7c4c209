/*
 * Binds goods list rows, each showing a name, coupon value, commission, discounted price, sales
 * count, a struck-through original price, an optional store label and a cover image with rounded
 * top corners. It extends the state adapter, which asks for separate views for its states. This
 * subclass inflates view_state_empty for the empty state and returns null for the error and
 * loading views. A static dp-to-px helper sits alongside.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norronor.fanli.R;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.utils.widget.SpannableStringTextViewUtil;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;
import com.zhouyou.recyclerview.adapter.HelperStateRecyclerViewAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GoodsListRVAdapter extends HelperStateRecyclerViewAdapter<GoodsInforBean> {
    public GoodsListRVAdapter(List<GoodsInforBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    public GoodsListRVAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.goods_list_rlv_item);
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return mLInflater.inflate(R.layout.view_state_empty,parent,false);
    }

    @Override
    public View getErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getLoadingView(ViewGroup parent) {
        return null;
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, GoodsInforBean item) {
        viewHolder.setText(R.id.goodslist_name,getData(position).getGoodsName());
        viewHolder.setText(R.id.goodslist_quan," 券   ￥"+getData(position).getGoodsQuanPrice());
        viewHolder.setText(R.id.goodslist_yongprice,"佣金 ￥"+getData(position).getGoodsYongPrice());
        viewHolder.setText(R.id.goodslist_price,"￥"+getData(position).getGoodsYouHuiPrice());
        viewHolder.setText(R.id.goodslist_goods_sell_num,"销量"+getData(position).getGoodsSellNum());
        TextView goodslist_virtual_price=  viewHolder.getView(R.id.goodslist_virtual_price);
        SpannableStringTextViewUtil.addDeleteLine(goodslist_virtual_price,"￥"+getData(position).getGoodsPrice());//设置有删除线
        TextView goodslist_ic_one_tv = (TextView) viewHolder.getView(R.id.goodslist_ic_one_tv);//哪家店铺名称

        // The store name must be non-null because equals is called on it. The value "0" hides the
        // label with GONE so it takes no space; any other value shows it with that text.
        if (getData(position).getStoreName().equals("0")) {//0代表没有标签不显示
            goodslist_ic_one_tv.setVisibility(View.GONE);
        } else {
            goodslist_ic_one_tv.setVisibility(View.VISIBLE);
            goodslist_ic_one_tv.setText(getData(position).getStoreName());
        }
        viewHolder.setText(R.id.goodslist_ic_one_tv, getData(position).getStoreName());

        ImageView goodslist_ic_one_iv = (ImageView) viewHolder.getView(R.id.goodslist_ic_one_iv);
        // Glide resizes the image to 340 by 370 pixels, rounds only the top corners with radius 10
        // and margin 0, and shows home_goods_tuijian_ic_one if loading fails.
        Glide.with(mContext)
                .load(getData(position).getGoodsImgUrl())
                .override(340, 370)
                .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.TOP))
                .error(R.mipmap.home_goods_tuijian_ic_one)
                .into(goodslist_ic_one_iv);

    }

    @Override
    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.0, which casts to 5; at density 2.0 it is 6.5, which casts
        // to 6.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
