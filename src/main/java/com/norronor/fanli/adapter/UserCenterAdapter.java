/*
 * Binds UserCenterBottomBean entries to item_rlv_user_center_bottom rows, each with a caption in
 * text_iv and an image in image_iv. The image comes from the bean's imageId. It goes through the
 * three-argument glideLoadImage call, which passes no default resource, unlike the four-argument
 * calls in the other adapters here.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.UserCenterBottomBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class UserCenterAdapter extends HelperRecyclerViewAdapter<UserCenterBottomBean>{

    public UserCenterAdapter(List<UserCenterBottomBean> datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public UserCenterAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.item_rlv_user_center_bottom);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, UserCenterBottomBean item) {
        viewHolder.setText(R.id.text_iv,getData(position).text);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.image_iv);
        LoadImageUtils.glideLoadImage(mContext,getData(position).imageId,imageView);
    }
}
