/*
 * Shows the signed-in user's orders, one page at a time, in a lazily loaded fragment. The host
 * calls setSourceType and setQueryType before loading: the source type picks the endpoint, and
 * both values go out as request parameters. The first lazy load, pull-to-refresh and load-more all
 * go through getDataByNet, which posts the current pageNo and passes the response body to
 * DataDeal. DataDeal stores whether a further page exists in nextPage. It then appends to or
 * replaces the adapter's rows, depending on the isLoadMore flag that only the load-more path sets.
 */
package com.norronor.fanli.fragment.user;

import com.norronor.fanli.config.NetApiConfig;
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
import com.norronor.fanli.adapter.UserOrderAdapter;
import com.norronor.fanli.base.BaseLazyLoadFragment;
import com.norronor.fanli.bean.UserOrderBean;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserItemOderFormFragment extends BaseLazyLoadFragment {

    private XRecyclerView order_RecyclerView;
    private UserOrderAdapter orderAdapter;
    /**
     * Copied from the "next" field of the latest non-empty response; load-more asks for another
     * page only while this is true.
     */
    private boolean nextPage = false;
    /**
     * Page number sent as pageNo, starting at 1; lazy load and refresh reset it to 1, and only
     * load-more increments it.
     */
    private int pageNo = 1;
    /**
     * Static, so every instance of this fragment shares it, and each request overwrites it.
     */
    private static String userId;
    private List<UserOrderBean> orderBeanList = new ArrayList<>();

    private String status = "";
    /**
     * 0 selects the OrderForm endpoint and any other value selects JingPinOrderLst; the value is
     * also sent as a parameter and passed to the parser.
     */
    private int sourceType = 0;
    private boolean isFirstOpenPager = true;
    /**
     * Set just before a load-more request and cleared once DataDeal has applied a page, so
     * DataDeal knows to append rather than replace.
     */
    private boolean isLoadMore = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = View.inflate(mContext, R.layout.fragment_user_order, null);
        order_RecyclerView = (XRecyclerView) findView(rootView, R.id.order_RecyclerView);
        initRLV();
        return rootView;
    }

    public void setSourceType(String type) {
        // Non-numeric text makes Integer.parseInt throw; for example "1" later routes requests to
        // JingPinOrderLst.
        sourceType = Integer.parseInt(type);
    }

    public void setQueryType(String type) {
        // Stored unchanged and sent as the status parameter of every later request, so it must be
        // set before the lazy load to affect the first page.
        status = type;
    }

    @Override
    public void onLazyLoad() {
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
        // The adapter starts with the empty orderBeanList, so nothing shows until the first
        // response arrives.
        orderAdapter.setListAll(orderBeanList);
        //监听
        order_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh does not clear the adapter here; the rows are replaced only when
                        // DataDeal receives a non-empty first page.
                        pageNo = 1;
                        getDataByNet();
                        // getDataByNet only queues the request, so the refresh header closes
                        // before the response arrives.
                        order_RecyclerView.refreshComplete();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When there is no next page, pageNo stays unchanged and no request is
                        // sent.
                        if (nextPage) {
                            isLoadMore = true;
                            pageNo++;
                            getDataByNet();
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                        }
                        order_RecyclerView.loadMoreComplete();
                    }
                }, 500);
            }
        });
    }

    private void getDataByNet() {
        // The id is read again on every call; the value "_" takes the logged-out branch, which
        // opens the login screen.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            String orderUrl;
            if (sourceType == 0) {
                orderUrl = NetApiConfig.OrderForm;
            } else {
                orderUrl = NetApiConfig.JingPinOrderLst;
            }

            // NO_CACHE means every request goes to the network; tag(this) groups the request under
            // this fragment in OkGo.
            OkGo.<String>post(orderUrl)
                    .tag(this)
                    .params("userId", userId)
                    .cacheMode(CacheMode.NO_CACHE)//缓存模式
                    .params("sourceType", sourceType)
                    .params("status", status)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            DataDeal(response.body());
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(getActivity());
        }

    }

    private void DataDeal(String response) {
        JSONObject object = JSON.parseObject(response);
        LogUtils.logI("QQ", "全部订单信息" + JsonFormat.format(response));

        try {
            if (object.getBooleanValue("bizSucc")) {
                // An empty orderLst leaves nextPage and the rows unchanged; a missing orderLst
                // makes size() throw, and the catch below absorbs it.
                if (object.getJSONArray("orderLst").size() > 0) {
                    //获取是否有下一进
                    nextPage = object.getBooleanValue("next");
                    List<UserOrderBean> orderBeans = new ArrayList<>();
                    orderBeans = JsonUtils.OrderUtil(response, mContext, sourceType);
                    if (orderBeans != null && orderBeans.size() > 0) {
                        // Appends only during load-more while the list holds at most 50 rows. For
                        // example, with 60 rows shown, the next load-more page replaces the whole
                        // list instead of being appended.
                        if (orderAdapter.getList().size() <= 50 && isLoadMore) {
                            orderAdapter.addItemsToLast(orderBeans);
                            isLoadMore = false;
                        } else {
                            orderAdapter.setListAll(orderBeans);
                            isLoadMore = false;
                        }
                    } else {
                        ToastUtils.toastShort(mContext, "没有数据啦！");
                    }

                }
            } else {
                // bizSucc is false, so the server's errMsg is shown and the list is left
                // untouched.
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
