/*
 * Shows a paged list of income records requested with type "1", with pull-to-refresh and
 * load-more. initView only finds the list; initEvent runs initRLV, which creates the adapter,
 * seeds it with the static incomeBeanList and registers the refresh and load-more handlers.
 * getDataByNet posts the stored user id and pageNo, and both fresh and cached responses go to
 * DataDeal. DataDeal does not use a page flag to choose between appending and replacing. It uses
 * the isFirstOpenPager flag and the adapter's current size, and it ignores responses whose
 * cashRecordLst is empty.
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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.adapter.IncomeOtherAdapter;
import com.norronor.fanli.base.BaseLazyLoadFragment;
import com.norronor.fanli.bean.IncomeBean;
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
 * 收入
 */
public class UserItemTuiGuangIncomeFragment extends BaseLazyLoadFragment {

    private XRecyclerView userIncomeRecyclerView;
    private IncomeOtherAdapter incomeOtherAdapter;

    /**
     * Changed only by a successful response with a non-empty cashRecordLst; an empty page leaves
     * the previous value in place.
     */
    private boolean nextPage = false;
    private int pageNo = 1;
    /**
     * Static, so it is shared by all instances of this class; it is read from storage before every
     * request.
     */
    private static String userId;

    /**
     * True until the first successful non-empty response is handled, which makes that response
     * replace rather than append; nothing in this class sets it back to true.
     */
    private boolean isFirstOpenPager = true;

    /**
     * Static and shared by every instance; it is read only once, to seed the adapter in initRLV,
     * and nothing in this class adds to it.
     */
    private static List<IncomeBean> incomeBeanList = new ArrayList<IncomeBean>();

    public UserItemTuiGuangIncomeFragment() {

    }


    /**
     * Unlike in the team fan lists, the adapter is not created here; it comes from initEvent,
     * which must run before any response reaches DataDeal.
     */
    public View initView(LayoutInflater inflater, ViewGroup container) {   //view初始化
        View incomeView = View.inflate(mContext, R.layout.fragment_user_income_item_other, null);
        userIncomeRecyclerView = (XRecyclerView) findView(incomeView, R.id.userIncomeRecyclerView);
        return incomeView;
    }

    @Override
    public void onLazyLoad() {    //懒加载
        // Setting the page back to 1 does not by itself make the response replace the list;
        // DataDeal decides that from its own state.
        pageNo = 1;
        getDataByNet();
    }

    @Override
    public void initEvent() {  //注册监听事件
        initRLV();
    }

    /**
     * 设置RecyclerView
     */
    private void initRLV() {
        userIncomeRecyclerView.setRefreshProgressStyle(22);
        userIncomeRecyclerView.setLoadingMoreProgressStyle(8);
        userIncomeRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        userIncomeRecyclerView.setLoadingMoreEnabled(true);

        incomeOtherAdapter = new IncomeOtherAdapter(mContext);
        userIncomeRecyclerView.setAdapter(incomeOtherAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        userIncomeRecyclerView.setLayoutManager(layoutManager);

        incomeOtherAdapter.setListAll(incomeBeanList);

        userIncomeRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //                    刷新数据
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        // Refresh empties the adapter before refetching, so the page-1 response
                        // lands in an empty list whether DataDeal appends or replaces.
                        if (incomeOtherAdapter.getItemCount() > 0) {
                            incomeOtherAdapter.clear(); //刷新时候清除数据
                        }
                        pageNo = 1; //加载的页数
                        getDataByNet();
                        // The request above is asynchronous, so the indicator stops once the
                        // request is sent, not when the records arrive.
                        userIncomeRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Load-more requests the next page only when the last non-empty response
                        // said there is one; otherwise it shows the no-more-data toast.
                        if (nextPage) {
                            pageNo++;
                            getDataByNet();
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                        }
                        // Runs whether or not a request was made, so the footer spinner is always
                        // cleared.
                        userIncomeRecyclerView.loadMoreComplete();
                    }
                }, 1000);  //load more data here
            }
        });

        // Taps on an income row are accepted but have no effect.
        incomeOtherAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {

            }
        });
    }

    /**
     * 网络请求数据
     */
    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // A stored id of "_" counts as logged out: no request is sent and the login screen opens.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.user_income_TuiguangAndFanLi)
                    .tag(this)
                    .params("userId", userId)
                    .params("type", "1")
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
            Intent intentLogin = new Intent(getActivity(), UserLoginActivity.class);
            getActivity().startActivity(intentLogin);
        }
    }

    /**
     * 处理网络数据
     */
    private void DataDeal(String response) {
        // Parsing happens outside the try below, so only failures after parsing are swallowed.
        JSONObject json = JSON.parseObject(response);
        LogUtils.logI("QQ", "推广收益信息" + JsonFormat.format(response));
        // Any exception inside the try, such as a successful response without cashRecordLst, is
        // caught and dropped without a message.
        try {
            if (json.getBooleanValue("bizSucc")) {
                // An empty page changes nothing at all, including nextPage.
                if (json.getJSONArray("cashRecordLst").size() > 0) {
                    nextPage = json.getBooleanValue("next");
                    // This local list hides the static field of the same name, which stays
                    // untouched.
                    List<IncomeBean> incomeBeanList = new ArrayList<IncomeBean>();
                    incomeBeanList = JsonUtils.InComeUtil(response, mContext, 1);
                    // Worked cases: the first response has isFirstOpenPager true, so it clears the
                    // flag and replaces the list. A later page arriving while the adapter holds 20
                    // rows is appended. Once the adapter holds 51 or more rows, the next response
                    // clears it and shows only that page.
                    if (incomeOtherAdapter.getList().size() <= 50 && !isFirstOpenPager) { //只加载50条数据
                        incomeOtherAdapter.addItemsToLast(incomeBeanList);
                    } else {
                        if(isFirstOpenPager){
                            isFirstOpenPager = false;
                        }else {
                            incomeOtherAdapter.clear();
                        }
                        incomeOtherAdapter.setListAll(incomeBeanList);
                    }

                }
            } else {
                // Reached only when bizSucc is false; the list and nextPage stay as they were.
                ToastUtils.toastShort(getActivity(), json.getString("errMsg"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
