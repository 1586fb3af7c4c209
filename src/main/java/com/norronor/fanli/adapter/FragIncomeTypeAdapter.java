/*
 * Binds settlement income records into RecyclerView rows built from the item_rlv_jieshuan_list
 * layout when the context-only constructor is used. For each row it fills the name, description,
 * amount, order and settlement dates and order id, and loads the header image. It also wires a tap
 * on the copy label that puts the order id on the clipboard and shows a short toast.
 */
package com.norronor.fanli.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.IncomeTypeBean;
import com.norronor.fanli.utils.common.ClipDataUtils;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class FragIncomeTypeAdapter extends HelperRecyclerViewAdapter<IncomeTypeBean> {
    public FragIncomeTypeAdapter(List<IncomeTypeBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    public FragIncomeTypeAdapter(Context context, int... layoutResIds) {
        super(context,R.layout.item_rlv_jieshuan_list);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, IncomeTypeBean item) {
        viewHolder.setText(R.id.name_tv,getData(position).name);//结算名字
        viewHolder.setText(R.id.income_num_hint_tv,getData(position).describe);//结算类型
        // The amount text puts the type field in front of a yuan sign and the amount, so type "A"
        // and Amont "3.20" show as "A￥3.20".
        viewHolder.setText(R.id.income_num_tv,getData(position).type+"￥"+getData(position).Amont);
        viewHolder.setText(R.id.order_date,getData(position).dateOrder);
        viewHolder.setText(R.id.jieshuan_date,getData(position).dateJieshaun);
        viewHolder.setText(R.id.order_id_tv,getData(position).orderId);

        TextView order_id_copy_tv=(TextView)viewHolder.getView(R.id.order_id_copy_tv);
        // The listener calls getData(position) when the label is tapped, so it copies whatever
        // item sits at that bound position at click time.
        order_id_copy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //参数1，上下文；参数2，标签（不用管，随便写）；参数3，复制的内容
                ClipDataUtils.putTextIntoClip(mContext, "", getData(position).orderId);
                // The context is cast to Activity for the toast, so this adapter must be built
                // with an Activity context or the tap throws ClassCastException.
                ToastUtils.toastShort((Activity) mContext, "已复制！");
            }
        });
        ImageView header_ic=(ImageView)viewHolder.getView(R.id.header_ic);
        LoadImageUtils.glideLoadImage(mContext,getData(position).headUrl,R.mipmap.header_new_ic,header_ic);

    }
}
