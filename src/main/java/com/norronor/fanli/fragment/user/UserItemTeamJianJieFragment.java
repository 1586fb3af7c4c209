/*
 * Lists the user's team fans returned by the ZhiOrJianFans endpoint with flg "2", loading page
 * after page as the user scrolls. Lazy load and pull-to-refresh request page 1 with isMoreData
 * false. Load-more increments pageNo and passes true. getDataByNet carries that flag through the
 * request callback to DataDeal, which appends the page when it is true and replaces all rows
 * otherwise. nextPage, set from each successful response, controls whether load-more sends another
 * request.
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

public class UserItemTeamJianJieFragment extends BaseLazyLoadFragment {

    private XRecyclerView Team_RecyclerView;
    private TeamAdapter teamAdapter;
    /**
     * Copied from the "next" field of every successful response, including one with no rows.
     */
    private boolean nextPage = false;
    private int pageNo = 1;
    /**
     * Static, so every instance shares it, and each request overwrites it.
     */
    private static String userId;
    /**
     * Holds the rows of the latest page; DataDeal points it at a new list for each response.
     */
    private List<TeamBean> teamBeanList = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = View.inflate(mContext, R.layout.fragment_user_team, null);
        Team_RecyclerView = (XRecyclerView) findView(rootView, R.id.userTeam_RecyclerView);
        initRLV();
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        pageNo = 1;
        getDataByNet(false);
    }

    private void initRLV() {
        Team_RecyclerView.setRefreshProgressStyle(22);//下拉刷新动画效果
        Team_RecyclerView.setLoadingMoreProgressStyle(8);
        Team_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        Team_RecyclerView.setLoadingMoreEnabled(true);
        teamAdapter = new TeamAdapter(mContext);
        Team_RecyclerView.setAdapter(teamAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        Team_RecyclerView.setLayoutManager(gridLayoutManager);
        //监听
        Team_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Emptying the adapter first means a failed or late response leaves the
                        // list blank rather than showing stale rows.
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
                        if (nextPage) {
                            pageNo++;
                            // true tells DataDeal to append this page instead of replacing the
                            // current rows.
                            getDataByNet(true);
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了...");
                        }
                        Team_RecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });

        //设置适配器Adapter里面的点击事件
        teamAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
            }
        });

    }

    /**
     * The flag must be non-null, because DataDeal unboxes it; all callers in this class pass a
     * literal.
     */
    private void getDataByNet(Boolean isMoreData) {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            String orderUrl = NetApiConfig.ZhiOrJianFans;
            OkGo.<String>post(orderUrl)
                    .params("userId", userId)
                    .params("flg", "2")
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
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            getActivity().startActivity(intent);
        }
    }


    private void DataDeal(String response, Boolean isMoreData) {
        LogUtils.logI("QQ", "间接粉丝::" + JsonFormat.format(response));
        // Every occurrence of the text null becomes 0 in the copy used to read bizSucc, next and
        // errMsg; the parser below still receives the original response.
        JSONObject object = JSON.parseObject(response.replaceAll("null", "0"));

        if (object.getBooleanValue("bizSucc")) {
            nextPage = object.getBooleanValue("next");
            // Empties the list object the field held before it is pointed at the freshly parsed
            // page.
            if (teamBeanList.size() > 0) {
                teamBeanList.clear();
            }
            teamBeanList = JsonUtils.TeamUtil(response, false);
            // There is no empty-page check: on refresh, an empty page is still passed to
            // setListAll, and on load-more nothing is appended.
            if (isMoreData) {
                teamAdapter.addItemsToLast(teamBeanList);
            } else {
                teamAdapter.setListAll(teamBeanList);
            }
        } else {
            // When bizSucc is false, only the server's errMsg is shown; nextPage and the rows keep
            // their previous values.
            ToastUtils.toastShort(getActivity(), object.getString("errMsg"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initEvent() {
    }
}
