/*
 * Feeds a grid of second-level category entries, each a title and an icon, through the BaseAdapter
 * contract. When getView is handed a recycled view it reuses it, keeping the child lookups in a
 * ViewHolder stored as the view tag. It then sets the name and loads the image URL, falling back
 * to a bundled icon when the URL is null.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.GriTwoBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;

import java.util.List;

public class FragSecondGriAdapter extends BaseAdapter {

    private Context mcontent;
    private List<GriTwoBean> griSecondBeanList;
    private ViewHolder viewHolder;

    public FragSecondGriAdapter(Context context, List<GriTwoBean> beanList) {
        mcontent = context;
        griSecondBeanList = beanList;
    }

    @Override
    public int getCount() {
        return griSecondBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Ids are stored as strings, so each one must parse as a decimal long; a non-numeric or
        // null id makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(griSecondBeanList.get(i).getId());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflating only when no recycled view is given, and tagging the view, lets scrolling
        // reuse rows without repeating findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mcontent, R.layout.home_secondpager_griv_item, null);
            viewHolder.Image_iv = (ImageView) view.findViewById(R.id.fragment_home_secondpager_gri_item_iv);
            viewHolder.title_tv = (TextView) view.findViewById(R.id.fragment_home_secondpager_gri_item_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.title_tv.setText(griSecondBeanList.get(i).getName());

        if (griSecondBeanList.get(i).getImgUrl() != null) {
            LoadImageUtils.glideLoadImage(mcontent, griSecondBeanList.get(i).getImgUrl(), R.mipmap.home_fragment_second_pager_gri_ic, viewHolder.Image_iv);
        } else {
            viewHolder.Image_iv.setImageResource(R.mipmap.home_fragment_second_pager_gri_ic);
        }

        return view;
    }

    class ViewHolder {
        ImageView Image_iv;
        TextView title_tv;
    }
}
