/*
 * Binds ranking list rows: a name, a count, a rank badge and a round avatar. The first three rows
 * show medal images, and later rows show their rank number.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.BangBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

/**
 * @Desc: 首页 榜单列表
 */
public class FragBangItemAdapter extends HelperRecyclerViewAdapter<BangBean> {
    public FragBangItemAdapter(List<BangBean> datas, Context context, int... layout) {
        super(datas, context, layout);
    }

    public FragBangItemAdapter( Context context, int... layout) {
        // The layout arguments are ignored, and the ranking item layout is always used.
        super(context, R.layout.item_bang_rlv_layout);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, BangBean item) {
        // Name, Num and imageUrl are read straight from the bean's fields.
        viewHolder.setText(R.id.name_tv,getData(position).Name);
        viewHolder.setText(R.id.num_tv,getData(position).Num);
       TextView sort_tv=viewHolder.getView(R.id.sort_tv);
        // Each branch sets both the text and the background, so a recycled row never keeps another
        // rank's badge.
        switch (position){
            case 0:
                // The medal rows clear any number left over from a recycled view before their
                // image is set.
                sort_tv.setText("");
                sort_tv.setBackground(mContext.getResources().getDrawable(R.mipmap.first_ic));
                break;
            case 1:
                sort_tv.setText("");
                sort_tv.setBackground(mContext.getResources().getDrawable(R.mipmap.second_ic));
                break;
            case 2:
                sort_tv.setText("");
                sort_tv.setBackground(mContext.getResources().getDrawable(R.mipmap.three_ic));
                break;
            default:
                // Rows after the third get a plain tinted background and a 1-based rank, so
                // position 3 shows "4".
                sort_tv.setBackgroundColor(Color.parseColor("#FFFBF2EB"));
                sort_tv.setText(String.valueOf(position+1));
                break;
        }
        ImageView headerIc=viewHolder.getView(R.id.header_ic);
        LoadImageUtils.glideCircleImage(mContext,getData(position).imageUrl, R.mipmap.find_header,headerIc);

    }
}
