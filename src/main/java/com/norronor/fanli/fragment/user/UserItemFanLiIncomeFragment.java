/*
 * Shows the user's income records as a paged pull-to-refresh list. Lazy loading and
 * pull-to-refresh both set pageNo back to 1 and call getDataByNet. Load-more raises pageNo only
 * while the last non-empty reply set nextPage. getDataByNet reads the stored user id and either
 * posts the page request or opens the login screen. DataDeal parses each reply, updates nextPage
 * and then replaces or appends the adapter's rows, using the adapter that initRLV creates from
 * initEvent.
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.adapter.IncomeOtherAdapter;
import com.norronor.fanli.base.BaseLazyLoadFragment;
import com.norronor.fanli.bean.IncomeBean;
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
 * 功能:返利收益的Item的Fragment
 */

public class UserItemFanLiIncomeFragment extends BaseLazyLoadFragment {

    /**
     * Copied from the reply's next flag on each non-empty page; load-more only asks for another
     * page while it is true.
     */
    private boolean nextPage = false;
    private IncomeOtherAdapter incomeOtherAdapter;
    /**
     * Static, so a single list object is shared by every instance of this fragment; initRLV hands
     * it to the adapter as the starting rows.
     */
    private static List<IncomeBean> BeanList = new ArrayList<>();
    /**
     * Page index sent as pageNo, starting at 1; lazy load and refresh reset it, and load-more
     * increments it.
     */
    private int pageNo = 1;
    private XRecyclerView userIncomeRecyclerView;
    /**
     * Read again from shared preferences before every request, so a logout is noticed on the next
     * page load.
     */
    private static String userId;
    /**
     * Stays true until the first non-empty page arrives, so that page replaces the seeded rows
     * without a clear call.
     */
    private boolean isFirstOpenPager = true;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the container argument plays no part in the layout.
        View view = View.inflate(mContext, R.layout.fragment_user_income_item_other, null);
        userIncomeRecyclerView = (XRecyclerView) findView(view, R.id.userIncomeRecyclerView);
        return view;
    }

    @Override
    public void onLazyLoad() {
        // Each lazy load starts again from the first page.
        pageNo = 1;
        getDataByNet();
    }

    @Override
    public void initEvent() {
        initRLV();
    }

    private void initRLV() {
        // Fixed style codes for the refresh and load-more indicators of XRecyclerView.
        userIncomeRecyclerView.setRefreshProgressStyle(22);
        userIncomeRecyclerView.setLoadingMoreProgressStyle(8);
        userIncomeRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        userIncomeRecyclerView.setLoadingMoreEnabled(true);
        incomeOtherAdapter = new IncomeOtherAdapter(mContext);
        userIncomeRecyclerView.setAdapter(incomeOtherAdapter);
        // A grid with one column, so the rows stack as a single vertical list.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        userIncomeRecyclerView.setLayoutManager(manager);
        incomeOtherAdapter.setListAll(BeanList);
        userIncomeRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Runs one second later on a Handler bound to the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are cleared before page 1 is fetched, so the reply is appended to
                        // an empty list and becomes the whole list.
                        if (incomeOtherAdapter.getItemCount()>0){
                            incomeOtherAdapter.clear();
                        }
                        pageNo=1;
                        getDataByNet();
                        // The refresh indicator stops as soon as the request is issued; the reply
                        // is handled later in DataDeal.
                        userIncomeRecyclerView.refreshComplete();
                    }
                },1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When nextPage is false no request is made and only a toast is shown.
                        if (nextPage){
                            pageNo++;
                            getDataByNet();
                        }else {
                            ToastUtils.toastShort(getActivity(),"没有更多数据了");
                        }
                        userIncomeRecyclerView.loadMoreComplete();
                    }
                },1000);
            }
        });
        incomeOtherAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object o, int position) {


            }
        });
    }

    /**
     * 获得收益数据
     */
    private void getDataByNet() {
        // The code treats the stored value "_" as logged out and skips the request in that case.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")){
            // The request is tagged with this fragment so OkGo can cancel it by tag; type is
            // always sent as 0.
            OkGo.<String>post(NetApiConfig.user_income_TuiguangAndFanLi).tag(this)
                    .params("userId",userId)
                    .params("type","0")
                    //初始值：1
                    .params("pageNo",pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            DataDeal(response.body());
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            // A cached reply goes through the same parsing as a network reply.
                            DataDeal(response.body());
                        }
                    });
        }else {
            // Logged-out branch: no request is made; a toast is shown and the login activity is
            // started.
            Toast.makeText(getActivity(),"你已退出登录...！",Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(getActivity(), UserLoginActivity.class);
            getActivity().startActivity(intent);
        }
    }
    /**
     * Parses the reply with fastjson. If bizSucc is false, the server's errMsg is toasted. An
     * empty cashRecordLst changes neither nextPage nor the rows, so load-more keeps the flag from
     * the previous page.
     */
    private void DataDeal(String data) {
        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(data);
        LogUtils.logI("QQ","返利收益信息"+ JsonFormat.format(data));
        try {
        if (object.getBooleanValue("bizSucc")) {
            if (object.getJSONArray("cashRecordLst").size() > 0) {
                nextPage = object.getBooleanValue("next");
                List<IncomeBean> list=new ArrayList<>();
                // JsonUtils.InComeUtil builds the beans again from the raw string with type 0; the
                // JSONObject here is used only for the flags.
                list = JsonUtils.InComeUtil(data,mContext,0);

                // On the first reply the seeded rows are simply replaced. Later, once the adapter
                // holds more than 50 rows, the next page clears and replaces them; otherwise it is
                // appended. For example, 55 rows plus a 10-row page leaves 10 rows, while 40 rows
                // plus 10 gives 50.
                if (incomeOtherAdapter.getList().size()>50||isFirstOpenPager){
                    if (isFirstOpenPager){
                        isFirstOpenPager=false;
                    }else {
                        incomeOtherAdapter.clear();
                    }
                    incomeOtherAdapter.setListAll(list);
                }else {
                    incomeOtherAdapter.addItemsToLast(list);
                }

            }
        }else {
            ToastUtils.toastShort(getActivity() ,object.getString("errMsg"));
        }
    }catch (Exception e){

    }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
