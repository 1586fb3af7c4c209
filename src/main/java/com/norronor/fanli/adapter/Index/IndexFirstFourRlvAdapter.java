/*
 * Binds recommended-goods cards for a RecyclerView whose base adapter also has empty, loading and
 * error states. Each card shows name, coupon, commission, discounted price, struck-through
 * original price, an optional store name, and a picture loaded through Glide with rounded top
 * corners. The base class asks getEmptyView for its empty state and calls HelperBindData for each
 * visible position.
 */
package com.norronor.fanli.adapter.Index;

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

public class IndexFirstFourRlvAdapter extends HelperStateRecyclerViewAdapter<GoodsInforBean> {
    public IndexFirstFourRlvAdapter(List<GoodsInforBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }

    /**
     * Always inflates rlv_item_index_first_four; the layout ids passed here are not used.
     */
    public IndexFirstFourRlvAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.rlv_item_index_first_four);
    }

    /**
     * Inflated with attachToRoot false so only layout params come from the parent and the base
     * adapter places the view itself.
     */
    @Override
    public View getEmptyView(ViewGroup parent) {
        return mLInflater.inflate(R.layout.view_state_empty, parent, false);
    }

    /**
     * No dedicated view is supplied for the loading state, and the same holds for the error state
     * below.
     */
    @Override
    public View getLoadingView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, GoodsInforBean items) {
        //设置标题、价格
        viewHolder.setText(R.id.goodslist_name, getData(position).getGoodsName());
        viewHolder.setText(R.id.goodslist_quan, "券 ￥" + getData(position).getGoodsQuanPrice());
        viewHolder.setText(R.id.goodslist_yongprice, "佣金￥" + getData(position).getGoodsYongPrice());
        TextView nowPriceTv = (TextView) viewHolder.getView(R.id.goodslist_price);
        TextView virtualPriceTv = (TextView) viewHolder.getView(R.id.goodslist_virtual_price);
        nowPriceTv.setText("￥" + getData(position).getGoodsYouHuiPrice());
        SpannableStringTextViewUtil.addDeleteLine(virtualPriceTv, "￥" + getData(position).getGoodsPrice());
        final TextView shopNameTv = (TextView) viewHolder.getView(R.id.goodslist_ic_one_tv);
        // A store name of exactly "0" hides the label with GONE, so the space collapses; any other
        // value makes it visible and shows the name.
        if (getData(position).getStoreName().equals("0")) {
            shopNameTv.setVisibility(View.GONE);
        } else {
            shopNameTv.setVisibility(View.VISIBLE);
            shopNameTv.setText(getData(position).getStoreName());
        }
        viewHolder.setText(R.id.goodslist_ic_one_tv, getData(position).getStoreName());//设置店铺名称
        ImageView picIv = (ImageView) viewHolder.getView(R.id.goodslist_ic_one_iv);//获得控件
        //给图片设置上圆角效果
        Glide.with(mContext).load(getData(position).getGoodsImgUrl()).
                override(340, 370).
                bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.TOP)).
                error(R.mipmap.home_goods_tuijian_ic_one).into(picIv);
    }

    /**
     * Passes the listener straight to the base adapter, which handles click dispatch.
     */
    @Override
    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener) {
        super.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
