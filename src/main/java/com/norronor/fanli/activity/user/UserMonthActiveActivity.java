/*
 * Lists the user's team members in a pull-to-refresh list, one page at a time. initData reads the
 * stored user id and asks for page one. Pull-to-refresh resets to page one and replaces the list,
 * while load-more raises pageNo and appends. getDataByNet posts the request and sends both network
 * and cached replies to DataDeal, which records in nextPage whether another page exists and fills
 * the adapter. A stored id of "0" opens the login screen instead of sending a request.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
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
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserMonthActiveActivity extends BaseActivity {

    private XRecyclerView Team_RecyclerView;
    private boolean nextPage = false;
    private String userId;
    private TeamAdapter teamAdapter;
    /**
     * Page to request next; reset to 1 on refresh, and raised only when the server reports another
     * page.
     */
    private int pageNo = 1;
    private Activity mContext;
    private List<TeamBean> teamBeanList = new ArrayList<>();
    private TeamBean teamBean = new TeamBean();
    private TextView sort_hint_tv;
    private TextView sort_num_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_month_active);
        initView();
        initData();
    }


    @Override
    public void initData() {
        userId = Sp_UserIdUtil.sp_getUserId(this);
        // mContext must be set before the request, because the logged-out branch of getDataByNet
        // uses it for the toast and to start the login screen.
        mContext = this;
        getDataByNet(false);
    }

    @Override
    public void initView() {
        Team_RecyclerView = (XRecyclerView) findView(R.id.month_active_RecyclerView);
        sort_hint_tv = (TextView)findView(R.id.sort_hint_tv);
        sort_num_tv = (TextView)findView(R.id.sort_num_tv);
        initRLV();
    }

    private void initRLV() {

        Team_RecyclerView.setRefreshProgressStyle(22);//设置刷新动画
        Team_RecyclerView.setLoadingMoreProgressStyle(8);
        Team_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        Team_RecyclerView.setLoadingMoreEnabled(true);
        teamAdapter = new TeamAdapter(this);
        Team_RecyclerView.setAdapter(teamAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        Team_RecyclerView.setLayoutManager(manager);
        Team_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 设置全局监听加载事件
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs one second after the pull: the rows are emptied and pageNo goes
                        // back to 1, so the reply replaces everything. refreshComplete is called
                        // right after the request is sent and does not wait for the reply.
                        if (teamAdapter.getItemCount()>0){
                            teamAdapter.clear();
                        }

                        pageNo=1;
                        getDataByNet(false);
                        Team_RecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // 设置全局监听加载事件
                // 加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Asks for the next page only when the last reply said there is one; for
                        // example after page 1 with next true, pageNo becomes 2 and that reply is
                        // appended. loadMoreComplete runs in both branches.
                        if (nextPage){
                            pageNo++;
                            getDataByNet(true);
                        }else {
                            ToastUtils.toastShort(mContext,"没有更多数据了");
                        }
                        Team_RecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    private void getDataByNet(Boolean isMoreData) {
        if (!userId.equals("0") ){
            // The current pageNo is sent as it stands, so callers set it first: refresh sets 1 and
            // load-more increments it.
            OkGo.<String>post(NetApiConfig.ZhiOrJianFans)
                    .tag(this)
                    .params("userId", userId)
                    .params("flg", "1")
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            DataDeal(response.body(),isMoreData);
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            DataDeal(response.body(),isMoreData);
                        }
                    });
        }else {
            Toast.makeText(mContext, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, UserLoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    private void DataDeal(String result,Boolean isMoreData){
        LogUtils.logI("QQ","直属粉丝-->下属::"+JsonFormat.format(result));

        // Every occurrence of the text null in the reply becomes 0 before parsing. Only bizSucc,
        // next and errMsg are read from this altered copy; the team list below is parsed from the
        // unaltered result.
        JSONObject jsonObject = JSON.parseObject(result.replaceAll("null","0"));
        if (jsonObject.getBooleanValue("bizSucc")){
            nextPage = jsonObject.getBooleanValue("next");
            if (teamBeanList.size()>0){
                teamBeanList.clear();
            }
            teamBeanList = JsonUtils.TeamUtil(result,false);
            // When appending, the new page goes after the existing rows; otherwise setListAll puts
            // the new page in place of them.
            if (isMoreData){
                teamAdapter.addItemsToLast(teamBeanList);
            }else {
                teamAdapter.setListAll(teamBeanList);
            }
        }else {
            // On a failed business result the server's errMsg is shown and the rows are left as
            // they were.
            ToastUtils.toastShort(mContext,jsonObject.getString("errMsg"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
