/*
 * Binds agent income records into rows of the activity_user_income_rlv_item_two layout, one
 * IncomeBean per row, showing the name, date, invite code and amount.
 */
package com.norronor.fanli.adapter;

import android.content.Context;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.IncomeBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class IncomeAgentAdapter extends HelperRecyclerViewAdapter<IncomeBean> {
    public IncomeAgentAdapter(List<IncomeBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    public IncomeAgentAdapter(Context context, int... layoutResIds) {
        super(context,R.layout.activity_user_income_rlv_item_two);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, IncomeBean item) {
        // Every value is read through getData(position) instead of the item argument.
        viewHolder.setText(R.id.user_income_rlv_item_name_tv,getData(position).getName());
        viewHolder.setText(R.id.user_income_rlv_item_date_tv,getData(position).getDate());
        // The invite code and amount get fixed labels by concatenation, so code "AB12" and amount
        // 5 show as "邀请码:AB12" and "￥5".
        viewHolder.setText(R.id.user_income_rlv_item_fukuan_hint_tv,"邀请码:"+getData(position).getIniteCode());
        viewHolder.setText(R.id.user_income_rlv_item_fanli_num_tv,"￥"+getData(position).getNum());
    }
}
