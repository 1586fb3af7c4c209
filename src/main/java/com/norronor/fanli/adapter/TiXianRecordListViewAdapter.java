/*
 * ListView adapter for TiXianRecordBean records. For each new row, getView inflates
 * money_tixian_record_item_list and caches its three TextViews in a ViewHolder stored as the
 * view's tag. For a reused row, it takes the holder back from the tag. It then writes the date,
 * the amount with a "￥" prefix, and the state.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.TiXianRecordBean;

import java.util.List;

public class TiXianRecordListViewAdapter extends BaseAdapter {
    private Context mcontent;
    private List<TiXianRecordBean> recordBeanList;
    /**
     * Holds the holder of the row most recently handled by getView. It is reassigned on every
     * call, so it carries no state between rows.
     */
    private ViewHolder viewHolder;
    public TiXianRecordListViewAdapter(Context mcontent, List<TiXianRecordBean> recordBeanList) {
        this.mcontent = mcontent;
        this.recordBeanList = recordBeanList;
    }

    @Override
    public int getCount() {
        return recordBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the record's id string parsed as a long; for example, "42" gives 42L. A
        // non-numeric or null id makes Long.parseLong throw.
        return Long.parseLong(recordBeanList.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mcontent).inflate(R.layout.money_tixian_record_item_list, null);
            viewHolder.date_tv=convertView.findViewById(R.id.user_nmoney_tixian_record_date_tv);
            viewHolder.num_tv=convertView.findViewById(R.id.user_nmoney_tixian_record_num);
            viewHolder.state_tv=convertView.findViewById(R.id.user_nmoney_tixian_record_hint_tv);
            // Storing the holder as the tag lets the else branch skip findViewById for recycled
            // rows.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.date_tv.setText(recordBeanList.get(position).getDate());
        viewHolder.num_tv.setText("￥"+recordBeanList.get(position).getAmount());
        viewHolder.state_tv.setText(recordBeanList.get(position).getState());
        return convertView;
    }
    class ViewHolder{
        TextView date_tv,num_tv,state_tv;
    }
}
