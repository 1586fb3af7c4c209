/*
 * Shows a two-column grid of goods loaded page by page from the selectHotGoods endpoint, filtered
 * by the "sourceType" extra, with "searchName" used only as the title. onCreate stores the
 * activity in mContext and then runs initView, initData and initEvent in that order. getDataByNet
 * posts sort, sourceType, pageNo and the stored user id, and NetDataDeal turns each network or
 * cached body into adapter items, replacing them for page 1 and appending otherwise. The default
 * order is tk_rate_des; the buttons switch between price and sales orders and always restart from
 * page 1, while load-more advances the page only while the server reports more data.
 */
package com.norronor.fanli.activity.commactivity;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.GoodsListRVAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.utils.GoodsListToDetailAdapterListenerUtils;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.GridSpacingItemDecoration;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.manager.StateGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表活动
 */
public class GoodsListIndexActivity extends BaseActivity {

    private XRecyclerView mRecyclerView;
    private LinearLayout goods_list_zhong_sort_ll, goods_list_quan_sort_ll,
                        goods_list_sellnum_sort_ll;
    private ImageView goods_list_quan_sort_iv, goods_list_sellnum_sort_iv;
    /**
     * Set in onCreate before any request, because getDataByNet reads the user id through it.
     */
    private Activity mContext;
    /**
     * Sent for the first load, and restored by the 综合 button.
     */
    private final String defSort = "tk_rate_des" ;
    private int goodsPage = 1;           //商品页数
    private static int goodsAllPage = 1;            //商品总页数
    //列表初始数据
    private static List<GoodsInforBean> goodsInforBeanList = new ArrayList<>();
    private GoodsListRVAdapter goodsListRVAdapter;
    /**
     * Taken from the "next" flag of the last non-empty response; gates the page increment in
     * onLoadMore.
     */
    private boolean nextPage = true;
    /**
     * While true, requests show the progress dialog; cleared by the first successful response.
     */
    private boolean isFistNet = true;
    private String Sort = defSort;
    /**
     * Toggle flags: true means the next tap on that button sends its first order; neither is reset
     * by taps on the other button.
     */
    private boolean isSellUpSort = true;
    private boolean isQuanUpSort = true;
    private static String searchName = "优选";
    private static Map map = new HashMap();
    private static String strJsonData;
    /**
     * Skips adapter.clear() for the first page-one result only; each later one clears first.
     */
    private boolean isFirstOpenPager = true; //首次开启界面
    /**
     * Read from the intent in initView and sent with every request; if the extra is absent
     * getStringExtra yields null.
     */
    private String sourceType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodslist);
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Refresh and load-more of the base layout are off, so only the XRecyclerView listener
        // below drives paging and pull-to-refresh.
        mbaseSrl.setEnablePureScrollMode(false);
        mbaseSrl.setEnableRefresh(false);
        mbaseSrl.setEnableLoadMore(false);
        goods_list_zhong_sort_ll =  (LinearLayout) findView(R.id.goods_list_zhong_sort_ll);
        goods_list_quan_sort_ll = (LinearLayout) findView(R.id.goods_list_quan_sort_ll);
        goods_list_sellnum_sort_ll = (LinearLayout) findView(R.id.goods_list_sellnum_sort_ll);
        goods_list_quan_sort_iv = (ImageView) findView(R.id.goods_list_quan_sort_iv);
        goods_list_sellnum_sort_iv = (ImageView) findView(R.id.goods_list_sellnum_sort_iv);
        mRecyclerView = (XRecyclerView)findView(R.id.goods_list_recyclerview);
        Intent intent = getIntent();
        searchName = intent.getStringExtra("searchName");
        sourceType = intent.getStringExtra("sourceType");
        mTitle.setText(searchName);
    }

    @Override
    public void initData() {
        initRecyclerView();
        goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
        goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
        getDataByNet(Sort);
    }


    /*  --------------------------初始化RecyclerView   ---------------------------  */
    private void initRecyclerView() {
        mRecyclerView.setRefreshProgressStyle( 22 );
        mRecyclerView.setLoadingMoreProgressStyle( 8 );
        mRecyclerView.setArrowImageView( R.mipmap.ic_pulltorefresh_arrow );
        mRecyclerView.setLoadingMoreEnabled( true );
        goodsListRVAdapter = new GoodsListRVAdapter(this);
        mRecyclerView.setAdapter( goodsListRVAdapter );

        StateGridLayoutManager manager = new StateGridLayoutManager( this, 2);
        mRecyclerView.setLayoutManager( manager );
        // Column count 2 here matches the two spans of the layout manager.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        goodsListRVAdapter.setListAll(goodsInforBeanList);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request starts 500 ms after the pull; refreshComplete runs as soon as it is
                // sent, before its response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goodsPage = 1;
                         getDataByNet(Sort);
                        mRecyclerView.refreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {//加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: page 1 returned next=true, so goodsPage becomes 2 and page 2 is
                        // requested; had it returned false, only the toast appears and goodsPage
                        // stays 1.
                        if (nextPage) {
                            ++goodsPage;
                             getDataByNet(Sort);
                        } else {
                            ToastUtils.toastShort(GoodsListIndexActivity.this,"没有更多数据了");
                        }
                        mRecyclerView.loadMoreComplete();
                    }
                }, 500);
            }
        });

        // Constructed with the adapter and this activity and not stored in a field.
        new GoodsListToDetailAdapterListenerUtils(goodsListRVAdapter, this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {//来监听滑动状态，有三种状态，分别是停止，滑动中，惯性滑动
                super.onScrollStateChanged(recyclerView, newState);
                // Pausing Glide while dragging or settling and resuming at idle delays image loads
                // for rows scrolled past quickly.
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(GoodsListIndexActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(GoodsListIndexActivity.this).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(GoodsListIndexActivity.this).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {    //来监听是左右滑动，还是上下滑动，返回的是 dx ,dy(相对于上次滑动的偏移量)。
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initEvent() {
        goods_list_zhong_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {   //综合排序
                // Page 1 makes NetDataDeal replace the shown items with the first page in the new
                // order.
                goodsPage = 1;
                goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                // Restores tk_rate_des, not an empty string.
                Sort = defSort;
                getDataByNet(Sort);
            }
        });
        goods_list_quan_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsPage = 1;
                // Only the icon of the other button is reset; its flag keeps its value, so the
                // next tap there continues its own alternation.
                goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                // First tap sends price_asc with up_sort, the next price_des with down_sort,
                // alternating.
                if (isQuanUpSort) {
                    goods_list_quan_sort_iv.setImageResource(R.drawable.up_sort);
                    Sort = "price_asc";
                    getDataByNet(Sort);
                    isQuanUpSort = false;
                } else {
                    goods_list_quan_sort_iv.setImageResource(R.drawable.down_sort);
                    Sort = "price_des";
                    getDataByNet(Sort);
                    isQuanUpSort = true;
                }
            }
        });
        goods_list_sellnum_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsPage = 1;
                goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                // A true flag sends total_sales_des with up_sort; the following tap sends
                // total_sales_asc with down_sort.
                if (isSellUpSort) {//关闭升序排列，排降序
                    Sort = "total_sales_des";
                    getDataByNet(Sort);
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.up_sort);
                    isSellUpSort = false;
                } else {
                    Sort = "total_sales_asc";
                    getDataByNet(Sort);
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.down_sort);
                    isSellUpSort = true;
                }
            }
        });
    }

    //接口请求商品信息
    private void getDataByNet(final String sort) {
        if(map.size()>0) map.clear();
        // An empty userId is sent when the stored value equals "_"; otherwise the stored value is
        // sent.
        String userId = "";
        if (!(Sp_UserIdUtil.sp_getUserId(mContext).equals("_"))){
            userId = Sp_UserIdUtil.sp_getUserId(mContext);
        }
        // goodsPage is read when the request is built, so callers set it first; sort comes from
        // the argument and the request is tagged with this activity.
        OkGo.<String>post(NetApiConfig.selectHotGoods)
                .tag(this)
                .params("sort", sort)
                .params("sourceType", sourceType)
                .params("pageNo", goodsPage)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is shown in onStart only while isFistNet holds; onSuccess
                        // hides it and clears the flag, and onFinish hides it only when the flag
                        // is still set, i.e. the first request did not succeed, so the next
                        // request shows it again.
                        if(isFistNet){
                            stopProgressDialog();
                            isFistNet = false;
                        }
                        NetDataDeal(response.body());
                    }
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // Cached bodies take the same path as network bodies but leave the dialog
                        // and flag alone.
                        super.onCacheSuccess(response);
                        NetDataDeal(response.body());
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if(isFistNet) startProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if(isFistNet) stopProgressDialog();
                    }
                });
    }

    //请求到数据触发
    private void NetDataDeal(String data){
        LogUtils.logI("QQ", "商品查询::" + JsonFormat.format(data));
        // Replaces every text null with 0 before parsing, including inside string values, so
        // "price":null parses as "price":0.
        data = data.replaceAll("null", "0");
        JSONObject dataJson = JSON.parseObject(data);
        // Expects a JSON object holding a goodsLst array; a false bizSucc or empty array leaves
        // the adapter, nextPage and goodsPage as they were.
        if (dataJson.getBooleanValue("bizSucc") && dataJson.getJSONArray("goodsLst").size() > 0) {
            nextPage = dataJson.getBooleanValue("next");
            List<GoodsInforBean> goodsList = new ArrayList<>();
            // The converter parses the whole rewritten body.
            goodsList = JsonUtils.GoodsInforUtil(data, false);
            //如果adapter现有的数据大于30超过一页或是第1页则清空重新添加
            if (goodsListRVAdapter.getList().size() > 30 || goodsPage == 1) {
                if(isFirstOpenPager){
                    isFirstOpenPager = false;
                }else {
                    goodsListRVAdapter.clear();//清除加载的旧数据
                }
                goodsListRVAdapter.setListAll(goodsList);
            } else {
                goodsListRVAdapter.addItemsToLast(goodsList);
            }
        }
    }
}
