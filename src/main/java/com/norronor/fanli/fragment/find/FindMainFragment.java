/*
 * Shows a paged list of found goods in an XRecyclerView with pull-to-refresh and load-more.
 * loadData and both loading listeners go through getDataByNet, which posts the current pageNo and
 * either replaces or appends the parsed items. pageNo and isFirstOpenPager are shared state
 * between the listeners and the reply handler. Refresh resets them to page 1 and first-open, and
 * load-more advances pageNo before requesting.
 */
package com.norronor.fanli.fragment.find;

import com.norronor.fanli.config.NetApiConfig;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.FindAdapter;
import com.norronor.fanli.base.MyBaseFragment;
import com.norronor.fanli.bean.FindBean;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.HorizontalDividerItemDecoration;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged feed of found goods with pull-to-refresh and load-more; the list and user id are static,
 * so they are shared by every instance and outlive the fragment.
 */
public class FindMainFragment extends MyBaseFragment {

    private XRecyclerView find_xRecyclerView;
    private FindAdapter findAdapter;
    private static List<FindBean> BeanList = new ArrayList<>();
    private int pageNo = 1;
    private static String userId;
    private boolean nextPage = true;
    /**
     * While true, the next non-empty reply replaces the list without clearing it first; the reply
     * handler then sets it back to false.
     */
    private boolean isFirstOpenPager = true;
    @Override
    public void initView() {
        find_xRecyclerView = (XRecyclerView) findView(R.id.find_RecyclerView);
        initXReycleView();
    }

    @Override
    public void loadData() {
        getDataByNet();//获取数据
    }
    private void initXReycleView() {
        //刷新和加载更多的进度样式
        find_xRecyclerView.setRefreshProgressStyle(22);
        find_xRecyclerView.setLoadingMoreProgressStyle(8);
        find_xRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);

        find_xRecyclerView.setLoadingMoreEnabled(true);
        find_xRecyclerView.setPullRefreshEnabled(true);

        findAdapter = new FindAdapter(mContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContent);
        find_xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.colorComm_bg)
                .size(40)
                .build());
        find_xRecyclerView.setLayoutManager(linearLayoutManager);
        find_xRecyclerView.setAdapter(findAdapter);
        // The adapter starts from the static BeanList, so any items kept there show before the
        // first reply.
        findAdapter.setListAll(BeanList);

        find_xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms delay, refreshComplete is called right after the request is
                // sent, not when its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both resets are needed so the reply replaces the list instead of
                        // appending to it.
                        pageNo = 1;
                        isFirstOpenPager = true;
                        getDataByNet();//下拉刷新的时候重新获取数据
                        find_xRecyclerView.refreshComplete();
                    }
                }, 2000);
            }
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // nextPage is never set to false, so the toast branch is not reached.
                        if (nextPage) {
                            // pageNo is advanced before the request and is not changed back if the
                            // request fails or returns no items.
                            pageNo++;
                            getDataByNet();
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                        }
                        find_xRecyclerView.loadMoreComplete();
                    }
                }, 2000);
            }
        });
    }

    /**
     * （post）按当前页码获取发现列表信息
     */
    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContent);
        // Tagged with this fragment, so requests can be grouped per fragment instance in OkGo.
        OkGo.<String>post(NetApiConfig.mainFind).tag(this)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body that is not JSON, or not a JSON object (jsonObject null), throws
                        // into the empty catch below, so nothing is shown.
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            LogUtils.logI("QQ", "信息:发现::" + JsonFormat.format(response.body()));
                            // If bizSucc is false, the server's errMsg is shown and the list is
                            // left unchanged.
                            if (jsonObject.getBooleanValue("bizSucc")) {
                                // An empty findGoodsLst leaves the list and every flag unchanged.
                                if (jsonObject.getJSONArray("findGoodsLst").size() > 0) {
                                    nextPage = true;
                                    List<FindBean> findBeans = new ArrayList<>();
                                    findBeans = JsonUtils.FindJsonUtil(response.body(),mContent);
                                    // Appends while the adapter holds 30 or fewer items, otherwise
                                    // clears and replaces. For example, with 20-item pages, page 1
                                    // sets 20 and page 2 appends to make 40. Page 3 then sees 40 >
                                    // 30 and shows only its own 20.
                                    if (findAdapter.getList().size() > 30 || isFirstOpenPager) {
                                        if (isFirstOpenPager) {
                                            isFirstOpenPager = false;
                                        } else {
                                            findAdapter.clear();
                                        }
                                        findAdapter.setListAll(findBeans);

                                    } else {
                                        findAdapter.addItemsToLast(findBeans);
                                    }
                                }
                            } else {
                                ToastUtils.toastShort(getActivity(), jsonObject.getString("errMsg"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });

    }

    @Override
    public int BindView() {
        // Gives the base fragment the layout that holds find_RecyclerView.
        return R.layout.fragment_find;
    }
}
