/*
 * Binds TeamMemberListBean members to expandable rows. Each bean's isOpen flag decides whether the
 * extra-info block and the "see info" link are visible. Binding applies the flag, and a tap on the
 * row root flips it and updates both views in place. Tapping the link opens
 * UserTeamMemberDetailActivity for that member. Several fields get fixed Chinese prefixes, and the
 * header image loads through glideCircleImage with header_new_ic as the default.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.activity.user.UserTeamMemberDetailActivity;
import com.norronor.fanli.bean.TeamMemberListBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class TeamMemberListAdapter extends HelperRecyclerViewAdapter<TeamMemberListBean>{
    public TeamMemberListAdapter(List<TeamMemberListBean> datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public TeamMemberListAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.item_rlv_team_member_list_layout);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, TeamMemberListBean item) {
        viewHolder.setText(R.id.item_name_tv,getData(position).userName);
        viewHolder.setText(R.id.item_tuijian_tv,"邀请码:"+getData(position).code);
        viewHolder.setText(R.id.now_month_shopping_time_tv,"本月有效购物次数:"+getData(position).thisMonthEffecShoppingTimes);
        viewHolder.setText(R.id.item_date_tv,"注册时间:"+getData(position).date);
        viewHolder.setText(R.id.item_tuijian_bottom_tv,getData(position).tuijianPerson);
        viewHolder.setText(R.id.item_inite_code_bottom_tv,getData(position).tuijianPersonCode);
        // The count gets a unit suffix; for example, a thisMonthShoppingTimes of 4 displays as
        // "4次".
        viewHolder.setText(R.id.item_shopping_times_tv,getData(position).thisMonthShoppingTimes+"次");
        ImageView header_iv=viewHolder.getView(R.id.item_header_iv);
        //全部展开的关键
        final LinearLayout rootLayout = (LinearLayout)viewHolder.getView(R.id.item_rootView);
        final RelativeLayout more_info_rl = (RelativeLayout) viewHolder.getView(R.id.more_info_rl);
        final TextView item_seeInfo_tv = (TextView)viewHolder.getView(R.id.item_seeInfo_tv);
        // Views are recycled, so isOpen must be applied on every bind. Without this, a row could
        // show another member's expanded state.
        more_info_rl.setVisibility(getData(position).isOpen ? View.VISIBLE : View.GONE);
        item_seeInfo_tv.setVisibility(getData(position).isOpen ? View.VISIBLE : View.GONE);
        // A new listener is attached on every bind and replaces the previous one, so the captured
        // position and views belong to the row just bound.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getData(position).isOpen){  //没有展开
                    more_info_rl.setVisibility(View.VISIBLE);
                    item_seeInfo_tv.setVisibility(View.VISIBLE);
                    // The flag is written back into the bean so the state survives when the row
                    // scrolls away and is bound again.
                    getData(position).isOpen=true;
                }else {
                    more_info_rl.setVisibility(View.GONE);
                    item_seeInfo_tv.setVisibility(View.GONE);
                    getData(position).isOpen=false;
                }
            }
        });
        item_seeInfo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives only the member's userId, under the extra key
                // "teamUserId".
                Intent detial_intent = new Intent(mContext,UserTeamMemberDetailActivity.class);
                detial_intent.putExtra("teamUserId",getData(position).userId);
                mContext.startActivity(detial_intent);
            }
        });
        LoadImageUtils.glideCircleImage(mContext,getData(position).headerUrl,R.mipmap.header_new_ic,header_iv);
    }
}
