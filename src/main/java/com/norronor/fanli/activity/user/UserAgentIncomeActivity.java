/*
 * Shows the signed-in user's founder income: a total amount and a paged list of income records
 * from the agentIncome endpoint. onCreate builds the list view and then requests page 1.
 * Pull-to-refresh goes back to page 1, and pull-up loads the next page while the server's next
 * flag allows it. Each response, live or cached, goes through DataDeal. DataDeal reads
 * isFirstOpenPager, isRefresh and isLoadmore to decide whether to update the total and whether to
 * replace or append the list. A stored user id of "_" sends the user to the login screen instead
 * of making a request.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.IncomeAgentAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.IncomeBean;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户模块的代理收益页面
 */

public class UserAgentIncomeActivity extends BaseActivity {

    private IncomeAgentAdapter incomeAgentAdapter = null;
    private TextView agent_income_allprice_tv;
    private XRecyclerView agent_income_record_rlv;
    private Activity mContext;

    /**
     * Re-read from preferences on every request, so a logout between pages is caught before the
     * next call.
     */
    private static String userId;
    /**
     * Page number sent to the server, starting at 1; refresh resets it to 1 and each accepted
     * load-more raises it by one.
     */
    private int pageNo = 1;
    private List<IncomeBean> incomeBeanList = new ArrayList<>();
    /**
     * Copied from the response's next field, but only when that response contains records; it
     * gates load-more.
     */
    private boolean nextPage = false;
    /**
     * True until the first non-empty page is shown; while true, the progress dialog is used and
     * the list is replaced rather than appended.
     */
    private boolean isFirstOpenPager = true;
    /**
     * isRefresh and isLoadmore mark which gesture started the pending request; either one keeps
     * DataDeal from overwriting the total amount.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agent_income);
        // initView must run first because it sets mContext, which initRLV and the request both
        // use.
        initView();
        initData();
    }

    @Override
    public void initView() {
        agent_income_allprice_tv = findView(R.id.agent_income_allprice_tv);
        agent_income_record_rlv = findView(R.id.agent_income_record_rlv);
        mTitle.setText("创始人收益");

        mContext = UserAgentIncomeActivity.this;
        initRLV();
    }

    @Override
    public void initData() {
        getDataByNet();
    }

    private void initRLV() {
        if (incomeAgentAdapter == null) {
            incomeAgentAdapter = new IncomeAgentAdapter(mContext);
        }
        agent_income_record_rlv.setRefreshProgressStyle(22);
        agent_income_record_rlv.setLoadingMoreProgressStyle(8);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(mContext)
                .drawable(R.drawable.divider_order_shape)
                .size(2)
                .build();
        agent_income_record_rlv.addItemDecoration(divider);
        agent_income_record_rlv.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        agent_income_record_rlv.setLoadingMoreEnabled(true);
        agent_income_record_rlv.setAdapter(incomeAgentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        agent_income_record_rlv.setLayoutManager(layoutManager);
        // Starts the adapter on the empty field list; the first response replaces it through
        // setListAll.
        incomeAgentAdapter.setListAll(incomeBeanList);

        agent_income_record_rlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay, asks for page 1 and marks the request as a refresh;
                // refreshComplete runs as soon as the request is sent, not when its answer
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNo = 1;
                        getDataByNet();
                        agent_income_record_rlv.refreshComplete();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page only if the last non-empty response said there is
                        // one; otherwise the page number stays the same and a toast says there is
                        // no more data.
                        if (nextPage) {
                            isLoadmore = true;
                            pageNo++;
                            getDataByNet();
                        } else {
                            ToastUtils.toastShort(mContext, "没有更多数据了");
                        }
                        agent_income_record_rlv.loadMoreComplete();
                    }
                }, 1000);
            }
        });

        incomeAgentAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {

            }
        });

    }

    /**
     * 联网获取数据
     */
    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // The preference value "_" is treated as logged out, and this branch toasts and opens
        // login instead of requesting.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.agentIncome)
                    .tag(this)
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The dialog is used only for the first load, since refresh and
                            // load-more have the list's own indicators; it is stopped here and
                            // again in onFinish.
                            if (isFirstOpenPager) {
                                stopProgressDialog();
                            }
                            DataDeal(response.body());
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            // If a cached copy is delivered, it goes through DataDeal just like a
                            // live answer.
                            super.onCacheSuccess(response);
                            if (isFirstOpenPager) {
                                stopProgressDialog();
                            }
                            DataDeal(response.body());
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            if (isFirstOpenPager) {
                                startProgressDialog();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (isFirstOpenPager) {
                                stopProgressDialog();
                            }
                        }
                    });
        } else {
            Toast.makeText(mContext, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(mContext);
        }
    }

    /**
     * 数据处理
     */
    private void DataDeal(String body) {
        JSONObject jsonObject = JSON.parseObject(body);
        LogUtils.logI("QQ", "代理收益信息" + JsonFormat.format(body));
        try {
            if (jsonObject.getBooleanValue("bizSucc")) {
                // The total is written only on the first load; refreshes and page loads leave the
                // shown amount as it is.
                if (!isRefresh && !isLoadmore) {
                    agent_income_allprice_tv.setText("￥" + jsonObject.getString("profitAmont"));
                }
                JSONArray cashRecordLst = jsonObject.getJSONArray("cashRecordLst");
                // An empty record list changes nothing: nextPage, the list and the flags all keep
                // their values.
                if (cashRecordLst.size() > 0) {
                    nextPage = jsonObject.getBooleanValue("next");
                    // 展示具体的数据信息
                    List<IncomeBean> incomeBeanList = JsonUtils.InComeUtil(body, mContext, 0);
                    // Replaces instead of appending on the first load, on a refresh, or once the
                    // adapter holds more than 60 items. Example: with 20 items shown, a page-2
                    // load appends and gives 40; with 61 shown, the next page replaces all of
                    // them.
                    if (incomeAgentAdapter.getList().size() > 60 || isFirstOpenPager || isRefresh) {
                        incomeAgentAdapter.setListAll(incomeBeanList);
                        isRefresh = false;
                        isFirstOpenPager = false;
                    } else {
                        incomeAgentAdapter.addItemsToLast(incomeBeanList);
                        isLoadmore = false;
                    }
                }
            } else {
                ToastUtils.toastShort(mContext, jsonObject.getString("errMsg"));
            }
        } catch (Exception e) {

        }
    }

}
