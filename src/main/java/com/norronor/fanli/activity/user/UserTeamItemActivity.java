/*
 * Lists the members under a team member passed in, as a paged list with pull to refresh and load
 * more. initData reads the TeamBean extra and uses its id for two requests: a count request whose
 * result is appended to the page title, and the first page of members. getDataByNet posts one
 * page, and DataDeal either replaces or appends the adapter items, depending on whether the call
 * came from load more. The nextPage and pageNo fields carry paging state between the list
 * callbacks and the responses.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.adapter.TeamAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.TeamBean;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 -->  团队 -->ta的推荐
 */
public class UserTeamItemActivity extends BaseActivity {
    private XRecyclerView Team_RecyclerView;//直属粉丝
    private TeamAdapter teamAdapter;
    /**
     * Set from the response's "next" flag on each successful page. Load more requests another page
     * only while it is true.
     */
    private boolean nextPage = false;//是否下一页
    private int pageNo = 1;
    private List<TeamBean> teamBeanList = new ArrayList<>();
    private TeamBean teamBean = new TeamBean();
    private String userId;//用户id
    /**
     * This is the base title. The count from the response is appended once in parentheses, so a
     * count of 3 gives "Ta的推荐(3)".
     */
    String Title = "Ta的推荐";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_team);
        initView();
        initData();
    }

    @Override
    public void initView() {
        Team_RecyclerView = (XRecyclerView) findView(R.id.userTeam_RecyclerView);
        initRLV();
    }

    @Override
    public void initData() {
        // Requires a Serializable "teamBean" extra. Its id, not the signed-in user's, drives both
        // requests.
        teamBean = (TeamBean) getIntent().getExtras().getSerializable("teamBean");
        userId = teamBean.getId();
        pageNo = 1;
          /*
        * 团队成员统计
        * */
        OkGo.<String>post(NetApiConfig.selectTeamFansCount)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Replacing "null" with "0" makes a null count show as 0 in the title.
                        // When bizSucc is false, the title is set without a count.
                        String body = response.body().replaceAll("null", "0");
                        JSONObject jsonObject = JSON.parseObject(body);
                        try {
                            boolean isOK = jsonObject.getBooleanValue("bizSucc");
                            if (isOK) {
                                Title += "(" + jsonObject.getString("firstUserCount") + ")";
                            }
                        } catch (Exception e) {
                        }
                        mTitle.setText(Title);
                    }

                    @Override
                    public void onError(Response<String> response) {

                        LogUtils.logI("QQ", "团队数量统计请求失败:" + response.body());
                        super.onError(response);
                        // On error the title is still set, but without a count.
                        mTitle.setText(Title);
                    }
                });
        // This runs alongside the count request without waiting for it. Since isMoreData is false,
        // the first page replaces the adapter contents.
        getDataByNet(false);
    }

    private void initRLV() {
        Team_RecyclerView.setRefreshProgressStyle(22);
        Team_RecyclerView.setLoadingMoreProgressStyle(8);
        Team_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        Team_RecyclerView.setLoadingMoreEnabled(true);

        teamAdapter = new TeamAdapter(this);
        Team_RecyclerView.setAdapter(teamAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        Team_RecyclerView.setLayoutManager(layoutManager);

        // Both handlers wait one second on the main thread before acting. refreshComplete and
        // loadMoreComplete run right after the request is posted, not after its response.
        Team_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh resets to page 1 and replaces rather than appends, so pages
                        // added by earlier load-more calls are dropped.
                        if (teamAdapter.getItemCount() > 0) {
                            teamAdapter.clear();
                        }
                        pageNo = 1;
                        getDataByNet(false);
                        Team_RecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after page 1 reports next as true, pageNo becomes 2 and
                        // that page is appended. Once a page reports next as false, further pulls
                        // only show the toast.
                        if (nextPage) {
                            pageNo++;
                            getDataByNet(true);
                        } else {
                            ToastUtils.toastShort(UserTeamItemActivity.this, "没有更多数据了");
                        }
                        Team_RecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    private void getDataByNet(Boolean isMoreData) {

        // An id of "0" is treated as logged out. A toast shows and the login screen opens, with no
        // request sent.
        if (!userId.equals("0")) {
            //拉取团队列表信息
            OkGo.<String>post(NetApiConfig.ZhiOrJianFans)
                    .tag(this)
                    .params("userId", userId)
                    .params("flg", "1")
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            DataDeal(response.body(), isMoreData);
                        }

                        // Cached responses go through DataDeal the same way, so a cached page is
                        // applied just like a network one.
                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            DataDeal(response.body(), isMoreData);
                        }
                    });
        } else {
            Toast.makeText(this, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, UserLoginActivity.class));
        }
    }

    /*
     * 进行请求成功后的数据处理
     *
     * */
    private void DataDeal(String s, Boolean isMoreData) {
        LogUtils.logI("QQ", "直属粉丝-->下属::" + JsonFormat.format(s));
        // Only the status fields are read from the null-replaced text. TeamUtil parses the
        // original string s.
        JSONObject jsonObject = JSON.parseObject(s.replaceAll("null", "0"));

        if (jsonObject.getBooleanValue("bizSucc")) {
            // The next flag is read before the list is parsed, so paging state updates even when
            // the page is empty.
            nextPage = jsonObject.getBooleanValue("next");
            if (teamBeanList.size() > 0) {
                teamBeanList.clear();
            }
            teamBeanList = JsonUtils.TeamUtil(s, false);
            // Load more appends the parsed page after the existing items. Any other call replaces
            // the whole list.
            if (isMoreData) {
                teamAdapter.addItemsToLast(teamBeanList);
            } else {
                teamAdapter.setListAll(teamBeanList);
            }
        } else {
            ToastUtils.toastShort(this, jsonObject.getString("errMsg"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
