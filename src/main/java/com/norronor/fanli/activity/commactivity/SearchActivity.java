/*
 * Runs the goods search screen. A keyword typed in, picked from the hot-search grid, or passed in
 * by intent extras becomes a POST request whose JSON reply fills a two-column product list. The
 * four tabs decide which request is sent and which sourceType goes with it. Paging, refresh and
 * the sort buttons all read and write the shared fields searchName, Sort, goodsPage, nextPage and
 * searchSourceType. The layout and tab listener must be set up before initData runs, because
 * initData selects tabs and starts a search at once.
 */
package com.norronor.fanli.activity.commactivity;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.GoodsListRVAdapter;
import com.norronor.fanli.adapter.SearchGridvAdapter;
import com.norronor.fanli.adapter.SearchSourceSelectAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.GridSpacingItemDecoration;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.manager.StateGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {
    private RadioGroup search_rg;
    private RadioButton search_rb_taokoulin, search_rb_goodsTitle;
    private ImageView search_goback_iv, goods_list_quan_sort_iv, goods_list_sellnum_sort_iv;
    private GridView search_hot_griv;
    private TextView search_btn;
    private EditText search_et;
    private FrameLayout search_fl;
    private LinearLayout goods_list_zhong_sort_ll, goods_list_quan_sort_ll, goods_list_sellnum_sort_ll, hot_title_gri_ll, goodlist_rlv_ll;
    private XRecyclerView goods_list_rlv;
    private Activity mContext;
    /**
     * Direction flag for the sales sort button, flipped on each click; the other sort buttons
     * never reset it.
     */
    private boolean isSellUpSort = true;
    /**
     * Direction flag for the coupon sort button, flipped on each click; the other sort buttons
     * never reset it, so returning to the coupon sort continues the alternation.
     */
    private boolean isQuanUpSort = true;
    /**
     * Static, so the page number outlives this activity instance; each new search, refresh or sort
     * sets it back to 1 before sending, and load-more raises it by one.
     */
    private static int goodsPage = 1;
    /**
     * Sort value used by the default (综合) button, the same value a new search starts with.
     */
    private final String defSort = "";
    private String searchName = null, Sort = "";
    private Map map = new HashMap();
    private List<GoodsInforBean> goodsDetailsBeanList = new ArrayList<>();
    private GoodsListRVAdapter goodsListRVAdapter = null;
    /**
     * Set from the "next" field of each successful reply; load-more only asks for another page
     * while it is true. Being static, it keeps the last reply's value across activity instances.
     */
    public static boolean nextPage;
    private List<String> searchStrList = new ArrayList<>();
    private RecyclerView searchType_RecyclerView;
    private SearchSourceSelectAdapter sourceSelectAdapter;
    private MyTabLayout search_TabLayout;
    private String searchTitle = null;
    private int Page = 1;
    /**
     * sourceType sent with each request, set by the tab listener: tab 0 gives 0, tab 1 gives 3,
     * tab 2 gives 1, tab 3 gives 2.
     */
    private int searchSourceType = 0;
    /**
     * Source type of the results now in the list; DataDeal compares it with searchSourceType to
     * decide between appending and replacing.
     */
    private int beforsearchSourceType = 0;
    private List<String> stringList = new ArrayList<>();
    private SearchGridvAdapter gridvAdapter;
    private String netSearchApi = null;
    private String userId = "", channelName = "";
    /**
     * Makes only the first goods request show the progress dialog in onStart.
     */
    private boolean isFirstNet = true;
    /**
     * True only while tab 1 (tao-kou-ling) is selected.
     */
    private Boolean isSearchByTaoKouLin = false;
    /**
     * Set when the screen opens with a keyword and channel; it lets one empty or failed
     * tao-kou-ling reply fall back to a tab-0 search, then is cleared.
     */
    private boolean isIndexSkip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext = this;
        hideToolbar(true);
        // initView must run first: it creates the adapter and registers the tab listener that
        // initData relies on when it selects a tab and searches.
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        search_goback_iv = (ImageView) findViewById(R.id.search_back_iv);
        search_et = (EditText) findViewById(R.id.search_et);
        search_btn = (TextView) findViewById(R.id.search_tv);
        search_fl = (FrameLayout) findViewById(R.id.search_fl);
        goods_list_zhong_sort_ll = (LinearLayout) findViewById(R.id.goods_list_zhong_sort_ll);
        goods_list_quan_sort_ll = (LinearLayout) findViewById(R.id.goods_list_quan_sort_ll);
        goods_list_sellnum_sort_ll = (LinearLayout) findViewById(R.id.goods_list_sellnum_sort_ll);
        goods_list_quan_sort_iv = (ImageView) findViewById(R.id.goods_list_quan_sort_iv);
        goods_list_sellnum_sort_iv = (ImageView) findViewById(R.id.goods_list_sellnum_sort_iv);
        hot_title_gri_ll = (LinearLayout) findViewById(R.id.hot_title_gri_ll);
        goodlist_rlv_ll = (LinearLayout) findViewById(R.id.goodlist_rlv_ll);
        goods_list_rlv = (XRecyclerView) findViewById(R.id.goods_list_rlv);
        search_hot_griv = (GridView) findViewById(R.id.search_hot_griv);
        searchType_RecyclerView = (RecyclerView) findView(R.id.searchType_RecyclerView);
        search_TabLayout = (MyTabLayout) findView(R.id.search_TabLayout);

        initRecyclerView();
        initSearchRecyclerView();
        initTablayout();
        // 热门搜索
        getGrivDataByNet();
    }

    /**
     * Starts a search at once only when both extras are present; otherwise the hot section and the
     * results list both start hidden until a reply or a search shows one of them.
     */
    @Override
    public void initData() {
        //获取从首页跳转过来的搜索源和关键字
        searchName = getIntent().getStringExtra("searchName");
        channelName = getIntent().getStringExtra("channelName");
        if (StringUtil.isNotEmpty(searchName) && StringUtil.isNotEmpty(channelName)) {
            goodlist_rlv_ll.setVisibility(View.VISIBLE);
            hot_title_gri_ll.setVisibility(View.GONE);
            search_et.setText(searchName);
            //根据渠道不同进行搜索
            switch (channelName) {
                case "taobao":
                    // Selecting a tab goes through the tab listener, so "taobao" sets tab 1 and
                    // searchSourceType 3, "jd" gives 1 and "pinduoduo" gives 2; any other channel
                    // leaves tab 0 and source 0.
                    search_TabLayout.getTabAt(1).select();
                    break;
                case "jd":
                    search_TabLayout.getTabAt(2).select();
                    break;
                case "pinduoduo":
                    search_TabLayout.getTabAt(3).select();
                    break;
            }
            //标记从首页跳转进来
            isIndexSkip = true;
            //恢复综合
            Sort = "";
            // The check below reads the searchSourceType the tab listener just set, so only the
            // "taobao" channel takes the tao-kou-ling request.
            goodsPage = 1;
            //搜索
            if (searchSourceType == 3) {
                getDataByTaokouLin();
            } else {
                getRlvDataByNet(false);
            }

        } else {
            // Both sections stay hidden here; the hot-search reply shows the hot section later
            // because the results list is not visible.
            hot_title_gri_ll.setVisibility(View.GONE);
            goodlist_rlv_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        //返回键
        search_goback_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 搜索按钮
        search_btn.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // The text is trimmed, so input made only of spaces
                                              // counts as empty and shows the toast instead of
                                              // searching.
                                              String content = search_et.getText().toString().trim();
                                              if (!StringUtil.isEmpty(content)) {
                                                  goodlist_rlv_ll.setVisibility(View.VISIBLE);
                                                  hot_title_gri_ll.setVisibility(View.GONE);
                                                  // A new keyword always starts over: default sort,
                                                  // page 1 and an empty list.
                                                  Sort = "";
                                                  searchName = content;
                                                  goodsPage = 1;
                                                  goodsListRVAdapter.clear();
                                                  // Clearing the adapter first means DataDeal starts
                                                  // from an empty list: on the same source it appends
                                                  // to nothing, on a changed source it replaces.
                                                  if (isSearchByTaoKouLin) {
                                                      //联网
                                                      getDataByTaokouLin();
                                                  } else {
                                                      //联网
                                                      getRlvDataByNet(false);
                                                  }
                                              } else {
                                                  Toast.makeText(SearchActivity.this, "搜索内容不能为空..！", Toast.LENGTH_SHORT).show();
                                                  // Clears any blank text left in the box.
                                                  search_et.setText("");
                                              }
                                          }
                                      }
        );
        //键盘搜索
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView search_et, int i, KeyEvent keyEvent) {
                // Returning false leaves the editor action to default handling, so the keyboard
                // search key does not start a search here.
                return false;
            }
        });
        // 热门搜索跳转
        search_hot_griv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry comes from the hot list that getGrivDataByNet filled; a null key is
                // only logged and starts no search.
                if (stringList.get(position) != null) {
                    searchName = stringList.get(position);
                    goodsPage = 1;
                    goodsListRVAdapter.clear();
                    //联网
                    getRlvDataByNet(false);
                    // Recorded after the request is sent but before its reply, so DataDeal sees an
                    // unchanged source and appends onto the list that was just cleared.
                    beforsearchSourceType = searchSourceType;
                    goodlist_rlv_ll.setVisibility(View.VISIBLE);
                    hot_title_gri_ll.setVisibility(View.GONE);

                } else {
                    LogUtils.logI("QQ", "热门查询点击：：" + stringList.get(position));
                }
            }
        });
        // 综合搜索
        goods_list_zhong_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sort buttons do nothing on the tao-kou-ling tab, since that request sends no
                // sort.
                if (!isSearchByTaoKouLin) {
                    goodsPage = 1;
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                    goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                    // Both sort icons are reset, and isSort=true makes DataDeal replace the
                    // current list with page 1 of the default order.
                    Sort = defSort;
                    //联网
                    getRlvDataByNet(true);
                }
            }
        });
        // 券排序
        goods_list_quan_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSearchByTaoKouLin) {
                    goodsPage = 1;
                    goods_list_sellnum_sort_iv.setImageResource(R.drawable.comm_sort);
                    // Each click flips isQuanUpSort. The first click sends "coupon_asc" and
                    // the next sends "coupon_des", alternating from then on. Every sort request
                    // passes isSort=true, so DataDeal replaces the list instead of appending.
                    if (isQuanUpSort) {
                        goods_list_quan_sort_iv.setImageResource(R.drawable.up_sort);
                        Sort = "coupon_asc";
                        //联网
                        getRlvDataByNet(true);
                        isQuanUpSort = false;

                    } else {
                        goods_list_quan_sort_iv.setImageResource(R.drawable.down_sort);
                        Sort = "coupon_des";
                        //联网
                        getRlvDataByNet(true);
                        isQuanUpSort = true;
                    }
                }
            }
        });
        // 销量排序
        goods_list_sellnum_sort_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the coupon icon is reset here; isQuanUpSort keeps its state.
                if (!isSearchByTaoKouLin) {
                    goodsPage = 1;
                    goods_list_quan_sort_iv.setImageResource(R.drawable.comm_sort);
                    // The first click sends "total_sales_des" with the up_sort icon, the next
                    // sends "total_sales_asc" with down_sort, and they alternate from then on.
                    if (isSellUpSort) {
                        Sort = "total_sales_des";
                        //联网
                        getRlvDataByNet(true);
                        goods_list_sellnum_sort_iv.setImageResource(R.drawable.up_sort);
                        isSellUpSort = false;
                    } else {
                        Sort = "total_sales_asc";
                        //联网
                        getRlvDataByNet(true);
                        goods_list_sellnum_sort_iv.setImageResource(R.drawable.down_sort);
                        isSellUpSort = true;
                    }
                }
            }
        });
    }

    /**
     * 热门搜索
     */
    private void getGrivDataByNet() {
        // Fetches the hot-search keywords once, from initView; no parameters are sent.
        OkGo.<String>post(NetApiConfig.searchHotQuery)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.logI("QQ", "热门查询：：" + response.body());
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        if (jsonObject.getBooleanValue("bizSucc")) {
                            // Replaces rather than adds, so a repeated reply never leaves the grid
                            // with duplicated keywords.
                            if (stringList.size() > 0) {
                                stringList.clear();
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("hotLst");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                stringList.add(jsonArray.getJSONObject(i).getString("quryKey"));
                                LogUtils.logI("QQ", "热门查询::" + stringList.get(i));
                            }
                            // A new adapter is built on each reply over the same stringList that
                            // the item click reads.
                            initGriv();
                            // The hot section is shown only when the results list is not visible,
                            // so a search already started from intent extras keeps it hidden
                            // whichever reply arrives first.
                            hot_title_gri_ll.setVisibility(goodlist_rlv_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        } else {
                            // A failed hot query hides the section.
                            hot_title_gri_ll.setVisibility(View.GONE);
                        }
                    }
                });

    }

    private void initGriv() {
        gridvAdapter = new SearchGridvAdapter(SearchActivity.this, stringList);
        search_hot_griv.setAdapter(gridvAdapter);
    }


    /**
     * 联网商品
     */
    private void getRlvDataByNet(final Boolean isSort) {

        switch (searchSourceType) {
            case 0:
                netSearchApi = NetApiConfig.TaoBaoSearch;
                break;
            case 1:
                netSearchApi = NetApiConfig.SearchIndex;
                break;
            case 2:
                netSearchApi = NetApiConfig.SearchIndex;
                break;
        }
        // A stored user id of "_" is sent as an empty userId.
        userId = Sp_UserIdUtil.sp_getUserId(SearchActivity.this);
        if (userId.equals("_")) {
            userId = "";
        }

        OkGo.<String>post(NetApiConfig.TaoBaoSearch)
                .tag(this)//

                .params("queryKey", searchName)
                .params("pageNo", goodsPage)
                .params("sort", Sort)
                .params("sourceType", searchSourceType)
                .params("userId", userId)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closes the first request's dialog and clears isFirstNet, so later
                        // requests run without showing it.
                        if (isFirstNet) {
                            stopProgressDialog();
                            isFirstNet = false;
                        }
                        DataDeal(response.body(), isSort);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        DataDeal(response.body(), isSort);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // The dialog is opened only for the first goods request, but onFinish
                        // below closes it after every request.
                        if (isFirstNet) {
                            startProgressDialog();
                        }
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        stopProgressDialog();
                    }
                });
    }

    /**
     * 获取淘口令搜索数据
     */
    private void getDataByTaokouLin() {

        // Same "_" to empty userId handling as the goods request.
        userId = Sp_UserIdUtil.sp_getUserId(SearchActivity.this);
        if (userId.equals("_")) {
            userId = "";
        }
        // NO_CACHE makes each tao-kou-ling search reach the network, and the progress dialog is
        // shown for every such request.
        OkGo.<String>post(NetApiConfig.SearchByTaoKouLin)
                .tag(this)//
                .cacheMode(CacheMode.NO_CACHE)
                .params("queryKey", searchName)
                .params("pageNo", goodsPage)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        startProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        stopProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        stopProgressDialog();
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            String mssg = jsonObject.getString("errMsg");
                            if (jsonObject.getBooleanValue("bizSucc")) {
                                // nextPage is set before the list is checked, so an empty page
                                // also stops further load-more.
                                SearchActivity.nextPage = jsonObject.getBooleanValue("next");

                                // Each successful reply clears the list first, so a later page
                                // replaces the earlier items instead of adding to them.
                                goodsListRVAdapter.clear();

                                if (jsonObject.getJSONArray("goodsLst").size() > 0) {
                                    List<GoodsInforBean> beanList = new ArrayList<GoodsInforBean>();
                                    beanList = JsonUtils.GoodsInforUtil(response.body(), true);
                                    goodsListRVAdapter.setListAll(beanList);

                                    goodlist_rlv_ll.setVisibility(View.VISIBLE);

                                } else {
                                    // An empty result when opened from intent extras falls back
                                    // once to tab 0 and the goods request with the same keyword.
                                    if (isIndexSkip) {
                                        //如果是从首页跳转过来的搜索
                                        search_TabLayout.getTabAt(0).select();
                                        getRlvDataByNet(false);
                                        isIndexSkip = false;
                                    }
                                }
                            } else {
                                // A failed reply uses the same one-time fallback; otherwise the
                                // server's errMsg is shown.
                                if (isIndexSkip) {
                                    //如果是从首页跳转过来的搜索
                                    search_TabLayout.getTabAt(0).select();
                                    getRlvDataByNet(false);
                                    isIndexSkip = false;
                                } else {
                                    ToastUtils.toastShort(SearchActivity.this, mssg);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse error, including a missing goodsLst array, ends in a
                            // generic error toast.
                            ToastUtils.toastShort(mContext, "数据错误！");
                        }

                    }

                });
    }

    /**
     * 进行Json解析并处理
     *
     * @param body
     * @param isSort 是否是排序
     */
    private void DataDeal(String body, Boolean isSort) {
        LogUtils.logI("QQ", "商品查询::" + JsonFormat.format(body));

        // Assumes a JSON object body; a reply where bizSucc is true must also carry a goodsLst
        // array.
        JSONObject jsonObject = JSON.parseObject(body);
        String mssg = jsonObject.getString("errMsg");
        if (jsonObject.getBooleanValue("bizSucc")) {
            if (jsonObject.getJSONArray("goodsLst").size() > 0) {
                // nextPage is only updated for a non-empty page, so an empty page keeps the
                // previous value.
                SearchActivity.nextPage = jsonObject.getBooleanValue("next");

                List<GoodsInforBean> beanList = new ArrayList<GoodsInforBean>();
                beanList = JsonUtils.GoodsInforUtil(body, true);

                // On the same source, more than 40 items or a sort request replaces the list;
                // otherwise the page is appended. With 20 items shown, the next page is added
                // after them; with 41 shown, the next page alone replaces them.
                if (beforsearchSourceType == searchSourceType) {

                    if (goodsListRVAdapter.getList().size() > 40 || isSort) {
                        goodsListRVAdapter.clear();
                        goodsListRVAdapter.setListAll(beanList);
                    } else {
                        goodsListRVAdapter.addItemsToLast(beanList);
                    }

                } else {
                    // A reply for a different source than the one on screen replaces the list and
                    // becomes the new reference source.
                    goodsDetailsBeanList.clear();
                    goodsListRVAdapter.clear();
                    goodsListRVAdapter.setListAll(beanList);
                    beforsearchSourceType = searchSourceType;
                }

                goodlist_rlv_ll.setVisibility(View.VISIBLE);
            } else {
                // An empty page leaves the list as it is and only sets adapter state 2.
                goodsListRVAdapter.setState(2);
            }
        } else {
            // On bizSucc false, the server's errMsg is toasted and the list is untouched.
            ToastUtils.toastShort(SearchActivity.this, mssg);
        }
    }

    /**
     * 初始化商品列表视图View
     */
    private void initRecyclerView() {
        goods_list_rlv.setRefreshProgressStyle(22);
        goods_list_rlv.setLoadingMoreProgressStyle(8);

        goods_list_rlv.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        goods_list_rlv.setLoadingMoreEnabled(true);
        // One adapter lives for the whole screen; every search path clears or fills this instance.
        goodsListRVAdapter = new GoodsListRVAdapter(this);

        // Two columns, with the spacing decoration set to the same span count.
        final StateGridLayoutManager manager = new StateGridLayoutManager(this, 2);
        goods_list_rlv.setLayoutManager(manager);
        goods_list_rlv.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));


        goods_list_rlv.setAdapter(goodsListRVAdapter);
        // Starts the adapter on goodsDetailsBeanList, which is empty at this point.
        goodsListRVAdapter.setListAll(goodsDetailsBeanList);

        goods_list_rlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The one-second delay lets the pull indicator show before the list is cleared and
                // refetched from page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goodsPage = 1;
                        // Clears only when there are items, then reloads page 1 with whichever
                        // request the current tab uses.
                        if (goodsListRVAdapter.getItemCount() > 0) {
                            goodsListRVAdapter.clear();
                        }
                        if (isSearchByTaoKouLin) {
                            //联网
                            getDataByTaokouLin();
                        } else {
                            //联网
                            getRlvDataByNet(false);
                        }
                        // The refresh indicator closes as soon as the request is sent, not when
                        // its reply arrives.
                        goods_list_rlv.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When the last reply set nextPage to false, no request is sent and only
                        // the loading indicator is closed.
                        if (nextPage) {
                            goodsPage = goodsPage + 1;
                            if (isSearchByTaoKouLin) {
                                //联网
                                getDataByTaokouLin();
                            } else {
                                //联网
                                getRlvDataByNet(false);
                            }
                        }
                        goods_list_rlv.loadMoreComplete();
                    }
                }, 1000);


            }
        });

        goodsListRVAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodsInforBean>() {
            /**
             * @param view
             * @param position 点击位置
             */
            @Override
            public void onItemClick(final View view, GoodsInforBean itemData, int position) {
                LogUtils.logI("QQ", "商品位置::" + position);
                try {
                    Bundle bundle = new Bundle();
                    // The clicked item is passed whole as a Serializable extra under
                    // "goodsInforBean"; a failure to start the detail screen is only logged.
                    bundle.putSerializable("goodsInforBean", itemData);
                    Intent intent = new Intent(SearchActivity.this, GoodsDetailsActivity.class);
                    intent.putExtras(bundle);
                    LogUtils.logI("QQ", "到这儿了");
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtils.logI("QQ", "到启动异常");
                }
            }
        });

        //滑动控制图片加载
        goods_list_rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide stays paused during dragging and fling and resumes once scrolling stops,
                // so images load only for rows that come to rest.
                switch (newState) {
                    //当滑动，或飞速滑动时停止加载图片
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(SearchActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(SearchActivity.this).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(SearchActivity.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    //搜索源选择
    private void initSearchRecyclerView() {
        // Labels for the horizontal source selector, in the same order as the four tabs.
        searchStrList.add("搜宝贝");
        searchStrList.add("搜淘口令");
        searchStrList.add("京东");
        searchStrList.add("拼团");
        sourceSelectAdapter = new SearchSourceSelectAdapter(SearchActivity.this);
        final LinearLayoutManager manager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.HORIZONTAL, false);
        searchType_RecyclerView.setLayoutManager(manager);
        searchType_RecyclerView.setAdapter(sourceSelectAdapter);

        sourceSelectAdapter.setListAll(searchStrList);

        // Clicking a source item does nothing; the source is chosen through the tabs.
        sourceSelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object itemData, int position) {
            }
        });
    }

    //初始化顶部四个切换按钮
    private void initTablayout() {
        search_TabLayout.addTab(search_TabLayout.newTab().setText("搜宝贝"));
        search_TabLayout.addTab(search_TabLayout.newTab().setText("搜淘口令"));
        search_TabLayout.addTab(search_TabLayout.newTab().setText("京东"));
        search_TabLayout.addTab(search_TabLayout.newTab().setText("拼团"));

        search_TabLayout.setBackground(getResources().getDrawable(R.drawable.bg_tab_ic));
        search_TabLayout.setTabTextColors(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"));
        search_TabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
        search_TabLayout.setTabMode(TabLayout.MODE_FIXED);
        search_TabLayout.setNeedSwitchAnimation(true);
        search_TabLayout.setSelectedTabIndicatorHeight(10);
        search_TabLayout.setSelectedTabIndicatorWidth(30);

        search_TabLayout.addOnTabSelectedListener(new MyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MyTabLayout.Tab tab) {
                LogUtils.logI("QQ", "searchtab" + tab.getPosition());
                // Tab position 1 alone turns on tao-kou-ling mode, which refresh, load-more and
                // the search button check.
                if (tab.getPosition() == 1) {
                    isSearchByTaoKouLin = true;
                } else {
                    isSearchByTaoKouLin = false;
                }
                // The tab positions map to the sourceType values 0, 3, 1, 2, so the tab order and
                // searchSourceType are not the same numbers.
                switch (tab.getPosition()) {
                    case 0:
                        searchSourceType = 0;
                        break;
                    case 1:
                        searchSourceType = 3;
                        break;
                    case 2:
                        searchSourceType = 1;
                        break;
                    case 3:
                        searchSourceType = 2;
                        break;
                }
            }

            @Override
            public void onTabUnselected(MyTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(MyTabLayout.Tab tab) {

            }
        });
        // Tab 0 is already selected by the first addTab, so the source flags keep their initial
        // tab-0 values when initData reads them.
        search_TabLayout.getTabAt(0).select();
    }

    @Override
    public View[] filterViewByIds() {
        // The search box is the only view passed to this BaseActivity hook, and its id is the only
        // one returned by the hook below.
        return new View[]{search_et};
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.search_et};
    }
}
