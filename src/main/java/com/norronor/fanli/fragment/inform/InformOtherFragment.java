/*
 * Shows the signed-in user's own notices in a pull-to-refresh XRecyclerView, paged by pageNo.
 * initView only finds the list view; initRLV, which creates the NoticeAdapter and registers the
 * listeners, runs from initEvent, so initEvent must run before any loaded data can reach the
 * adapter. getDataByNet first reads the stored user id and stops if it is "_", which the code
 * treats as anonymous. Otherwise it sends the id and pageNo, and its callback replaces the
 * adapter's rows for page 1 and appends them for later pages.
 */
package com.norronor.fanli.fragment.inform;

import com.norronor.fanli.config.NetApiConfig;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.norronor.fanli.adapter.NoticeAdapter;
import com.norronor.fanli.base.BaseLazyLoadFragment;
import com.norronor.fanli.bean.InformBean;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 - 用户相关的通知
 */

public class InformOtherFragment extends BaseLazyLoadFragment {
    /**
     * Assigned in initView but configured in initRLV, which runs from initEvent.
     */
    private XRecyclerView fragment_inform_rlv;
    private NoticeAdapter noticeAdapter;
    /**
     * Holds just the latest page from the server; the accumulated rows live in the adapter.
     */
    private List<InformBean> informBeanList;
    /**
     * Static, so every instance of this fragment shares one value, and each call to getDataByNet
     * overwrites it with the stored id.
     */
    private static String userId;
    /**
     * Updated from the response's "next" flag and read by the load-more listener to decide whether
     * another page is requested.
     */
    private boolean nextPage = false;
    /**
     * 1 means the callback replaces all rows; any higher value means it appends.
     */
    private int pageNo = 1;

    @Override
    public void onLazyLoad() {
        // Goes through the same login check as refresh and load-more, so an anonymous user is sent
        // to login on first display.
        getDataByNet();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View mInflate = View.inflate(mContext, R.layout.fragment_inform_item, null);
        fragment_inform_rlv = (XRecyclerView) findView(mInflate, R.id.fragment_inform_rlv);

        // The adapter and listeners are not set up here; that happens in initEvent.
        return mInflate;
    }

    @Override
    public void initEvent() {
        // Creates the adapter that onSuccess writes into, so the adapter exists only after this
        // runs.
        initRLV();
    }

    //初始化数据
    private void initRlvData(String json) {
        //获取处理json数据
        informBeanList = JsonUtils.informJsonUtil(json);
        //设置adapter
        noticeAdapter = new NoticeAdapter(getActivity());
        //设置布局参数
        fragment_inform_rlv.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //绑定
        fragment_inform_rlv.setAdapter(noticeAdapter);
    }


    //初始化rlv
    private void initRLV() {
        //设置刷新样式
        fragment_inform_rlv.setRefreshProgressStyle(22);
        //设置加载更多的样式
        fragment_inform_rlv.setLoadingMoreProgressStyle(8);
        //设置全局下拉视图
        fragment_inform_rlv.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        //设置是否允许加载更多
        fragment_inform_rlv.setLoadingMoreEnabled(true);
        //获取数据
        noticeAdapter = new NoticeAdapter(getActivity());
        //设置adapter
        fragment_inform_rlv.setAdapter(noticeAdapter);
        //设置布局参数,是GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        // A span count of 1 gives a single column, one notice per row.
        fragment_inform_rlv.setLayoutManager(layoutManager);

        //下拉刷新和加载更多监听
        fragment_inform_rlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉结束 后几秒再执行
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //调用网络请求更新数据
                        pageNo = 1;
                        getDataByNet();
                        // Ends the pull-down indicator right after the request starts; the rows
                        // update later, when the response arrives.
                        fragment_inform_rlv.refreshComplete();//不执行这个不结束加载
                    }
                }, 1000);
            }


            @Override
            public void onLoadMore() {
                //下拉结束 后几秒再执行
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: if page 1 returned "next": true, pageNo becomes 2 and that page
                        // is fetched and appended; if it returned false, only the "no more data"
                        // toast shows.
                        if (nextPage) {
                            pageNo++;
                            getDataByNet();
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                        }
                        // Runs on both branches, so the footer closes whether or not a page was
                        // requested.
                        fragment_inform_rlv.loadMoreComplete();
                    }
                }, 1000);
            }

        });
        //点击item监听
        noticeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object Data, int visibleItemPosition) {

            }
        });

    }

    /**
     * 根据接口访问网络获得数据
     */
    private void getDataByNet() {
        // Read again on every call, so logging out between requests takes effect at the next
        // refresh or load-more.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        //匿名不予放行~
        if (!userId.equals("_")) {
            String url = NetApiConfig.InformOtherInfor;
            // Tagged with the context rather than the fragment, so cancelling by tag in OkGo has
            // to use that context.
            OkGo.<String>get(url)//
                .tag(mContext)//
                .params("userId", userId)//
                .params("pageNo", pageNo)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parsed with fastjson; getBooleanValue gives false when a key is missing,
                        // which sends a body without "bizSucc" to the failure toast.
                        JSONObject jo = JSON.parseObject(response.body());
                        LogUtils.logI("QQ", "信息" + response.body());
                        //如果为true
                        if (jo.getBooleanValue("bizSucc")) {
                            // Stored before the rows are handled, so the next load-more reads this
                            // page's flag.
                            nextPage = jo.getBooleanValue("next");//判断是否还有下一页，true，有则可以上拉加载更多
                            if (informBeanList == null) {
                                informBeanList = new ArrayList<>();
                            }
                            informBeanList.clear();
                            //获取处理json数据
                            informBeanList = JsonUtils.informJsonUtil(response.body());
                            // pageNo is read here, when the response arrives, so whichever value
                            // the listeners set before the request decides between replace and
                            // append.
                            if (pageNo == 1) {
                                noticeAdapter.setListAll(informBeanList);
                            } else {
                                noticeAdapter.addItemsToLast(informBeanList);//加载更多的接在后面
                            }
                        } else {
                            ToastUtils.toastShort(getActivity(), "加载失败..！");
                        }
                    }
                });
        } else {
            // This branch sends no request; it shows the toast and then goes to login.
            Toast.makeText(mContext, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(getActivity());
        }
    }

}
