/*
 * Binds a user's order rows for a RecyclerView: product name, discounted and original prices,
 * order date and number, a commission line whose text and color depend on the order status, and a
 * product image with rounded corners. Price and income arrive as strings, are parsed to double and
 * reformatted by a DecimalFormat built on every bind.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.UserOrderBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class UserOrderAdapter extends HelperRecyclerViewAdapter<UserOrderBean> {
    public UserOrderAdapter(List<UserOrderBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }

    /**
     * Always uses fragment_user_order_form_rlv_item, whatever layout ids are passed.
     */
    public UserOrderAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.fragment_user_order_form_rlv_item);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, UserOrderBean item) {
        // With at most two decimals and FLOOR rounding, "12.349" shows as 12.34, "12.3" stays 12.3
        // with no trailing zero, and "-1.231" becomes -1.24 because FLOOR rounds toward negative
        // infinity.
        DecimalFormat decimalFormat = new DecimalFormat();
        // 设置精确到小数点后2位,-可根据实际需要修改   
        decimalFormat.setMaximumFractionDigits(2);
        // 不使用分组
        decimalFormat.setGroupingSize(0);
        // 取整方式，默认为RoundingMode.HALF_EVEN  
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        //设置名称、价格、日期和编号
        viewHolder.setText(R.id.user_order_form_rlv_item_goods_name_tv, getData(position).getName());
        // Double.parseDouble throws NumberFormatException for a non-numeric string, so the price,
        // original price and income fields must hold plain numbers.
        viewHolder.setText(R.id.user_order_form_rlv_item_goods_price_tv, "￥" + decimalFormat.format(Double.parseDouble(getData(position).getYouHuiPrice())).toString());
        viewHolder.setText(R.id.user_order_form_rlv_item_goods_vprice_tv, "￥" + decimalFormat.format(Double.parseDouble(getData(position).getPrice())).toString());
        viewHolder.setText(R.id.user_order_form_rlv_item_date_tv, "订单日期: " + getData(position).getDate());
        viewHolder.setText(R.id.user_order_form_rlv_item_bianhao_tv, "订单编号: " + getData(position).getBianHao());

        TextView yongTv = (TextView) viewHolder.getView(R.id.user_order_form_rlv_item_yongjin_tv);
        String income = decimalFormat.format(Double.parseDouble(getData(position).getIncome())).toString();//显示两位小数
        switch (getData(position).getStatus()) {//订单状态，3、18显示为已结算，12、16显示为已付款，13、20显示为已失效
            case 3:
            case 18:
                yongTv.setText("(已结算订单)收益:" + income);
                yongTv.setTextColor(mContext.getResources().getColor(R.color.green));
                break;
            case 12:
            case 16:
                yongTv.setText("(已付款订单)收益:" + income);
                yongTv.setTextColor(mContext.getResources().getColor(R.color.colorBarRed));
                break;
            case 20:
            case 13:
                yongTv.setTextColor(mContext.getResources().getColor(R.color.comm_grey));
                yongTv.setText("订单已失效");
                break;
            // Any status outside the six listed shows the income with a ￥ sign, which the settled
            // and paid labels do not include.
            default:
                yongTv.setText("收益: ￥ " + income);
                break;
        }

        //加载图片
        ImageView picIv = (ImageView) viewHolder.getView(R.id.user_order_form_rlv_item_goods_iv); //获得控件
        LoadImageUtils.glideLoadCornerAllImage(mContext, getData(position).getImgUrl(), R.mipmap.search_hot_goods_ic, picIv);
    }

}
