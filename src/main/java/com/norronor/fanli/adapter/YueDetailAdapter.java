/*
 * Binds balance-detail rows for a RecyclerView: each row shows a date labelled as settled income,
 * a total income and two sub-amounts, all prefixed with ￥ and taken from the bean fields without
 * any number formatting.
 */
package com.norronor.fanli.adapter;

import android.content.Context;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.YuEDetailBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class YueDetailAdapter extends HelperRecyclerViewAdapter<YuEDetailBean> {
    public YueDetailAdapter(List<YuEDetailBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }

    /**
     * Always inflates item_rlv_yu_e_layout; layout ids passed here are ignored.
     */
    public YueDetailAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.item_rlv_yu_e_layout);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, YuEDetailBean items) {
        viewHolder.setText(R.id.item_date_tv,getData(position).date+"结算收入");
        // Values are concatenated as they are, so an amount field holding 12.5 shows as ￥12.5.
        viewHolder.setText(R.id.item_all_income_tv,"￥" +getData(position).allIncome);
        viewHolder.setText(R.id.item_bottom_first_num_tv,"￥" +getData(position).selfIncome);
        viewHolder.setText(R.id.item_bottom_second_num_tv,"￥" +getData(position).selfableIncome);
    }
}
