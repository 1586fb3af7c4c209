/*
 * Fills a goods detail row from a GoodsInforBean. It shows the discounted price, the estimated
 * commission, the full name, the sales count, the original price drawn with a strikethrough, and
 * the first detail image. Each text gets its fixed label or currency sign by string concatenation
 * before it is set.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.norronor.fanli.utils.widget.SpannableStringTextViewUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsDeTailsAdapter extends HelperRecyclerViewAdapter<GoodsInforBean> {
    public GoodsDeTailsAdapter(List<GoodsInforBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }
    private static List<String> bannerImages = new ArrayList<>();
    public GoodsDeTailsAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.goodsdetail_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, GoodsInforBean item) {
        // Every figure is read through getData(position) rather than the passed item, so a
        // discounted price of 9.9 becomes "￥9.9".
        viewHolder.setText(R.id.goods_detail_price_tv,"￥"+getData(position).getGoodsYouHuiPrice());
        viewHolder.setText(R.id.goods_details_yongprice_tv,"预估佣金 ￥"+getData(position).getGoodsYongPrice());
        viewHolder.setText(R.id.goods_details_goodsname_tv,getData(position).getGoodsNameDetals());
        viewHolder.setText(R.id.goods_details_sellnum_tv,"已售 "+getData(position).getGoodsSellNum());
        // getView is generic here, so the TextView needs no cast, unlike the ImageView lookup
        // further down.
        TextView goods_detail_virtualprice_tv=  viewHolder.getView(R.id.goods_detail_virtualprice_tv);
        SpannableStringTextViewUtil.addDeleteLine(goods_detail_virtualprice_tv,"原价￥"+getData(position).getGoodsPrice());//设置有删除线
        ImageView goods_detail_iv=(ImageView) viewHolder.getView(R.id.goods_detail_iv);
        LoadImageUtils.glideLoadImage(mContext,getData(position).getGoodaDetailImgUrlOne(),R.mipmap.goods_detail_ic_one,goods_detail_iv);
    }

    /**
     * 初始化banner数据
     */
    private void initBanner(int position) {
        bannerImages.clear();
        bannerImages.add(getData(position).getGoodaDetailImgUrlOne());
    }

}
