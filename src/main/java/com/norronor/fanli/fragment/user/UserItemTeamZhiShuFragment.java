/*
 * Shows the current user's direct fans as a paged, single-column list with pull-to-refresh and
 * load-more, and opens a detail screen when a row is tapped. initView creates the list through
 * initRLV. onLazyLoad and refresh fetch page 1, and load-more fetches the next page only while the
 * previous response reported one. getDataByNet posts the stored user id, a flg of "1" and pageNo,
 * and both fresh and cached responses reach DataDeal, which replaces or appends rows according to
 * isMoreData. A stored id of "_" sends the user to the login screen instead of making a request.
 */
package com.norronor.fanli.fragment.user;

import com.norronor.fanli.config.NetApiConfig;
import android.content.Intent;
import android.os.Bundle;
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
import com.norronor.fanli.activity.user.UserTeamItemActivity;
import com.norronor.fanli.adapter.TeamAdapter;
import com.norronor.fanli.base.BaseLazyLoadFragment;
import com.norronor.fanli.bean.TeamBean;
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
 * 我的团队---直属粉丝
 */
public class UserItemTeamZhiShuFragment extends BaseLazyLoadFragment {

    private XRecyclerView Team_RecyclerView;

    private TeamAdapter teamAdapter;

    /**
     * Updated only by a successful response, so load-more does nothing but show a toast until the
     * first page has arrived with next set to true.
     */
    private boolean nextPage = false;    //判断是否还有下一页
    /**
     * Reset to 1 on lazy load and on refresh; it is incremented only just before a load-more
     * request.
     */
    private int pageNo = 1;  //数据加载的页数
    private List<TeamBean> teamBeanList = new ArrayList<TeamBean>();
    /**
     * Static, and therefore shared by all instances of this class; it is overwritten from storage
     * each time a request is made.
     */
    private static String userId;


    /**
     * Empty because the list setup already happens in initView through initRLV.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        final View view = View.inflate(mContext, R.layout.fragment_user_team,null);
        Team_RecyclerView = (XRecyclerView) findView(view,R.id.userTeam_RecyclerView);
        // teamAdapter has to exist before any response arrives, because DataDeal uses it without a
        // null check.
        initRLV();
        return view;
    }

    @Override
    public void onLazyLoad() {
        // A fresh start at page 1 with isMoreData false makes the response replace the current
        // rows.
        pageNo = 1;  //数据加载的页数归1
        getDataByNet(false);
    }

    /**
     * 初始化我的团队RecyclerView
     */
    private void initRLV() {
        Team_RecyclerView.setRefreshProgressStyle(22);
        Team_RecyclerView.setLoadingMoreProgressStyle(8);
        Team_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        Team_RecyclerView.setLoadingMoreEnabled(true);

        teamAdapter = new TeamAdapter(mContext);
        Team_RecyclerView.setAdapter(teamAdapter);
        // A grid with a span count of one behaves as a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        Team_RecyclerView.setLayoutManager(layoutManager);

        Team_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
//                    刷新数据
                new Handler().postDelayed(new Runnable() {
                    // Runs on the main thread after a one-second delay: it drops the current rows
                    // and requests page 1 so the new data replaces them.
                    public void run() {

                        if (teamAdapter.getItemCount() > 0) {
                            teamAdapter.clear(); //刷新时候清除数据
                        }
                        pageNo = 1; //加载的页数
                        getDataByNet(false);  //再次网络请求数据

                        // The request is asynchronous, so the indicator stops right after sending
                        // rather than when the response is handled.
                        Team_RecyclerView.refreshComplete();
                    }
                }, 1000);  //refresh data here
            }

            @Override
            public void onLoadMore() {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // When the last response said another page exists, for example after page
                        // 1 reported next as true, this requests page 2 and appends it.
                        if (nextPage) {
                            pageNo++;
                            getDataByNet(true);
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                        }
                        // Runs in both branches so the loading footer is always dismissed.
                        Team_RecyclerView.loadMoreComplete();
                    }
                }, 1000);  //load more data here
            }
        });

        // The listener is typed to TeamBean, so the tapped row's bean arrives without a cast and
        // is handed to UserTeamItemActivity.
        teamAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<TeamBean>() {
            @Override
            public void onItemClick(View view, TeamBean data, int position) {
                try {
                    Bundle bundle = new Bundle();
                    // This compiles only because TeamBean is Serializable; the receiving activity
                    // must read it back under the same "teamBean" key.
                    bundle.putSerializable("teamBean",data);
                    Intent intent = new Intent(mContext,UserTeamItemActivity.class);
                    intent.putExtras(bundle);
                    LogUtils.logI("QQ","到这儿了");
                    mContext.startActivity(intent);
                }catch (Exception e){
                    // Any failure while building or starting the intent is only logged, and the
                    // tap is then ignored.
                    LogUtils.logI("QQ","到启动异常");
                }
            }
        });

    }

    /**
     * 网络请求数据
     */
    private void getDataByNet(final Boolean isMoreData) {
        // "_" is the stored value treated as logged out; any other id is sent with the request.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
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

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            DataDeal(response.body(), isMoreData);
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "你已退出登录...！", Toast.LENGTH_SHORT).show();
            Intent intentLogin = new Intent(getActivity(), UserLoginActivity.class);
            getActivity().startActivity(intentLogin);
        }
    }
    /**
     * 处理网络请求回来的数据
     *
     * @param data
     * @param isMoreData
     */
    private void DataDeal(String data, Boolean isMoreData) {
        LogUtils.logI("QQ","直属粉丝::"+JsonFormat.format(data));
        // Every "null" substring becomes "0" before parsing, so missing values read as 0 for the
        // bizSucc and next checks.
        JSONObject json = JSON.parseObject(data.replaceAll("null", "0"));
        if (json.getBooleanValue("bizSucc")) {
            // Refreshed only on success, so a failed response keeps the previous answer about
            // further pages.
            nextPage = json.getBooleanValue("next");  //是否还有下一页

            if (teamBeanList.size() > 0) {
                teamBeanList.clear();
            }
            // TeamUtil is given true here and receives the original response text, not the
            // null-replaced copy parsed above.
            teamBeanList = JsonUtils.TeamUtil(data,true);
            // For example, a load-more page of 10 rows added to an existing 10 gives 20 rows,
            // while a page-1 response shows only its own rows.
            if (isMoreData) {
                teamAdapter.addItemsToLast(teamBeanList);
            } else {
                teamAdapter.setListAll(teamBeanList);
            }
        } else {
            // Reached only when bizSucc is false; the list and nextPage are left as they were.
            ToastUtils.toastShort(getActivity(), json.getString("errMsg"));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
