/*
 * Shows the user's paid orders as a paged pull-to-refresh list, choosing the order kind from the
 * fragment's arguments. initView builds the list and adapter at once. onLazyLoad reads the type
 * argument and starts at page 1. Refresh and load-more call getDataByNet again with pageNo reset
 * or incremented. getDataByNet picks the endpoint and status code from queryType and posts with a
 * network-then-cache mode. Every reply goes to DataDeal, which updates nextPage and replaces or
 * appends the adapter's rows.
 */
package com.norronor.fanli.fragment.user;

import com.norronor.fanli.config.NetApiConfig;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:付款订单的Fragment
 */

public class UserItemFuKuanOderFormFragment extends BaseLazyLoadFragment {
    private boolean nextPage = false;
    private XRecyclerView order_RecyclerView;
    private UserOrderAdapter orderAdapter;
    /**
     * Static, so the last id read is shared by every instance; it is read again before each
     * request.
     */
    private static String userId;
    private int pageNo=1;
    /**
     * Only used as the adapter's starting rows in initRLV.
     */
    private List<UserOrderBean> orderBeanList=new ArrayList<>();
    /**
     * 0 selects the OrderForm endpoint, and any other value selects JingPinOrderLst; it is set
     * from the type argument on each lazy load.
     */
    private int queryType=0;
    private boolean isFirstOpenPager = true;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(mContext, R.layout.fragment_user_order, null);
        order_RecyclerView = (XRecyclerView) findView(view, R.id.order_RecyclerView);
        // initRLV runs while the view is built, so the adapter already exists when onLazyLoad
        // fires the first request.
        initRLV();
        return view;
    }

    @Override
    public void onLazyLoad() {
        // Arguments must be set; a missing type key reads as 0, which selects the OrderForm
        // endpoint.
        queryType = getArguments().getInt("type");
        pageNo=1;
        getDataByNet();
    }

    @Override
    public void initEvent() {

    }
    private void initRLV() {
        order_RecyclerView.setRefreshProgressStyle(22);
        order_RecyclerView.setLoadingMoreProgressStyle(8);
        order_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        order_RecyclerView.setLoadingMoreEnabled(true);
        orderAdapter = new UserOrderAdapter(mContext);
        order_RecyclerView.setAdapter(orderAdapter);
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        order_RecyclerView.setLayoutManager(manager);
        orderAdapter.setListAll(orderBeanList);
        order_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are cleared before page 1 is fetched, so the reply is appended to
                        // an empty list.
                        if (orderAdapter.getItemCount()>0){
                            orderAdapter.clear();
                        }
                        pageNo=1;
                        getDataByNet();
                        // The indicator stops once the request is issued, not when its reply
                        // arrives.
                        order_RecyclerView.refreshComplete();
                    }
                },1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without a next page from the last non-empty reply, only a toast is shown
                        // and pageNo stays the same.
                        if (nextPage){
                            pageNo++;
                            getDataByNet();
                        }else {
                          ToastUtils.toastShort(getActivity(),"没有更多数据了");
                        }
                        order_RecyclerView.loadMoreComplete();
                    }
                },1000);
            }
        });
        orderAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object o, int position) {


            }
        });
    }

    /**
     * 获得已付款数据
     */
    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // "_" is the stored value this code treats as logged out.
        if (!userId.equals("_")){
            String Url;
            String status;
            // queryType 0 pairs OrderForm with status 12; any other value pairs JingPinOrderLst
            // with status 16.
            if (queryType==0){
                Url=NetApiConfig.OrderForm;
                status="12";
            }else {
                Url=NetApiConfig.JingPinOrderLst;
                //精品状态码有所区别
                status="16";
            }
            // REQUEST_FAILED_READ_CACHE makes OkGo try the network first and deliver a stored
            // reply through onCacheSuccess only if that request fails.
            OkGo.<String>post(Url).tag(this)
                 //缓存模式
                 .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                 .params("userId",userId)
                 .params("status",status)
                 .params("pageNo",pageNo)
                 .execute(new StringCallback() {
                 @Override
                  public void onSuccess(Response<String> response) {
                       DataDeal(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached page is parsed exactly like a live one.
                        DataDeal(response.body());
                    }
                });
        }else {
            Toast.makeText(getActivity(),"你已退出登录...！",Toast.LENGTH_SHORT).show();
            // SkipToLoginUtils handles the move to the login screen; no request is made.
            SkipToLoginUtils.toLogin(getActivity());
        }

    }
    /**
     * Parses the reply with fastjson and toasts errMsg when bizSucc is false. An empty orderLst
     * leaves nextPage and the rows untouched.
     */
    private void DataDeal(String data) {
        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(data);
        LogUtils.logI("QQ","已付款订单信息"+JsonFormat.format(data));
       try {
            if (object.getBooleanValue("bizSucc")){
                if (object.getJSONArray("orderLst").size()>0) {
                    nextPage=object.getBooleanValue("next");
                    List<UserOrderBean> orderBeen=new ArrayList<>();
                    // queryType is passed with the raw string to JsonUtils.OrderUtil, which builds
                    // the beans.
                    orderBeen= JsonUtils.OrderUtil(data,mContext,queryType);
                    //已获得新的数据 ，判断是否要清空数据
                    if (orderAdapter.getList().size()>50||isFirstOpenPager){
                        // The first reply only flips the flag and replaces the seeded rows. Later
                        // replies clear the list first, but only when it holds more than 50 rows:
                        // 51 rows plus a 10-row page leaves 10 rows.
                        if (isFirstOpenPager){
                            isFirstOpenPager=false;
                        }else {
                            orderAdapter.clear();
                        }
                        orderAdapter.setListAll(orderBeen);
                    }else {
                        // At 50 rows or fewer the page is appended, so 40 rows plus a 10-row page
                        // gives 50.
                        orderAdapter.addItemsToLast(orderBeen);
                    }
                }
            }else {
                ToastUtils.toastShort(getActivity() ,object.getString("errMsg"));
            }
       }catch (Exception e){
             // Any exception while handling the reply ends DataDeal with no further changes to the
             // list.
             return;
       }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
