/*
 * Lists this month's active members of the logged-in user's team in an XRecyclerView with delayed
 * pull-refresh and load-more. getDataByNet posts the user id and this class's own pageNo. DataDeal
 * parses the body with fastjson, stores the "next" flag and fills the member count once. It then
 * turns the rows into TeamBean objects and either replaces or appends them in the adapter. A
 * progress dialog appears only during the first load, and a logged-out user is sent to the login
 * screen.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.TeamAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.TeamBean;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserTeamMonthActiveActivity extends BaseActivity {
    private Activity mContext;

    private TextView num_tv;

    private String userId;
    private XRecyclerView Team_RecyclerView;
    /**
     * Replaced on each successful response by the newly parsed page, not built up across pages.
     */
    private List<TeamBean> teamBeanList = new ArrayList<>();
    private TeamBean teamBean = new TeamBean();
    private TeamAdapter teamAdapter = null;
    /**
     * Updated from each successful response's "next" field; load-more advances pageNo only while
     * it is true.
     */
    private boolean nextPage = false;
    /**
     * Declared here, so it hides the same-named pageNo that BaseActivity provides to other
     * screens. Only this field is sent with the request.
     */
    private int pageNo = 1;
    /**
     * Starts true and is cleared after the first replace-load. Together with isFirstOpenPager, it
     * means the count header is filled only by the first successful response.
     */
    private Boolean isRefresh = true;
    private Boolean isLoadmore = false;
    /**
     * Stays true until a successful response, so the progress dialog keeps showing for retries
     * after a first load that failed.
     */
    private boolean isFirstOpenPager = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_month_active);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mContext = this;
        mTitle.setText("本月活跃名单");
        Team_RecyclerView = (XRecyclerView) findView(R.id.teamRecyclerView);
        num_tv = (TextView) findView(R.id.num_tv);
        initRLV();
    }

    @Override
    public void initData() {
        getDataByNet(false);
    }

    private void initRLV() {

        if (teamAdapter == null) {
            teamAdapter = new TeamAdapter(this);
        }
        //设置下拉刷新样式
        Team_RecyclerView.setRefreshProgressStyle(22);
        //设置上拉加载样式
        Team_RecyclerView.setLoadingMoreProgressStyle(8);
        Team_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        Team_RecyclerView.setLoadingMoreEnabled(true);
        Team_RecyclerView.setAdapter(teamAdapter);
        // A one-column GridLayoutManager lays the rows out as a plain vertical list.
        GridLayoutManager mgrid = new GridLayoutManager(this, 1);
        Team_RecyclerView.setLayoutManager(mgrid);
        Team_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 500 ms, resets to page 1 and starts the request.
                // refreshComplete runs right after the request is sent, before its response, so
                // the header closes while data may still be loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        getDataByNet(false);
                        Team_RecyclerView.refreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more follows the same 500 ms delay. It advances the page only when
                        // the last response reported a next page, and closes the footer whether or
                        // not a request was sent.
                        if (nextPage) {
                            pageNo++;
                            getDataByNet(true);
                        } else {
                            ToastUtils.toastShort(mContext, "没有更多数据了");
                        }
                        Team_RecyclerView.loadMoreComplete();
                    }
                }, 500);

            }
        });

    }

    private void getDataByNet(final Boolean isMoreData) {
        // The user id is read again on every request, so logging out between pages is caught on
        // the next call.
        userId = Sp_UserIdUtil.sp_getUserId(this);
        if (!userId.equals("_")) {

            OkGo.<String>post(NetApiConfig.teamMonthActive)
                    .tag(this)
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Closes the dialog before DataDeal clears isFirstOpenPager; later
                            // loads skip both dialog calls.
                            if (isFirstOpenPager) {
                                stopProgressDialog();
                            }
                            DataDeal(response.body(), isMoreData);
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            // A cached response goes through the same DataDeal path as a network
                            // one.
                            DataDeal(response.body(), isMoreData);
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
                            // onFinish runs after failures too, so on a first load that fails the
                            // dialog still closes.
                            if (isFirstOpenPager) {
                                stopProgressDialog();
                            }
                        }
                    });
        } else {
            Toast.makeText(mContext, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            // Unlike the other team screens, logging out here also opens the login screen, not
            // just a toast.
            SkipToLoginUtils.toLogin(mContext);
        }
    }

    private void DataDeal(String body, Boolean isMoreData) {

        LogUtils.logI("QQ", "月活名单-->::" + JsonFormat.format(body));
        // The "null"→"0" replacement is used only for reading the status fields. The rows are
        // parsed below from the raw body.
        com.alibaba.fastjson.JSONObject jsonobject = JSON.parseObject(body.replaceAll("null", "0"));
        if (jsonobject.getBooleanValue("bizSucc")) {
            nextPage = jsonobject.getBooleanValue("next");
            if (isRefresh || isFirstOpenPager) {
                num_tv.setText(jsonobject.getString("userCount") + "人");
                isFirstOpenPager = false;
            }
            // The old list is cleared and then replaced by a newly parsed page of rows.
            if (teamBeanList.size() > 0) {
                teamBeanList.clear();
            }
            teamBeanList = JsonUtils.TeamMonthActiveUtil(body, false);
            if (isMoreData) {
                // Example: for page 2, if the adapter already holds rows, the new page is
                // appended. If it holds none, the page is set as the whole list.
                if (teamAdapter != null && teamAdapter.getList().size() > 0) {
                    teamAdapter.addItemsToLast(teamBeanList);
                } else {
                    teamAdapter.setListAll(teamBeanList);
                }
            } else {
                teamAdapter.setListAll(teamBeanList);
                // A replace-load clears isRefresh, so later loads no longer update the count
                // header.
                isRefresh = false;
            }
        } else {
            // When bizSucc is false, the server's "errMsg" is shown and the list and paging flags
            // stay as they were.
            ToastUtils.toastShort(mContext, jsonobject.getString("errMsg"));
        }

    }


}
