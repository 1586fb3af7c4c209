/*
 * Shows one product category as a two-column grid with pull-to-refresh and load-more, fed by a
 * paged POST request. Every fetch goes through getDataByNet, which sends the category from
 * setTitle, the current sort key and goodsPage, then hands the response body to DataDeal, which
 * either replaces or appends the adapter's list. The sort headers, refresh and load-more only set
 * goodsPage and Sort before calling getDataByNet, so those two fields decide how the next response
 * is merged. Requests carry this fragment as their tag so onDestroy can cancel them.
 */
package com.norronor.fanli.fragment.home;

import com.norronor.fanli.config.NetApiConfig;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.GoodsListRVAdapter;
import com.norronor.fanli.base.MyBaseFragment;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.utils.GoodsListToDetailAdapterListenerUtils;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.GridSpacingItemDecoration;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.manager.StateGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 ：各种频道的首页
 */
public class HomeFragmentOther extends MyBaseFragment {
    private XRecyclerView mRecyclerView;//recyclerview控件
    private GoodsListRVAdapter goodsListRVAdapter;//recyclerview的adapter

    private int goodsAllPage = 1;//商品总页数
    private String searchName = "女装";//搜索关键字
    private int goodsPage = 1;//第几页，默认为1，传递给后台
    private boolean nextPage = true;
    //创建请求参数map
    private static Map map = new HashMap();
    /**
     * Static, like map and goodsInforBeanList, so it is one value shared by every instance of this
     * fragment, that is by every category tab at once; the DataDeal parameter with the same name
     * hides it inside that method.
     */
    private static String strJsonData;//请求到的json数据

    //是否首次获取网络数据
    private boolean isFistNet = true;

    //排序方向切换标志，每次点击后取反
    private boolean isSellUpSort = true;
    /**
     * Only the coupon header flips this flag; the other headers reset the coupon arrow icon but
     * leave the flag as it is, so the next coupon click continues the alternation where it
     * stopped.
     */
    private boolean isQuanUpSort = true;

    /**
     * Key sent when the combined header is clicked; Sort starts with the same value and afterwards
     * holds whichever key the last header click chose, which refresh and load-more reuse.
     */
    private final String defSort = "";
    private String Sort = "";
    //保存全部的商品数据
    private static List<GoodsInforBean> goodsInforBeanList = new ArrayList<>();
    //是否首次加载数据，首次加载时整体替换列表
    private boolean isFirstOpenPager = true;

    /**
     * Set only by onLoadMore; whichever request callback sees it first calls loadMoreComplete and
     * clears it, so the footer is closed once per load-more.
     */
    private boolean isLoadMore = false;// 加载更多

    private LinearLayout goods_list_zhong_sort_ll;//综合排序
    private LinearLayout goods_list_quan_sort_ll;//券额排序
    private LinearLayout goods_list_sellnum_sort_ll;//销量排序
    private ImageView goods_list_quan_sort_iv;//券额箭头
    private ImageView goods_list_sellnum_sort_iv;//销量排序箭头


    /**
     * Sets the category sent as cateName; it has to run before loadData builds the first request,
     * otherwise the default category is fetched.
     */
    public void setTitle(String searchName){
        this.searchName = searchName;
    }

    @Override
    public int BindView() {
        return R.layout.goodslist;
    }

    @Override
    public void initView() {
        goods_list_zhong_sort_ll = (LinearLayout) findView(R.id.goods_list_zhong_sort_ll);
        goods_list_quan_sort_ll = (LinearLayout) findView(R.id.goods_list_quan_sort_ll);
        goods_list_sellnum_sort_ll = (LinearLayout) findView(R.id.goods_list_sellnum_sort_ll);
        goods_list_quan_sort_iv = (ImageView) findView(R.id.goods_list_quan_sort_iv);
        goods_list_sellnum_sort_iv = (ImageView) findView(R.id.goods_list_sellnum_sort_iv);
        mRecyclerView = (XRecyclerView) findView(R.id.goods_list_recyclerview);
    }

