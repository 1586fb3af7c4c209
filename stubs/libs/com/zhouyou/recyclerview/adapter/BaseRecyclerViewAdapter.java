// Stand-in for EasyXRecyclerView (com.zhouyou.recyclerview): adapter holding its own copy of the items, with
// an item click listener (position = data position).
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {
    protected Context mContext;
    protected LayoutInflater mLInflater;
    protected final List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public BaseRecyclerViewAdapter(List<T> data, Context context) {
        mContext = context;
        mLInflater = LayoutInflater.from(context);
        if (data != null) mList.addAll(data);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) { itemClickListener = listener; }

    /** Makes a click on the holder's root view report its item to the listener set at click time. */
    protected void bindClick(final HelperRecyclerViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (itemClickListener != null && pos >= 0 && pos < mList.size()) itemClickListener.onItemClick(v, mList.get(pos), pos);
        });
    }

    public T getData(int index) { return mList.get(index); }

    public List<T> getList() { return mList; }

    @Override
    public int getItemCount() { return mList.size(); }

    public boolean setListAll(List<T> data) {
        mList.clear();
        if (data != null) mList.addAll(data);
        notifyDataSetChanged();
        return true;
    }

    public boolean addItemsToLast(List<T> data) {
        boolean r = data != null && mList.addAll(data);
        notifyDataSetChanged();
        return r;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
