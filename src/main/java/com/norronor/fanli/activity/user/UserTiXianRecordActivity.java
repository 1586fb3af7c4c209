/*
 * Shows the user's withdrawal history as a pull-to-refresh, paged list. A refresh resets to page 1
 * and replaces the list, while load-more fetches the next page and appends to the list when the
 * last response said more pages exist. The shared flags pageNo, isLoad and nextPage carry that
 * state from the gesture handlers into the network callback. A stored id of "_" sends the user to
 * the login screen.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.adapter.TiXianRecordRVAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.TiXianRecordBean;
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
 * 提现记录页面
 */
public class UserTiXianRecordActivity extends BaseActivity {

    private XRecyclerView tiXianRecord_recyclerView;
    private TiXianRecordRVAdapter tiXianRecordRVAdapter, recordRVAdapter;
    private Activity mContext = this;
    /**
     * Static, so the same list object is shared by every instance; it only seeds the adapter until
     * the first response replaces it.
     */
    private static List<TiXianRecordBean> recordBeanList = new ArrayList<>();
    private String userId = null;
    /**
     * Updated only from non-empty responses and gates onLoadMore; an empty page leaves the
     * previous value in place.
     */
    private boolean nextPage = false;
    private int pageNo = 1;
    /**
     * Tells the callback whether to append (load more) or replace (refresh); it is reset after an
     * append.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_money_tixian_record);

        initView();
        initData();
    }

    @Override
    public void initView() {
        tiXianRecord_recyclerView = (XRecyclerView) findView(R.id.tiXianRecord_recyclerView);

        mTitle.setText("提现记录");
    }

    @Override
    public void initData() {
        initRLV();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (tiXianRecord_recyclerView != null) {
            // Puts the list into its refreshing state each time the activity starts, including
            // after returning from another screen.
            tiXianRecord_recyclerView.setRefreshing(true);
        }
    }

    private void initRLV() {
        // Numeric progress-indicator styles passed to XRecyclerView.
        tiXianRecord_recyclerView.setRefreshProgressStyle(22);
        tiXianRecord_recyclerView.setLoadingMoreProgressStyle(8);
        tiXianRecord_recyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        tiXianRecord_recyclerView.setLoadingMoreEnabled(true);

        tiXianRecordRVAdapter = new TiXianRecordRVAdapter(this);
        tiXianRecord_recyclerView.setAdapter(tiXianRecordRVAdapter);

        GridLayoutManager manager = new GridLayoutManager(this, 1);
        tiXianRecord_recyclerView.setLayoutManager(manager);

        tiXianRecordRVAdapter.setListAll(recordBeanList);

        tiXianRecord_recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting page and mode here makes a refresh always fetch page 1 and
                        // replace the list.
                        pageNo = 1;
                        isLoad = false;
                        getDataByNet();
                        // Called right after the request is sent, not when it answers, so the
                        // header closes after the 1000 ms delay whatever the network does.
                        tiXianRecord_recyclerView.refreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging example: after a refresh pageNo is 1; with next true, load-more
                        // sets pageNo to 2 and isLoad to true, and the callback appends page 2 and
                        // clears isLoad.
                        if (nextPage) {
                            pageNo++;
                            isLoad = true;
                            getDataByNet();
                        }
                        // Always called so the loading footer is released even when there is no
                        // next page.
                        tiXianRecord_recyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });

        tiXianRecordRVAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {

            }
        });

    }

    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);

        if (!userId.equals("_")) {

            OkGo.<String>post(NetApiConfig.user_TiXian_record)
                    .tag(this)
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            LogUtils.logI("QQ", "提现记录信息" + JsonFormat.format(response.body()));
                            try {
                                if (jsonObject.getBooleanValue("bizSucc")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("withdrawLst");
                                    // An empty withdrawLst changes nothing, neither the list nor
                                    // nextPage.
                                    if (jsonArray.size() > 0) {
                                        nextPage = jsonObject.getBooleanValue("next");
                                        // Items are built again from the raw body by the shared
                                        // JSON helper rather than from jsonArray.
                                        List<TiXianRecordBean> tiXianRecordBeanList = JsonUtils.TiXianRecordJsonUtil(response.body(), mContext);
                                        if (isLoad) {
                                            tiXianRecordRVAdapter.addItemsToLast(tiXianRecordBeanList);
                                            isLoad = false;
                                        } else {
                                            tiXianRecordRVAdapter.setListAll(tiXianRecordBeanList);
                                            // A replace always corresponds to page 1, so the
                                            // counter is put back there.
                                            pageNo = 1;
                                        }
                                    }
                                } else {
                                    ToastUtils.toastShort(UserTiXianRecordActivity.this, jsonObject.getString("errMsg"));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } else {
            // With no stored user id the page explains why and opens the login screen.
            Toast.makeText(mContext, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, UserLoginActivity.class));
        }
    }
}
