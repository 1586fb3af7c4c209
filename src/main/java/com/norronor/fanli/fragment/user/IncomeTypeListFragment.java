/*
 * Shows a paged list of income records in a SmartRefreshLayout, filtered by type and monthType,
 * which the owner sets before loading. initView binds the views, builds the list in initRlv and
 * registers the listeners through initEvent. onLazyLoad and pull-to-refresh reset to page 1, while
 * loadMore advances pageNo and sets isLoadMore. getDataByNet posts the user id, pageNo, type and
 * monthType. Its callback builds IncomeTypeBean rows from the "lst" array and replaces or appends
 * the adapter's rows according to isLoadMore.
 */
package com.norronor.fanli.fragment.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.FragIncomeTypeAdapter;
import com.norronor.fanli.base.BaseLazyLoadFragment;
import com.norronor.fanli.bean.IncomeTypeBean;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeTypeListFragment extends BaseLazyLoadFragment {

    /**
     * Set in initView and used for the adapter, the stored-id lookup and toasts.
     */
    private Activity mContext;
    /**
     * Sent as the "type" parameter; empty until setType is called.
     */
    private String type = "";
    /**
     * Sent as the "monthType" parameter; "0" unless setMonthType is called before loading.
     */
    private String monthType = "0";
    private RecyclerView mRlv;
    private SmartRefreshLayout mSRl;
    private FragIncomeTypeAdapter incomeTypeAdapter;
    /**
     * Holds only the rows of the latest response; the adapter keeps the whole list.
     */
    private List<IncomeTypeBean> incomeTypeBeanList;
    private int pageNo = 1;
    /**
     * true only for a request started by loadMore; tells the callback to append instead of
     * replacing.
     */
    private boolean isLoadMore = false;
    /**
     * Copied from the response's "next" field; false until the first successful response, so an
     * early loadMore only shows the toast.
     */
    private boolean isHavNextPage = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getActivity(), R.layout.frag_income_type_layout, null);
        mContext = getActivity();
        initView(view);
        // Registers the refresh and load-more listeners here, so they exist as soon as the view is
        // built.
        initEvent();
        return view;
    }

    public void setMonthType(String monthType) {
        this.monthType = monthType;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onLazyLoad() {
        //当进入当前界面的时候自动重新刷新数据并且显示第一页
        pageNo = 1;
        // Refresh also comes here, so a pull-down and the first display both fetch page 1 with
        // isLoadMore left as it is.
        getDataByNet();
    }

    public void loadMore() {
        //有下一页时加载下一页
        if (isHavNextPage) {
            // Example: after page 1 returned "next": true, pageNo becomes 2 and the callback
            // appends that page's rows to the ones already shown.
            pageNo++;
            isLoadMore = true;
            getDataByNet();
        } else {
            ToastUtils.toastShort(mContext, "没有更多数据啦！");
        }
    }

    private void initView(View view) {
        mRlv = (RecyclerView) view.findViewById(R.id.mRlv);
        mSRl = (SmartRefreshLayout) view.findViewById(R.id.mSRl);
        initRlv();
    }

    @Override
    public void initEvent() {
        mSRl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // The action runs 200 ms later, and finishLoadMore closes the footer right after
                // the request starts, not after it returns.
                mSRl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                        mSRl.finishLoadMore();
                    }
                }, 200);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                mSRl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reuses onLazyLoad so refresh and first display share the reset to page
                        // 1.
                        onLazyLoad();
                        mSRl.finishRefresh();
                    }
                }, 200);

            }
        });
    }

    private void initRlv() {
        incomeTypeAdapter = new FragIncomeTypeAdapter(mContext);
        //设置布局参数
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlv.setLayoutManager(layoutManager);
        // A fully transparent divider of size 40 puts blank space between rows instead of a
        // visible line.
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#00000000"))
                .size(40)
                .build());//设置透明间隔
        //设置 adapter
        mRlv.setAdapter(incomeTypeAdapter);
    }

    private void getDataByNet() {
        String userId = Sp_UserIdUtil.sp_getUserId(mContext);
        //匿名不予放行~
        if (!userId.equals("_")) {
            String url = NetApiConfig.selectLastMonthJieShuan;
            OkGo.<String>post(url)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .params("type", type)
                .params("monthType", monthType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Replaces every literal null with 0 so null numeric fields parse as
                            // 0.
                            String data = response.body().replaceAll("null", "0");
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getBoolean("bizSucc")) {
                                // org.json's getBoolean throws if "next" is absent, which skips
                                // the rows and only prints the exception.
                                isHavNextPage = jsonObject.getBoolean("next");
                                // An absent or empty "lst" leaves the adapter untouched, so the
                                // rows already shown stay as they were.
                                if (jsonObject.has("lst") && jsonObject.getJSONArray("lst").length() > 0) {
                                    if (incomeTypeBeanList == null) {
                                        incomeTypeBeanList = new ArrayList<>();
                                    } else {
                                        // The list is cleared before filling, so it only ever
                                        // holds this response's rows.
                                        incomeTypeBeanList.clear();
                                    }
                                    JSONArray lst = jsonObject.getJSONArray("lst");
                                    IncomeTypeBean incomeTypeBean;
                                    for (int i = 0; i < lst.length(); i++) {
                                        // Each array element becomes one IncomeTypeBean, in server
                                        // order; a non-object element throws and ends parsing.
                                        incomeTypeBean = new IncomeTypeBean(lst.getJSONObject(i));
                                        incomeTypeBeanList.add(incomeTypeBean);
                                    }

                                    // Example: refresh leaves isLoadMore false and page 1 replaces
                                    // all rows; loadMore sets it true, page 2 is appended, and the
                                    // flag is cleared here for the next request.
                                    if (!isLoadMore) {
                                        incomeTypeAdapter.setListAll(incomeTypeBeanList);
                                    } else {
                                        isLoadMore = false;
                                        incomeTypeAdapter.addItemsToLast(incomeTypeBeanList);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        } else {
            // Shown instead of sending the request when no user is signed in.
            ToastUtils.toastShort(mContext, "请先登录！");
        }
    }


}
