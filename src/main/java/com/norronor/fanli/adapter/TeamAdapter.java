/*
 * Binds TeamBean members to team rows. The name, invite code, contribution amount and header image
 * are always set. The date, grade and recommendation block are shown or hidden per member. Rows
 * are recycled and keep their last visibility, so each conditional view is set explicitly to
 * VISIBLE or GONE in both branches.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.TeamBean;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class TeamAdapter extends HelperRecyclerViewAdapter<TeamBean>{
    public TeamAdapter(List<TeamBean> datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public TeamAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.fragment_user_team_rlv_item);
    }
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, TeamBean item) {
        viewHolder.setText(R.id.user_team_rlv_item_name_tv,getData(position).getName());
        TextView date_tv=viewHolder.getView(R.id.user_team_rlv_item_date_tv);
        TextView grade_tv=viewHolder.getView(R.id.user_team_rlv_item_grade_tv);
        // equals is called on getDate, so the date must be non-null. The exact string "0" hides
        // the date view; any other value is shown as it is.
        if (getData(position).getDate().equals("0")){
            date_tv.setVisibility(View.GONE);
        }else {
            date_tv.setVisibility(View.VISIBLE);
            date_tv.setText(getData(position).getDate());
        }
        // The grade follows the same rule as the date: "0" hides the view, and anything else is
        // displayed.
        if (getData(position).getGrade().equals("0")){
            grade_tv.setVisibility(View.GONE);
        }else {
            grade_tv.setVisibility(View.VISIBLE);
            grade_tv.setText(getData(position).getGrade());
        }
        LinearLayout ll = viewHolder.getView(R.id.user_team_rlv_item_tuijian_bottom_ll);
        TextView tv = viewHolder.getView(R.id.user_team_rlv_item_new_tuijian_num_tv);
        TextView gongxian_tv=viewHolder.getView(R.id.user_team_rlv_item_gongxian_value_tv);
        TextView code_tv=viewHolder.getView(R.id.user_team_rlv_item_inite_code_tv);
        code_tv.setText(getData(position).getIniteCode());
        LogUtils.logI("QQ","团队adapter图片加载地址::"+getData(position).getImgUrl());

        // isTuiJian toggles the whole bottom LinearLayout. The recommendation count is written
        // only when the block is shown.
        if (getData(position).isTuiJian()){
            ll.setVisibility(View.VISIBLE);
            tv.setText(getData(position).getTuiJianNum());
        }else {
            ll.setVisibility(View.GONE);
        }
        // The contribution is wrapped in fixed text; for example, getGongXian returning "12.5"
        // displays as "贡献金额：￥12.5".
        gongxian_tv.setText("贡献金额：￥"+getData(position).getGongXian());
        ImageView header_iv=viewHolder.getView(R.id.user_team_rlv_item_header_iv);
        // The header goes through glideCircleImage, with user_set_header passed as the default
        // resource.
        LoadImageUtils.glideCircleImage(mContext,getData(position).getImgUrl(),R.mipmap.user_set_header,header_iv);
    }
}
