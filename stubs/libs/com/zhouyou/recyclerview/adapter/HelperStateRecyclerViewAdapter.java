// Stand-in for EasyXRecyclerView (com.zhouyou.recyclerview): HelperRecyclerViewAdapter with a state row.
// setState(1 loading, 2 empty, 3 error) shows the matching view as the only (full-width) row; 0 or new
// non-empty data shows the items again.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HelperStateRecyclerViewAdapter<T> extends HelperRecyclerViewAdapter<T> {
    private static final int STATE_TYPE = -1000;
    private int state;

    public HelperStateRecyclerViewAdapter(List<T> data, Context context, int... layoutIds) { super(data, context, layoutIds); }

    public HelperStateRecyclerViewAdapter(Context context, int... layoutIds) { super(context, layoutIds); }

    public abstract View getEmptyView(ViewGroup parent);

    public abstract View getErrorView(ViewGroup parent);

    public abstract View getLoadingView(ViewGroup parent);

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /** True while a state row is shown instead of the items. */
    public boolean isStateRow() { return state != 0; }

    @Override
    public boolean setListAll(List<T> data) {
        if (data != null && !data.isEmpty()) state = 0;
        return super.setListAll(data);
    }

    @Override
    public boolean addItemsToLast(List<T> data) {
        if (data != null && !data.isEmpty()) state = 0;
        return super.addItemsToLast(data);
    }

    @Override
    public int getItemCount() { return state != 0 ? 1 : super.getItemCount(); }

    @Override
    public int getItemViewType(int position) { return state != 0 ? STATE_TYPE - state : 0; }

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType > STATE_TYPE - 4 && viewType < STATE_TYPE) {
            int s = STATE_TYPE - viewType;
            View v = s == 1 ? getLoadingView(parent) : s == 2 ? getEmptyView(parent) : getErrorView(parent);
            return new HelperRecyclerViewHolder(v != null ? v : new View(mContext));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HelperRecyclerViewHolder holder, int position) {
        if (state == 0) super.onBindViewHolder(holder, position);
    }
}
