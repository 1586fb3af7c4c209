/*
 * Shows a list of plain strings, one per row, as the text of searchtype_item_btn in the
 * searchtype_item layout. The context-only constructor uses that fixed layout.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class SearchSourceSelectAdapter extends HelperRecyclerViewAdapter<String>{
    public SearchSourceSelectAdapter(List<String> datas, Context mContext, int... layoutIds) {
        super(datas, mContext, layoutIds);
    }

    public SearchSourceSelectAdapter(Context mContext, int... layoutId) {
        super(mContext, R.layout.searchtype_item);
    }
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, String item) {
        // The view is cast to TextView, so the layout must declare searchtype_item_btn as a
        // TextView or a subclass of it, such as Button.
        TextView tv=(TextView)viewHolder.getView(R.id.searchtype_item_btn);
        tv.setText(getData(position));
    }
}
