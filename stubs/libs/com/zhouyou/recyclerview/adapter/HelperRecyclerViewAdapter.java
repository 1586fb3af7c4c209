// Stand-in for EasyXRecyclerView (com.zhouyou.recyclerview): adapter inflating one item layout and binding
// each item through HelperBindData with a HelperRecyclerViewHolder.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public abstract class HelperRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> {
    private final int layoutId;

    public HelperRecyclerViewAdapter(List<T> data, Context context, int... layoutIds) {
        super(data, context);
        layoutId = layoutIds[0];
    }

    public HelperRecyclerViewAdapter(Context context, int... layoutIds) { this(null, context, layoutIds); }

    protected abstract void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, T item);

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HelperRecyclerViewHolder h = new HelperRecyclerViewHolder(mLInflater.inflate(layoutId, parent, false));
        bindClick(h);
        return h;
    }

    @Override
    public void onBindViewHolder(HelperRecyclerViewHolder holder, int position) {
        HelperBindData(holder, position, mList.get(position));
    }
}
