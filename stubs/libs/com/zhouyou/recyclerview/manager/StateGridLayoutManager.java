// Stand-in for EasyXRecyclerView (com.zhouyou.recyclerview): grid whose state row (see
// HelperStateRecyclerViewAdapter) spans the full width.
package com.zhouyou.recyclerview.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zhouyou.recyclerview.adapter.HelperStateRecyclerViewAdapter;

public class StateGridLayoutManager extends GridLayoutManager {
    private RecyclerView.Adapter adapter;

    public StateGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter instanceof HelperStateRecyclerViewAdapter
                        && ((HelperStateRecyclerViewAdapter) adapter).isStateRow() ? getSpanCount() : 1;
            }
        });
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        adapter = newAdapter;
        super.onAdapterChanged(oldAdapter, newAdapter);
    }
}
