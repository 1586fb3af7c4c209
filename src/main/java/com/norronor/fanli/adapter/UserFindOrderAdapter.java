/*
 * Binds UserOrderBean orders to rows. Each row shows the goods name, discounted and original
 * price, order date and number, a status-dependent commission line, a source logo and a goods
 * image with rounded corners. Two switches choose content: getStatus picks the commission text,
 * and getOrderSourceType picks the logo.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.UserOrderBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class UserFindOrderAdapter extends HelperRecyclerViewAdapter<UserOrderBean>{

    public UserFindOrderAdapter(List<UserOrderBean> datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public UserFindOrderAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.activity_user_find_order_form_item);
    }
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, UserOrderBean item) {
        viewHolder.setText(R.id.findOrder_goods_name_tv , getData(position).getName());
        viewHolder.setText(R.id.findOrder_goods_price_tv , "￥"+getData(position).getYouHuiPrice());
        viewHolder.setText(R.id.findOrder_goods_vprice_tv , "￥"+getData(position).getPrice());
        viewHolder.setText(R.id.findOrder_date_tv , "订单日期: "+getData(position).getDate());
        viewHolder.setText(R.id.findOrder_bianhao_tv , "订单编号: "+getData(position).getBianHao());
        // Statuses 12, 13, 3 and 14 set the commission text; any other status clears it.
        switch (getData(position).getStatus()){
            case 12:
                // Status 12 appends the income with no space or currency sign; for example, an
                // income of "3.5" reads "订单付款3.5". Status 14, by contrast, adds "收入 ￥".
                viewHolder.setText(R.id.findOrder_yongjin_tv , "订单付款"+getData(position).getIncome());
                break;
            case 13:
                //订单失效
                viewHolder.setText(R.id.findOrder_yongjin_tv , "订单失效");
                break;
            case 3:
                viewHolder.setText(R.id.findOrder_yongjin_tv , "订单结算"+getData(position).getIncome());
                break;
            case 14:
                viewHolder.setText(R.id.findOrder_yongjin_tv , "收入 ￥"+getData(position).getIncome());
                break;
            default:
                // The empty string is needed because a recycled row would otherwise keep the
                // previous order's commission text.
                viewHolder.setText(R.id.findOrder_yongjin_tv , "");
                break;
        }
        ImageView source_iv = viewHolder.getView(R.id.find_oorder_source_iv);
        // Type 0 hides the logo, and types 1 and 2 show jd_logo or p_duoduo_logo. There is no
        // default branch, so any other value leaves the view unchanged.
        switch (getData(position).getOrderSourceType()){
            case 0:
                source_iv.setVisibility(View.GONE);
                break;
            case 1:
                source_iv.setVisibility(View.VISIBLE);
                source_iv .setImageResource(R.mipmap.jd_logo);
                break;
            case 2:
                source_iv.setVisibility(View.VISIBLE);
                source_iv .setImageResource(R.mipmap.p_duoduo_logo);
                break;
        }
        ImageView goods_iv=viewHolder.getView(R.id.findOrder_goods_iv);
        LoadImageUtils.glideLoadCornerAllImage(mContext,getData(position).getImgUrl(),R.mipmap.search_hot_goods_ic,goods_iv);
    }

}
