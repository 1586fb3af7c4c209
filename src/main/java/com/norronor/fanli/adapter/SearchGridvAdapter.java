/*
 * Feeds a grid with one text cell per string in the given list, reusing a cell when the grid
 * passes one back.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronor.fanli.R;

import java.util.List;

/**
 * 热门搜索词网格，每格一个词
 */
public class SearchGridvAdapter extends BaseAdapter {

    private Context mcontent;
    private List<String> hotList;

    public SearchGridvAdapter(Context context, List<String> list) {
        mcontent = context;
        // The list is kept as passed, not copied, so count and items follow the caller's list;
        // changes still need notifyDataSetChanged to appear.
        hotList = list;
    }

    @Override
    public int getCount() {
        return hotList.size();
    }

    @Override
    public Object getItem(int i) {
        return hotList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mcontent, R.layout.search_grid_item, null);
        }
        ((TextView) view).setText(hotList.get(i));
        return view;
    }
}
