/*
 * Adapter for a ListView of category names that highlights one chosen row. Count, ids and names
 * are read straight from the list given to the constructor. setSelectItem moves the highlight and
 * makes the list redraw.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.ClassifyMaxBean;

import java.util.List;

public class ClassifyFragListvAdapter extends BaseAdapter {
    private Context mcontent;
    private List<ClassifyMaxBean> maxBeans;
    private int selectItem = 0;
    private ViewHolder viewHolder;

    public ClassifyFragListvAdapter(Context context, List<ClassifyMaxBean> maxBeans) {
        this.mcontent = context;
        this.maxBeans = maxBeans;
    }

    public int getCount() {
        return maxBeans.size();
    }

    /**
     * Returns the position itself, not the bean at that position.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        // The bean's id string is parsed as a long, so it must be a decimal number or parseLong
        // throws NumberFormatException.
        return Long.parseLong(maxBeans.get(i).getId());
    }

    public void setSelectItem(int p) {
        selectItem = p;
        // Invalidating makes the ListView rebuild every row, so the old row loses its highlight
        // and the new one gains it.
        notifyDataSetInvalidated();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mcontent).inflate(R.layout.fragment_classify_listv_item, null);
            viewHolder.title_tv = view.findViewById(R.id.classify_hot_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.title_tv.setText(maxBeans.get(i).getName());
        // The selected and pressed states are both set for the chosen row and both cleared for the
        // others, because a recycled view still carries its old state.
        if (selectItem == i) {
            viewHolder.title_tv.setSelected(true);
            viewHolder.title_tv.setPressed(true);
        } else {
            viewHolder.title_tv.setSelected(false);
            viewHolder.title_tv.setPressed(false);

        }

        return view;
    }


    class ViewHolder {
        TextView title_tv;
    }
}
