/*
 * RecyclerView counterpart of TiXianRecordListViewAdapter. It uses the same
 * money_tixian_record_item_list layout and writes each TiXianRecordBean's state, "￥"-prefixed
 * amount and date into the same three views.
 */
package com.norronor.fanli.adapter;

import android.content.Context;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.TiXianRecordBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class TiXianRecordRVAdapter extends HelperRecyclerViewAdapter<TiXianRecordBean> {
    public TiXianRecordRVAdapter(List datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public TiXianRecordRVAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.money_tixian_record_item_list);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, TiXianRecordBean item) {
        viewHolder.setText(R.id.user_nmoney_tixian_record_hint_tv,getData(position).getState());
        // For example, an amount of "100.00" displays as "￥100.00".
        viewHolder.setText(R.id.user_nmoney_tixian_record_num,"￥"+getData(position).getAmount());
        viewHolder.setText(R.id.user_nmoney_tixian_record_date_tv,getData(position).getDate());
    }

}