    @Override
    public void loadData() {
        initRecyclerView();//初始化recyclerview
        //在此请求网络
        goodsPage = 1;//新建的视图从第1页开始
        // Uses the current Sort rather than defSort, so if this instance's order was changed
        // earlier, that order is requested again while the arrows below are drawn neutral.
        getDataByNet(Sort);//默认是综合排序
        goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
        goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        goods_list_zhong_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 综合排序
                 */
                goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                // Going back to page 1 makes DataDeal replace the list instead of appending the
                // new order's items after the old ones.
                goodsPage = 1;
                Sort = defSort;
                getDataByNet(defSort);
            }
        });
        goods_list_quan_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 券额排序
                 */
                goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                goodsPage = 1;
                // Clicks alternate: the first sends coupon_asc with the up arrow, the second
                // coupon_des with the down arrow, the third coupon_asc again.
                if (isQuanUpSort) {
                    goods_list_quan_sort_iv.setImageResource(R.drawable.up_sort);
                    Sort = "coupon_asc";
                    getDataByNet(Sort);
                    isQuanUpSort = false;
                } else {
                    goods_list_quan_sort_iv.setImageResource(R.drawable.down_sort);
                    Sort = "coupon_des";
                    getDataByNet(Sort);
                    isQuanUpSort = true;
                }
            }
        });
        goods_list_sellnum_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 销量排序
                 */
                goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                goodsPage = 1;
                //每点击一次，判定一次是否是升序和降序点击，并且更改图标
                if (isSellUpSort) {
                    //设置排序规则
                    Sort = "total_sales_des";
                    // The first click sends total_sales_des and shows up_sort; the next sends
                    // total_sales_asc with down_sort, and the two keep alternating.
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

    //初始化recyclerview
    private void initRecyclerView() {
        //下拉刷新燃料颜色
        mRecyclerView.setRefreshProgressStyle(22);
        // 设置加载更多时小图标旋转样式
        mRecyclerView.setLoadingMoreProgressStyle(8);
        //经典刷新头的结构
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        //设置是否可以加载更多
        mRecyclerView.setLoadingMoreEnabled(true);
        //声明一个 goodsListRVAdapter
        goodsListRVAdapter = new GoodsListRVAdapter(getActivity());
        //创建一个网格布局管理器
        StateGridLayoutManager manager = new StateGridLayoutManager(mContent, 2);
        // Two columns; the spacing decoration below uses the same span count of 2, with 20 as its
        // spacing value.
        mRecyclerView.setLayoutManager(manager);
        //添加空白item
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        //设置适配器
        mRecyclerView.setAdapter(goodsListRVAdapter);
        //设置goodsInfoBeanList到goodsListRVAdapter中
        goodsListRVAdapter.setListAll(goodsInforBeanList);
        //设置下拉刷新监听器
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // After a 500 ms delay the first page is requested; refreshComplete runs right
                // after the request is sent, not when its response arrives, because execute
                // returns without waiting for it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //执行刷新，每次刷新到第1页
                        goodsPage = 1;
                        getDataByNet(Sort);
                        //刷新完成
                        mRecyclerView.refreshComplete();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                //加载数据，每次+1
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set before the request so the callbacks know to close the
                        // load-more footer; goodsPage grows by one per load, e.g. from 1 to 2, and
                        // DataDeal appends page 2 unless the list already holds more than 50
                        // items.
                        isLoadMore = true;
                        goodsPage++;
                        getDataByNet(Sort);

                    }
                }, 500);

            }
        });


        //recyclerview中点击事件监听到详情
        new GoodsListToDetailAdapterListenerUtils(goodsListRVAdapter, getActivity());


        // Pauses Glide image requests while the list is being dragged or settling and resumes them
        // once it stops, so images are not fetched while the user is scrolling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 停止滑动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getActivity()).resumeRequests();
                        break;
                    // 拖拽的时候
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(getActivity()).pauseRequests();
                        break;
                    // 惯性滑动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getActivity()).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    //请求网络数据
    private void getDataByNet(String sort) {

        // Tagged with this fragment so onDestroy can cancel the requests it started; pageNo is
        // read from goodsPage at the moment the request is built.
        PostRequest postGoodsRequest = OkGo.<String>post(NetApiConfig.classifyGoodsInfo)
                .tag(this)
                .params("cateName", searchName)
                .params("sort", sort)
                .params("pageNo", goodsPage);
        postGoodsRequest.execute(new StringCallback() {
            //同步进行UI的渲染
            @Override
            public void onSuccess(Response<String> response) {
                // isFistNet stays true only until the first request finishes, so only that first
                // load shows the progress dialog started in onStart.
                if (isFistNet) {
                    stopProgressDialog();

                    isFistNet = false;
                }
                //加载结束时，要去掉加载更多
                if (isLoadMore) {
                    mRecyclerView.loadMoreComplete();
                    isLoadMore = false;
                }
                DataDeal(response.body());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                // A cached response body is passed to DataDeal the same way as a network one, and
                // the load-more footer is closed the same way.
                super.onCacheSuccess(response);
                //加载结束时，要去掉加载更多
                if (isLoadMore) {
                    mRecyclerView.loadMoreComplete();
                    isLoadMore = false;
                }
                DataDeal(response.body());
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (isFistNet)
                    startProgressDialog();
            }

            @Override
            public void onFinish() {
                // onFinish repeats the cleanup from onSuccess so the dialog and load-more footer
                // are also closed when the request fails, since onSuccess is not called then.
                super.onFinish();
                //设置等待关闭
                if (isFistNet) {
                    stopProgressDialog();
                    isFistNet = false;
                }

                //加载结束时，要去掉加载更多
                if (isLoadMore) {
                    mRecyclerView.loadMoreComplete();
                    isLoadMore = false;
                }
            }
        });
    }

    /**
     * 对搜索到的数据进行处理
     */
    private void DataDeal(String strJsonData) {

        try {
            //将String转换为JsonObject对象
            JSONObject jsonObject = JSON.parseObject(strJsonData);
            LogUtils.logI("QQ","信息FragmentOther::" + JsonFormat.format(strJsonData));
            // A false bizSucc shows the server's errMsg and leaves the list untouched; a true one
            // with an empty goodsLst also leaves it untouched, so loading past the last page
            // changes nothing.
            if (jsonObject.getBooleanValue("bizSucc")) {


                //判断数据是否读完
                if (jsonObject.getJSONArray("goodsLst").size() > 0) {

                    nextPage = jsonObject.getBooleanValue("next");
                    //创建GoodsInforBean的list
                    List<GoodsInforBean> goodsInforBeanList = new ArrayList<GoodsInforBean>();
                    //解析数据,然后创建bean集合
                    goodsInforBeanList = JsonUtils.GoodsInforUtil(strJsonData, false);
                    //列表超过50条或第1页时整体替换，否则追加到尾部
                    if (goodsListRVAdapter.getList().size() > 50 || goodsPage == 1) {
                        if (isFirstOpenPager == true) {
                            isFirstOpenPager = false;
                        }
                        //重新普通刷新goodsListRVAdapter
                        goodsListRVAdapter.setListAll(goodsInforBeanList);
                    } else {
                        //或者说向尾部添加goodsListRVAdapter
                        goodsListRVAdapter.addItemsToLast(goodsInforBeanList);
                    }

                }
            } else {
                ToastUtils.toastShort(getActivity(), jsonObject.getString("errMsg"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this fragment in getDataByNet, so their callbacks do
        // not update the views of a destroyed fragment.
        OkGo.getInstance().cancelTag(this);
    }


}
