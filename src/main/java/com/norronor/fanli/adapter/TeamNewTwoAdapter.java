/*
 * Fills the eight numbered text views of an item_rlv_team_manager_two row from one
 * TeamManagerBean. The fields map one-to-one, in order, onto one_tv through eight_tv: paiMin,
 * memberName, memberYouXiao, allSelfShoppingIncome, allShoppingTime, taobaoShoppingTime,
 * jdShoppingTime and pddShoppingTime.
 */
package com.norronor.fanli.adapter;

import android.content.Context;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.TeamManagerBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class TeamNewTwoAdapter extends HelperRecyclerViewAdapter<TeamManagerBean> {

    public TeamNewTwoAdapter(List<TeamManagerBean> datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public TeamNewTwoAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.item_rlv_team_manager_two);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, TeamManagerBean item) {
        // The views are numbered rather than named, so reordering these calls silently moves
        // values between columns.
        viewHolder.setText(R.id.one_tv,getData(position).paiMin);
        viewHolder.setText(R.id.two_tv,getData(position).memberName);
        viewHolder.setText(R.id.three_tv,getData(position).memberYouXiao);
        viewHolder.setText(R.id.four_tv,getData(position).allSelfShoppingIncome);
        viewHolder.setText(R.id.five_tv,getData(position).allShoppingTime);
        viewHolder.setText(R.id.six_tv,getData(position).taobaoShoppingTime);
        viewHolder.setText(R.id.seven_tv,getData(position).jdShoppingTime);
        viewHolder.setText(R.id.eight_tv,getData(position).pddShoppingTime);

    }
}
