/*
 * Shows a list of strings, one per row, as the name_tv text of the item_rlv_team_manager_one
 * layout, which the context-only constructor uses. Nothing else in the row is bound.
 */
package com.norronor.fanli.adapter;

import android.content.Context;

import com.norronor.fanli.R;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class TeamNewOneAdapter extends HelperRecyclerViewAdapter<String> {
    public TeamNewOneAdapter(List<String> datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public TeamNewOneAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.item_rlv_team_manager_one);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, String item) {
        viewHolder.setText(R.id.name_tv,getData(position));

    }
}
