/*
 * Binds goods rows for a RecyclerView list: each row shows a name, a claimed count, a coupon
 * amount, an estimated commission, a current price, an original price drawn with a strike-through
 * line, and a picture. The helper adapter base holds the data list and view holders and calls
 * HelperBindData for each visible position. This class only turns bean fields into text and images
 * in the views of rlv_item_index_first_three.
 */
package com.norronor.fanli.adapter.Index;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.FirstThreeRlvBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.norronor.fanli.utils.widget.SpannableStringTextViewUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class CommHGoodsListRlvAdapter extends HelperRecyclerViewAdapter<FirstThreeRlvBean> {
    public CommHGoodsListRlvAdapter(List<FirstThreeRlvBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }

    /**
     * Always inflates rlv_item_index_first_three; any layout ids passed to this constructor are
     * not used.
     */
    public CommHGoodsListRlvAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.rlv_item_index_first_three);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, FirstThreeRlvBean items) {
        //设置标题
        viewHolder.setText(R.id.goods_name_tv,getData(position).goodsName);
        // Counts and amounts are concatenated as they are, so a count of 5 shows as 已领5件 with no
        // number formatting applied.
        viewHolder.setText(R.id.goods_num_tv,"已领"+getData(position).goodsNum+"件");
        viewHolder.setText(R.id.goods_quan_tv,"券 ￥ "+getData(position).goodsQuan);
        viewHolder.setText(R.id.goods_income_tv,"预估佣金 ￥ "+getData(position).goodsYongJing);
        ImageView picIv=(ImageView)viewHolder.getView(R.id.goods_iv);//获得控件
        TextView nowPriceTv=(TextView)viewHolder.getView(R.id.goods_price_tv);
        TextView virtualPriceTv=(TextView)viewHolder.getView(R.id.goods_price_v_tv);
        nowPriceTv.setText("￥"+getData(position).goodsPrice);
        SpannableStringTextViewUtil.addDeleteLine(virtualPriceTv,"￥"+getData(position).goodsPriceV);
        LoadImageUtils.glideLoadImage(mContext, getData(position).goodsImageUrl, R.mipmap.taobao_first_ic,picIv);
    }

}
