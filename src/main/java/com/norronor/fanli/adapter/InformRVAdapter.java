/*
 * Lists notice items with a name, a content line and a small image. It holds the caller's list by
 * reference, so update redraws all rows after the caller changes it. Rows come from
 * fragment_inform_item_rlv with their views cached in MyHolder, and getItemId simply returns the
 * position. netImage maps a slot number to a placeholder and loads a URL into any ImageView.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.bean.InformBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;

import java.util.List;

public class InformRVAdapter extends RecyclerView.Adapter<InformRVAdapter.MyHolder> {
    private Context myContext;
    private InformBean viewBean;
    private List<InformBean> informBeanList;

    public InformRVAdapter(Context context, List<InformBean> list) {
        myContext = context;
        informBeanList = list;
    }

    @Override
    public int getItemCount() {
        return informBeanList.size();
    }

    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with no parent, so the layout params on the XML root are dropped.
        View view = View.inflate(myContext, R.layout.fragment_inform_item_rlv, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int i) {
        //绑定数据
        viewBean = informBeanList.get(i);
        // viewBean is overwritten on each bind and holds only the last bound row. The name gets a
        // trailing "  >", so "Sale" shows as "Sale  >".
        myHolder.Name_tv.setText(viewBean.getName() + "  >");
        myHolder.content_tv.setText(viewBean.getContent());
        //小的图片
        LoadImageUtils.glideLoadImage(myContext, viewBean.getImgUrl(), R.mipmap.fragment_inform_act_info_item_ic, myHolder.img_Iv);

        //点击事件
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("goods_ID", (int) getItemId(i));  //位置
            }
        });
    }

    //网络获取图片
    public void netImage(ImageView imageView, String url, int imageIndex)
    {
        int img_default_id;
        // Slot 1 and any unknown slot get home_you_haohuo, slot 2 gets
        // home_youhaohuo_goods_ic_one, and slot 3 gets home_youhaohuo_goods_ic_two. A slot of 7
        // therefore falls back to home_you_haohuo.
        switch (imageIndex) {
            case 1:
                img_default_id = R.mipmap.home_you_haohuo;
                break;
            case 2:
                img_default_id = R.mipmap.home_youhaohuo_goods_ic_one;
                break;
            case 3:
                img_default_id = R.mipmap.home_youhaohuo_goods_ic_two;
                break;
            default:
                img_default_id = R.mipmap.home_you_haohuo;
        }

        LoadImageUtils.glideLoadImage(myContext, url, img_default_id, imageView);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are inserted or removed and do not identify
        // items across changes.
        return position;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img_Iv;
        TextView Name_tv, content_tv, date_tv;

        public MyHolder(View view) {
            super(view);
            img_Iv = (ImageView) view.findViewById(R.id.fragment_inform_item_iv);
            Name_tv = (TextView) view.findViewById(R.id.fragment_inform_item_actname_tv);
            content_tv = (TextView) view.findViewById(R.id.fragment_inform_item_detail_tv);
            date_tv = (TextView) view.findViewById(R.id.fragment_inform_item_date);
        }
    }
}
