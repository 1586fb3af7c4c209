/*
 * Registers, on construction, an item click listener on a goods list adapter that opens
 * GoodsDetailsActivity for the tapped item.
 */
package com.norronor.fanli.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norronor.fanli.activity.commactivity.GoodsDetailsActivity;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.utils.common.LogUtils;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;

/**
 * Jump to the product details page
 */
public class GoodsListToDetailAdapterListenerUtils {

    public GoodsListToDetailAdapterListenerUtils( HelperRecyclerViewAdapter mAdapter, Activity mActivity) {
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodsInforBean>() {
            @Override
            public void onItemClick(View v, GoodsInforBean data, int position) {
                LogUtils.logI("QQ", "商品位置::" + position);
                try {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the tapped GoodsInforBean as a Serializable under
                    // the key goodsInforBean, so both sides must use that exact key.
                    bundle.putSerializable("goodsInforBean", data);

                    Intent detailsIntent=new Intent(mActivity, GoodsDetailsActivity.class);
                    detailsIntent.putExtras(bundle);
                    LogUtils.logI("QQ","到这儿了");
                    mActivity.startActivity(detailsIntent);

                }catch (Exception e){
                    // Any failure building or starting the intent is only logged, so a failed tap
                    // does nothing visible.
                    LogUtils.logI("QQ","到启动异常");
                }
            }
        });
    }
}
