/*
 * Shows one image per UserNewUserGuideBean in the activity_newperson_guide_item layout; no text is
 * bound. Each row's getImgUrl is loaded into newuser_guide_iv through glideLoadImage. The default
 * resource is p_duoduo_logo, the same one UserFindOrderAdapter uses for source type 2.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.UserNewUserGuideBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class UserNewUserGuideRVAdapter extends HelperRecyclerViewAdapter<UserNewUserGuideBean>{
    public UserNewUserGuideRVAdapter(List<UserNewUserGuideBean> datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public UserNewUserGuideRVAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.activity_newperson_guide_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, UserNewUserGuideBean item) {
        ImageView iv=viewHolder.getView(R.id.newuser_guide_iv);
        LoadImageUtils.glideLoadImage(mContext,getData(position).getImgUrl(),R.mipmap.p_duoduo_logo,iv);
    }
}
