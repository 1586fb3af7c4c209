/*
 * RecyclerView adapter for category names that marks one row as chosen. setSelectItem stores the
 * position and rebinds every row, so the chosen row's text view is selected and pressed and the
 * rest are cleared.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.ClassifyMaxBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

/**
 * @Desc: 分类商品 Max列表
 */
public class ClassifyMaxAdapter extends HelperRecyclerViewAdapter<ClassifyMaxBean> {
    private int selectItem = 0;
    private RecyclerView mRlv;

    /**
     * This constructor always uses the category item layout and only stores the passed
     * RecyclerView.
     */
    public ClassifyMaxAdapter(Context context,  RecyclerView M_rlv) {
        super(context, R.layout.fragment_classify_listv_item);
        this.mRlv=M_rlv;
    }

    public ClassifyMaxAdapter(List<ClassifyMaxBean> datas, Context context, int... layout) {
        super(datas, context, layout);
    }


    public void setSelectItem(int p) {
        selectItem = p;
        notifyDataSetChanged();
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder,  int position, ClassifyMaxBean item) {
        TextView title_tv=viewHolder.getView(R.id.classify_hot_tv);
        title_tv.setText(item.getName());
        viewHolder.getView(R.id.maxline);
        // The else branch resets recycled rows. Without it, a view that once showed the chosen row
        // would stay highlighted.
        if (selectItem == position) {
            title_tv.setSelected(true);
            title_tv.setPressed(true);
        } else {
            title_tv.setSelected(false);
            title_tv.setPressed(false);
        }
    }
}
