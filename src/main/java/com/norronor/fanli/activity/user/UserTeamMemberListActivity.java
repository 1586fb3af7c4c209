/*
 * Shows the logged-in user's team members as a paged list with pull-to-refresh and load-more.
 * getDataByNet posts the user id and the inherited pageNo to the team-fans endpoint and parses the
 * "userLst" rows into TeamMemberListBean objects. Each response stores its "next" flag, which
 * decides whether loadMore may advance the page. The isLoadMoreData flag decides whether a page
 * replaces the adapter's rows or is appended to them. The back and search views close the screen
 * or open UserTeamSearchActivity.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.TeamMemberListAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.TeamMemberListBean;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTeamMemberListActivity extends BaseActivity {
    private ImageView search_back_iv;
    private TextView search_tv;

    private RecyclerView mRlv;
    private TeamMemberListAdapter teamMemberListAdapter;
    /**
     * Holds only the rows of the most recent page; it is cleared before each non-empty page is
     * parsed.
     */
    private List<TeamMemberListBean> memberListBeanList;

    /**
     * Set by loadMore and cleared by loadRefresh or after a page is appended. If a load-more
     * response has no rows, it stays true until the next refresh.
     */
    private boolean isLoadMoreData = false;
    /**
     * Taken from the last successful response's "next" field. It is false before any response, so
     * an early load-more only shows the "no more data" toast.
     */
    private boolean isHavNextPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_member_list_layout);
        // Hides the base toolbar because the layout has its own back and search views.
        hideToolbar(true);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        search_back_iv = (ImageView) findView(R.id.search_back_iv);
        search_tv = (TextView) findView(R.id.search_tv);
        mRlv = (RecyclerView) findView(R.id.mRlv);
        initRlv();
        // Turns on the base layout's gestures, which call loadRefresh and loadMore below.
        mbaseSrl.setEnableLoadMore(true);
        mbaseSrl.setEnableRefresh(true);
        mbaseSrl.setEnablePureScrollMode(false);
    }

    @Override
    public void initData() {
        super.initData();
        getDataByNet();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        search_back_iv.setOnClickListener(this);
        search_tv.setOnClickListener(this);
    }

    @Override
    protected void loadRefresh() {
        super.loadRefresh();
        // Refresh always restarts at page 1 and replaces the list rather than appending.
        pageNo = 1;
        isLoadMoreData = false;
        getDataByNet();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // pageNo is advanced only when the server reported a next page. Otherwise it stays the
        // same and the user is told there is no more data.
        if (isHavNextPage) {
            pageNo++;
            isLoadMoreData = true;
            getDataByNet();
        } else {
            ToastUtils.toastShort(UserTeamMemberListActivity.this, "没有更多数据啦！");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_back_iv:
                onBackPressed();
                break;
            case R.id.search_tv:
                startActivity(new Intent(UserTeamMemberListActivity.this, UserTeamSearchActivity.class));
                break;
        }
    }

    private void initRlv() {
        // The adapter is created once; initRlv only wires it to the RecyclerView.
        if (teamMemberListAdapter == null) {
            teamMemberListAdapter = new TeamMemberListAdapter(UserTeamMemberListActivity.this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A transparent divider of size 20 serves only as spacing between rows.
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(UserTeamMemberListActivity.this).color(Color.parseColor("#00000000")).size(20).build());
        mRlv.setLayoutManager(linearLayoutManager);
        mRlv.setAdapter(teamMemberListAdapter);
    }

    /**
     * 团队成员列表
     */
    private void getDataByNet() {
        String userId = Sp_UserIdUtil.sp_getUserId(this);
        if (!userId.equals("_")) {
            // NO_CACHE makes every page come from the network, so a refresh never shows stale
            // members.
            OkGo.<String>post(NetApiConfig.TeamFans)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("userId", userId)
                    .params("pageNo", String.valueOf(pageNo))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObj;
                            try {
                                // Every "null" substring becomes "0" before parsing, so null
                                // fields come through as "0".
                                String jsonData = response.body().replaceAll("null", "0");
                                jsonObj = new JSONObject(jsonData);
                                if (jsonObj.getBoolean("bizSucc")) {
                                    // The next-page flag is updated before the row check, so it
                                    // changes even for a response with an empty list.
                                    isHavNextPage = jsonObj.getBoolean("next");
                                    if (jsonObj.has("userLst")) {
                                        // An absent or empty "userLst" changes neither the buffer
                                        // nor the adapter, and the rows already shown stay as they
                                        // are.
                                        if (jsonObj.getJSONArray("userLst").length() > 0) {
                                            if (memberListBeanList == null) {
                                                memberListBeanList = new ArrayList<>();
                                            } else {
                                                memberListBeanList.clear();
                                            }
                                            JSONArray jsonArray = jsonObj.getJSONArray("userLst");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                TeamMemberListBean teamMemberListBean = new TeamMemberListBean(jsonArray.getJSONObject(i));
                                                memberListBeanList.add(teamMemberListBean);

                                            }
                                            // Example: a refresh loads 10 rows on page 1 with
                                            // setListAll. loadMore then fetches page 2 and
                                            // addItemsToLast appends its 10, for 20 rows, then
                                            // clears the flag.
                                            if (!isLoadMoreData) {
                                                teamMemberListAdapter.setListAll(memberListBeanList);
                                            } else {
                                                isLoadMoreData = false;
                                                teamMemberListAdapter.addItemsToLast(memberListBeanList);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


        } else {
            ToastUtils.toastShort(this, "请先登录！");
        }
    }
}
