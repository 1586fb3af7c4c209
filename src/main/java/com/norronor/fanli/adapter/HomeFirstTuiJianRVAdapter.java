/*
 * Shows the home page recommendation rows. Each row gets an activity name, a detail line and three
 * network images, and a tap opens GoodsListActivity searching by that activity name. The adapter
 * keeps the caller's list by reference, so the caller changes that list and then calls update to
 * redraw every row. onBindViewHolder fills the views cached in MyHolder and passes image loading
 * to netImage, which picks a placeholder by slot.
 */
package com.norronor.fanli.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.GoodsListActivity;
import com.norronor.fanli.bean.HomeTuiJianRVBean;
import com.norronor.fanli.utils.picture.LoadImageUtils;

import java.util.List;

public class HomeFirstTuiJianRVAdapter extends RecyclerView.Adapter<HomeFirstTuiJianRVAdapter.MyHolder> {
    private Context myContext;
    private HomeTuiJianRVBean viewBean;
    private List<HomeTuiJianRVBean> tuiJianRVBeanList;

    public HomeFirstTuiJianRVAdapter(Context context, List<HomeTuiJianRVBean> list) {
        myContext = context;
        tuiJianRVBeanList = list;
    }

    @Override
    public int getItemCount() {
        return tuiJianRVBeanList.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are kept as strings and must parse as decimal longs; a non-numeric id makes
        // Long.parseLong throw.
        return Long.parseLong(tuiJianRVBeanList.get(i).getId());
    }


    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View.inflate with a null parent skips the parent's layout params, so the layout_width
        // and layout_height on the XML root are not applied.
        View view = View.inflate(myContext, R.layout.home_firstpager_tuijian_rlv_item, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int i) {
        //绑定数据
        viewBean = tuiJianRVBeanList.get(i);
        // viewBean is a shared field overwritten on every bind, so it only holds the most recently
        // bound row and must not be read later for a specific position.
        myHolder.name_tv.setText(viewBean.getActiveName());
        myHolder.detail_tv.setText(viewBean.getActiveDetail());
        netImage(myHolder.mini_Iv, viewBean.getMiniImgUrl(), 1);//小的图片
        netImage(myHolder.first_iv, viewBean.getImgUrlOne(), 2);
        netImage(myHolder.second_iv, viewBean.getImgUrlTwo(), 3);

        //点击事件
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bound index i and reads the list at tap time, so the
                // search name comes from whatever bean sits at index i when the row is tapped.
                Intent intent = new Intent(myContext, GoodsListActivity.class);
                intent.putExtra("searchName", tuiJianRVBeanList.get(i).getActiveName());
                myContext.startActivity(intent);
            }
        });
    }

    //网络获取图片
    public void netImage(ImageView imageView, String url, int imageIndex)
    {
        int img_default_id;
        // imageIndex selects the placeholder: 1 for the mini icon, 2 for the first goods image, 3
        // for the second goods image. Any other value falls back to the mini icon.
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

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView mini_Iv, first_iv, second_iv;
        TextView name_tv, detail_tv;

        public MyHolder(View view) {
            super(view);
            mini_Iv = (ImageView) view.findViewById(R.id.home_you_haohuo_iv);
            name_tv = (TextView) view.findViewById(R.id.home_you_haohuo_text);
            detail_tv = (TextView) view.findViewById(R.id.home_you_haohuo_addcontent);
            first_iv = (ImageView) view.findViewById(R.id.home_youhaohuo_goods_ic_one_id);
            second_iv = (ImageView) view.findViewById(R.id.home_youhaohuo_goods_ic_two_id);
        }
    }
}
