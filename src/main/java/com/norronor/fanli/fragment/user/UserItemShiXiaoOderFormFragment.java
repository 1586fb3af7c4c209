/*
 * Shows one kind of the user's orders, fetched page by page when this lazily loaded fragment first
 * becomes visible. The "type" argument read at lazy load selects the endpoint and a fixed status
 * code. Both the network result and, if the network request fails, the cached result go to
 * DataDeal. DataDeal keeps nextPage current and merges each page into the adapter. The first
 * response, refresh and load-more differ only in whether the adapter already holds rows and
 * whether isFirstOpenPager is still set.
 */
package com.norronor.fanli.fragment.user;

import com.norronor.fanli.config.NetApiConfig;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.adapter.UserOrderAdapter;
import com.norronor.fanli.base.BaseLazyLoadFragment;
import com.norronor.fanli.bean.UserOrderBean;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserItemShiXiaoOderFormFragment extends BaseLazyLoadFragment {
    private XRecyclerView order_RecyclerView;
    private UserOrderAdapter orderAdapter;
    private boolean nextPage = false;
    private int pageNo = 1;
    private static String userId;
    private List<UserOrderBean> orderBeanList = new ArrayList<>();

    /**
     * Taken from the "type" argument at lazy load; 0 selects OrderForm with status "13", any other
     * value JingPinOrderLst with status "20", and it is also passed to the parser.
     */
    private int queryType = 0;
    /**
     * True until the first non-empty response has been applied; that first response always goes
     * through setListAll.
     */
    private boolean isFirstOpenPager = true;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = View.inflate(mContext, R.layout.fragment_user_order, null);
        order_RecyclerView = (XRecyclerView) findView(rootView, R.id.order_RecyclerView);
        initRLV();
        return rootView;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onLazyLoad() {
        // getArguments() must be non-null and the fragment needs an int under "type"; a missing
        // key yields 0.
        queryType = getArguments().getInt("type");
        pageNo = 1;
        getDataByNet();
    }

    private void initRLV() {
        order_RecyclerView.setRefreshProgressStyle(22);//下拉刷新动画效果
        order_RecyclerView.setLoadingMoreProgressStyle(8);
        order_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        order_RecyclerView.setLoadingMoreEnabled(true);
        orderAdapter = new UserOrderAdapter(mContext);
        order_RecyclerView.setAdapter(orderAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        order_RecyclerView.setLayoutManager(gridLayoutManager);
        orderAdapter.setListAll(orderBeanList);
        //监听
        order_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before the request means DataDeal later sees an empty list of
                        // at most 50 rows and appends, so the refreshed page replaces the old
                        // rows.
                        if (orderAdapter.getItemCount() > 0) {
                            orderAdapter.clear();
                        }
                        pageNo = 1;
                        getDataByNet();
                        order_RecyclerView.refreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (nextPage) {
                            // Without a next page, no request is made and only the message is
                            // shown.
                            pageNo++;
                            getDataByNet();
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                        }
                        order_RecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });

        //设置适配器Adapter里面的点击事件
        orderAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
            }
        });
    }

    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            String orderUrl;
            String status;
            if (queryType == 0) {
                orderUrl = NetApiConfig.OrderForm;
                // The endpoint and status are chosen together, so both always come from the same
                // branch of queryType.
                status = "13";
            } else {
                orderUrl = NetApiConfig.JingPinOrderLst;
                status = "20";
            }
            OkGo.<String>post(orderUrl)
                    .tag(this)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//缓存模式
                    .params("userId", userId)
                    .params("status", status)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            DataDeal(response.body());
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            DataDeal(response.body());
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "你已退出登录...！", Toast.LENGTH_SHORT).show();
            // The value "_" in storage is the logged-out case; the login screen is started from
            // the host activity.
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            getActivity().startActivity(intent);
        }

    }

    private void DataDeal(String response) {
        JSONObject object = JSON.parseObject(response);
        LogUtils.logI("QQ", "已失效订单信息" + JsonFormat.format(response));

        try {
            if (object.getBooleanValue("bizSucc")) {
                if (object.getJSONArray("orderLst").size() > 0) {
                    //获取是否有下一进
                    nextPage = object.getBooleanValue("next");
                    List<UserOrderBean> orderBeans = new ArrayList<>();
                    orderBeans = JsonUtils.OrderUtil(response, mContext, queryType);
                    // After the first page, rows are appended while the adapter holds at most 50.
                    // For example, a 20-row list grows to 40 on the next page, but once 60 rows
                    // are shown, the next page clears the adapter and replaces all rows.
                    if (orderAdapter.getList().size() <= 50 && !isFirstOpenPager) {
                        orderAdapter.addItemsToLast(orderBeans);
                    } else {
                        // The first response skips clear() because the adapter holds only the
                        // empty initial list; it also flips the flag so later pages can append.
                        if (isFirstOpenPager) {
                            isFirstOpenPager = false;
                        } else {
                            orderAdapter.clear();
                        }
                        orderAdapter.setListAll(orderBeans);
                    }
                }
            } else {
                // When bizSucc is false, the server's errMsg is shown and the rows and nextPage
                // stay as they were.
                ToastUtils.toastShort(getActivity(), object.getString("errMsg"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
