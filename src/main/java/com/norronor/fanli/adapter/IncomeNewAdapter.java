/*
 * Binds income summary rows from IncomeListBean into the item_rlv_income_layout row. Each row
 * shows the type label, selfOrderNum, selfIncome and selfableIncome.
 */
package com.norronor.fanli.adapter;

import android.content.Context;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.IncomeListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class IncomeNewAdapter extends HelperRecyclerViewAdapter<IncomeListBean> {
    public IncomeNewAdapter(List<IncomeListBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    public IncomeNewAdapter(Context context, int... layoutResIds) {
        super(context,R.layout.item_rlv_income_layout);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, IncomeListBean item) {
        // The four fields are set as they are, with no label or currency sign added, so any
        // formatting must already be present in the bean's values.
        viewHolder.setText(R.id.income_yu_ge_type_tv,getData(position).type);
        viewHolder.setText(R.id.self_order_num_tv,getData(position).selfOrderNum);
        viewHolder.setText(R.id.self_shopping_income_num_tv,getData(position).selfIncome);
        viewHolder.setText(R.id.selfable_income_num_tv,getData(position).selfableIncome);
    }
}
