/*
 * Builds the home recommendation screen, which shows a picture banner, a scrolling notice line, a
 * fixed grid of eight shortcut tiles, a two-column recommendation grid and a paged "picked for
 * you" goods grid. loadData sends two requests. The index GET fills the banner, the notice and the
 * recommendation grid from the shared strRusult text. The guess-like POST is handled by DataDeal,
 * which either replaces or appends goods depending on isrefresh, pageNo and isHavData.
 * Pull-to-refresh resets to page 1 through loadData, and load-more only advances pageNo. Lifecycle
 * callbacks pause and resume the banners and offer a search dialog for new clipboard text.
 */
package com.norronor.fanli.fragment.home;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.GoodsDetailsActivity;
import com.norronor.fanli.activity.commactivity.GoodsListIndexActivity;
import com.norronor.fanli.activity.commactivity.IniviteActivity;
import com.norronor.fanli.activity.user.UserDiolog_PriCustomerActivity;
import com.norronor.fanli.activity.user.UserHowUsingActivity;
import com.norronor.fanli.activity.user.UserSaveMoneyNoticeActivity;
import com.norronor.fanli.adapter.HomeFirstTuiJianRVAdapter;
import com.norronor.fanli.adapter.Index.CommHGoodsListRlvAdapter;
import com.norronor.fanli.adapter.Index.IndexFirstFirstRlvAdapter;
import com.norronor.fanli.adapter.Index.IndexFirstFourRlvAdapter;
import com.norronor.fanli.adapter.Index.IndexFirstTwoRlvAdapter;
import com.norronor.fanli.banner.BannerCornerViewHolder;
import com.norronor.fanli.base.BaseWebActivity;
import com.norronor.fanli.base.MyBaseFragment;
import com.norronor.fanli.bean.FirstFirstRlvBean;
import com.norronor.fanli.bean.FirstThreeRlvBean;
import com.norronor.fanli.bean.FirstTwoRlvBean;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.bean.HomeBannerBean;
import com.norronor.fanli.bean.HomeTuiJianNoticeBean;
import com.norronor.fanli.bean.HomeTuiJianRVBean;
import com.norronor.fanli.dialog.IndexSearchDialog;
import com.norronor.fanli.utils.CommonUtil;
import com.norronor.fanli.utils.common.ClipDataUtils;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.NetUtil;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.GridSpacingItemDecoration;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.manager.StateGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * description：首页推荐
 */
public class HomeFragmentIndex extends MyBaseFragment {


    private RecyclerView firstpager_rlv_one;
    private RecyclerView firstpager_rlv_two;
    private RecyclerView firstpager_rlv_three;
    private RecyclerView home_firstpager_tuijian_rlv;

    /**
     * Starts at 1. onLoadMore increments it, and loadData and onRefresh reset it to 1 before a
     * fresh goods request.
     */
    private int pageNo = 1; //数据页数
    /**
     * Taken from the "next" field of each successful goods response in DataDeal.
     */
    private boolean nextPage = true;  //是否还有下一页
    /**
     * Image URLs in the same order as BannerBeansOne, rebuilt each time InitBannerOne gets a
     * non-empty banner list.
     */
    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerImages_two = new ArrayList<>();
    private List<HomeBannerBean> BannerBeansOne = new ArrayList<>();  //banner
    private List<HomeBannerBean> BannerBeansTwo = new ArrayList<>();
    private HomeTuiJianNoticeBean noticeBean = new HomeTuiJianNoticeBean();
    private HomeFirstTuiJianRVAdapter homeFirstTuiJianRVAdapter = null; //推荐列表
    private RecyclerView home_firstpager_goods_rlv;

    private SmartRefreshLayout index_Refresh;
    private MZBannerView mMZBanner;
    private TextBannerView tvBanner;
    /**
     * Static, so every instance of this fragment shares it. The index request's onSuccess writes
     * it before InitBannerOne and initTuiJian run, and initTuiJian reads it.
     */
    private static String strRusult;

    private List<FirstFirstRlvBean> firstRlvBeanList = new ArrayList<>();
    private IndexFirstFirstRlvAdapter firstRlvAdapter;

    /**
     * This one list instance is given to twoRlvAdapter in initTwoRlv, and initTuiJian later clears
     * and refills it.
     */
    private List<FirstTwoRlvBean> twoRlvBeanList = new ArrayList<>();
    private IndexFirstTwoRlvAdapter twoRlvAdapter;

    private List<FirstThreeRlvBean> threeRlvBeanList = new ArrayList<>();
    private CommHGoodsListRlvAdapter hGoodsListRlvAdapter;

    private List<HomeTuiJianRVBean> TuiJianRVBeans = new ArrayList<>();
    private IndexFirstFourRlvAdapter goodsListRVAdapter = null;
    /**
     * Holds the most recent goods page parsed in DataDeal and is replaced on every successful
     * response.
     */
    private List<GoodsInforBean> goodsInforBeanList = new ArrayList<>();


    /**
     * When true, the next successful goods response replaces the grid instead of appending to it.
     * DataDeal sets it back to false after a replace.
     */
    private Boolean isrefresh = true;
    private String userId = "";
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;


    private ImageView notice_btn_iv;
    /**
     * Set at the start of initView, before any adapter is built, because the adapters and click
     * handlers use it as their context.
     */
    private Activity mContext;
    private IndexSearchDialog indexSearchDialog = null;
    /**
     * The last clipboard text that opened the search dialog, so the same text is offered only once
     * per fragment instance.
     */
    private String clipName = "";
    private NestedScrollView index_scrollview;
    private MZBannerView banner_two;
    /**
     * Null until loadData runs, false when the network was unavailable and true once the requests
     * were sent. DataDeal checks it before appending a page.
     */
    private Boolean isHavData;

    /**
     * Parallel to name: initFirstRlv builds tile i from img[i] and name[i], and the tile's
     * position decides its click action.
     */
    private int img[] = {
            R.mipmap.index_ic1,
            R.mipmap.index_ic2,
            R.mipmap.index_ic3,
            R.mipmap.index_ic4,
            R.mipmap.index_ic5,
            R.mipmap.index_ic6,
            R.mipmap.index_ic7,
            R.mipmap.index_ic8
    };

    private String name[] = {
            "新手教程",
            "邀请好友",
            "发朋友圈",
            "客服中心",
            "热销",
            "优质品",
            "母婴",
            "特价"
    };

    private int activeImg[] = {
            R.mipmap.active_ic1,
            R.mipmap.active_ic2,
            R.mipmap.active_ic3,
            R.mipmap.active_ic4
    };

    @Override
    public void initView() {
        // Views are looked up before the init methods run, because each init method configures one
        // of these RecyclerViews right away.
        mContext = getActivity();
        mMZBanner = (MZBannerView) findViewById(R.id.banner_one);
        banner_two = (MZBannerView) findView(R.id.banner_two);
        // Both the second banner and the notice button start hidden.
        banner_two.setVisibility(View.GONE);
        tvBanner = (TextBannerView) findView(R.id.home_firstpager_tuijian_gonggao_tv);
        home_firstpager_tuijian_rlv = (RecyclerView) findView(R.id.home_firstpager_tuijian_rlv);
        home_firstpager_goods_rlv = (RecyclerView) findView(R.id.home_firstpager_goods_rlv);

        index_Refresh = (SmartRefreshLayout) findView(R.id.index_Refresh);
        index_scrollview = (NestedScrollView) findView(R.id.index_scrollview);
        notice_btn_iv = (ImageView) findView(R.id.notice_btn_iv);
        notice_btn_iv.setVisibility(View.GONE);
        firstpager_rlv_one = (RecyclerView) findView(R.id.firstpager_rlv_one);
        firstpager_rlv_two = (RecyclerView) findView(R.id.firstpager_rlv_two);
        firstpager_rlv_three = (RecyclerView) findView(R.id.firstpager_rlv_three);

        initFirstRlv();
        initTwoRlv();
        initFourRlv();
    }


    @Override
    public void initEvent() {
        super.initEvent();
        notice_btn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the save-money notice screen. The button itself is hidden in initView.
                mContext.startActivity(new Intent(mContext, UserSaveMoneyNoticeActivity.class));
            }
        });

        index_Refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The handler posts on the thread that delivers refresh callbacks. After a one
                // second delay it reloads everything from page 1 and stops the refresh spinner
                // right after the requests are sent, without waiting for their responses.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isrefresh = true;
                        pageNo = 1;
                        loadData();
                        index_Refresh.finishRefresh();
                    }
                }, 1000);


            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more only fetches the next goods page. isrefresh is left as it is,
                        // so DataDeal appends unless its size limit forces a replace.
                        pageNo++;
                        getDataByNet();
                        index_Refresh.finishLoadMore();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void loadData() {
        LogUtils.logI("QQ", "状态::" + NetUtil.isNetworkAvailable(getActivity()));
        // Without a network connection nothing is requested and isHavData becomes false.
        if (!(NetUtil.isNetworkAvailable(getActivity()))) {
            isHavData = false;
            ToastUtils.toastShort(getActivity(), "网络不可用！！！");
        } else {
            // The index GET is asynchronous and uses OkGo's default cache mode with a 5000 ms
            // cache time. Its success handler stores the body in strRusult and then builds the
            // banner and the recommendations from it, in that order.
            OkGo.<String>get(NetApiConfig.Index).tag(mContent).cacheMode(CacheMode.DEFAULT).cacheTime(5000L).execute(new StringCallback() {
                /**成功*/
                @Override
                public void onSuccess(Response<String> response) {
                    strRusult = response.body();
                    LogUtils.logI("QQ", strRusult);
                    InitBannerOne(strRusult);
                    initTuiJian();
                    Log.i("QQ", "首页请求结果：" + strRusult);
                }
            });

            // The goods request is sent right after the index request without waiting for it.
            // isrefresh and pageNo must be reset first so the response replaces the old grid with
            // page 1.
            isrefresh = true; //新建的视图和刷新都从第1页重新加载
            pageNo = 1;
            getDataByNet();
            isHavData = true;
        }

    }

    @Override
    public int BindView() {
        // Layout resource that the base fragment inflates for this screen.
        return R.layout.fragment_home_index;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 显示复制文本
     */
    private void showDialog() {
        // Runs on every resume. The dialog appears only when the clipboard holds non-empty text
        // that differs from clipName, and it cannot be cancelled by the back key. onPause
        // dismisses it.
        String textFromClip = ClipDataUtils.getTextFromClip(mContext);
        if (StringUtil.isNotEmpty(textFromClip) && !clipName.equals(textFromClip)) {
            clipName = textFromClip;
            indexSearchDialog = new IndexSearchDialog(mContext, clipName);
            indexSearchDialog.setCancelable(false);
            indexSearchDialog.show();
        }
    }

    /**
     * -----------------------Banner------------------------开始--------------------
     */


    /**
     * 初始化第一个banner
     *
     * @param webResult
     */
    public void InitBannerOne(String webResult) {

        // The 0 argument selects the first banner's entries from the index response, while
        // InitBannerTwo passes 1.
        BannerBeansOne = JsonUtils.BannerJsonUtil(webResult, 0);
        // A null or empty result returns early, so the banner keeps whatever pages it already
        // showed.
        if (BannerBeansOne == null || BannerBeansOne.size() < 1) {
            return;
        }

        if (bannerImages == null) {
            bannerImages = new ArrayList<>();
        } else {
            bannerImages.clear();
        }
        for (int i = 0; i < BannerBeansOne.size(); i++) {
            bannerImages.add(BannerBeansOne.get(i).getImgUrl());
        }

        // Every page is drawn by a new BannerCornerViewHolder from this factory, fed with the URL
        // list built above.
        mMZBanner.setPages(bannerImages, new MZHolderCreator<BannerCornerViewHolder>() {
            @Override
            public BannerCornerViewHolder createViewHolder() {
                return new BannerCornerViewHolder();
            }
        });
    }


    /**
     * 初始化第二个banner
     *
     * @param webResult
     */
    public void InitBannerTwo(String webResult) {


        // Parsed with argument 1. A null or empty result leaves both the image list and the banner
        // unchanged.
        BannerBeansTwo = JsonUtils.BannerJsonUtil(webResult, 1);
        if (BannerBeansTwo == null || BannerBeansTwo.size() < 1) {
            //nothing to do

        } else {
            if (bannerImages_two == null) {
                bannerImages_two = new ArrayList<>();
            } else {
                bannerImages_two.clear();
            }
            for (int i = 0; i < BannerBeansTwo.size(); i++) {
                bannerImages_two.add(BannerBeansTwo.get(i).getImgUrl());
            }

            // The clicked page index is used to look up BannerBeansTwo. This works because
            // bannerImages_two was built from that same list in the same order.
            banner_two.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int i) {
                    LogUtils.logI("QQ", "banner位置:" + BannerBeansTwo.get(i).getConnectUrl());
                    // Any exception while building or starting the web page intent is caught and
                    // shown as an invalid-link toast.
                    try {
                        Intent webUrlintent = new Intent(getActivity(), BaseWebActivity.class);
                        webUrlintent.putExtra("url", BannerBeansTwo.get(i).getConnectUrl());
                        webUrlintent.putExtra("Title", BannerBeansTwo.get(i).getActiveName());
                        getActivity().startActivity(webUrlintent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.toastShort(getActivity(), "无效链接");
                    }

                }
            });
            mMZBanner.setPages(bannerImages_two, new MZHolderCreator<BannerCornerViewHolder>() {
                @Override
                public BannerCornerViewHolder createViewHolder() {
                    return new BannerCornerViewHolder();
                }
            });
        }

    }

    /**
     * -----------------------Banner------------------------结束--------------------
     */


    /**
     * 推荐
     */
    private void initTuiJian() {
        // The notice banner always gets a single line in the form "【title】content" built from the
        // parsed notice.
        noticeBean = JsonUtils.NoticeBeanJsonUtil(strRusult);
        List<String> list = new ArrayList<>();
        list.add("【" + noticeBean.getTitle() + "】" + noticeBean.getContent());
        tvBanner.setDatas(list);

        // Before parsing, every occurrence of the text null in the response is replaced with 0,
        // including occurrences inside string values.
        JSONObject webObject = JSON.parseObject(strRusult.replaceAll("null", "0"));
        if (webObject.getBooleanValue("bizSucc")) {
            JSONArray tuijianArray = webObject.getJSONArray("tuijianLst");
            // An empty recommendation array leaves the previous recommendation list in place. A
            // non-empty one replaces it, with each entry built from that element's JSON text.
            if (tuijianArray.size() > 0) {
                if (twoRlvBeanList == null) {
                    twoRlvBeanList = new ArrayList<>();
                } else {
                    twoRlvBeanList.clear();
                }
                for (int i = 0; i < tuijianArray.size(); i++) {
                    FirstTwoRlvBean rvBean = new FirstTwoRlvBean(tuijianArray.getJSONObject(i).toString());
                    twoRlvBeanList.add(rvBean);
                }
                // The refilled list is handed back to the adapter so the two-column grid shows the
                // new entries.
                twoRlvAdapter.setListAll(twoRlvBeanList);
            }
        }


    }


    /**
     * 第一排
     */
    private void initFirstRlv() {
        firstpager_rlv_one.setHasFixedSize(true);
        firstpager_rlv_one.setNestedScrollingEnabled(false);

        firstRlvAdapter = new IndexFirstFirstRlvAdapter(mContext);
        firstpager_rlv_one.setAdapter(firstRlvAdapter);

        // Four columns, so the eight tiles form two rows. The decoration receives the same column
        // count.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 4);
        firstpager_rlv_one.setLayoutManager(mGridLayoutManager);

        firstpager_rlv_one.addItemDecoration(new GridSpacingItemDecoration(4, 40, false));


        if (firstRlvBeanList == null) {
            firstRlvBeanList = new ArrayList<>();
        } else {
            firstRlvBeanList.clear();
        }
        // The loop runs over img.length, so name needs at least as many entries as img. Id is set
        // to the tile's index.
        for (int i = 0; i < img.length; i++) {
            FirstFirstRlvBean rvBean = new FirstFirstRlvBean();
            rvBean.Id = i;
            rvBean.imageUrl = img[i];
            rvBean.Name = name[i];
            firstRlvBeanList.add(rvBean);
        }

        firstRlvAdapter.setListAll(firstRlvBeanList);

        firstRlvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FirstFirstRlvBean>() {
            @Override
            public void onItemClick(View view, FirstFirstRlvBean data, int position) {
                // Positions 0, 1 and 3 open fixed screens. Position 2 switches MainActivity's
                // navigation bar to tab 3, so this fragment must be hosted by MainActivity.
                // Positions 4 to 7 open the goods list with sourceType "0" to "3" and the tile's
                // name as searchName.
                switch (position) {
                    case 0:
                        Intent newIntent = new Intent(mContext, UserHowUsingActivity.class);
                        mContext.startActivity(newIntent);
                        break;
                    case 1:
                        Intent yaoIntent = new Intent(mContext, IniviteActivity.class);
                        mContext.startActivity(yaoIntent);
                        break;
                    case 2:
                        ((MainActivity) getActivity()).getNavigationBar().selectTab(3);
                        break;
                    case 3:
                        Intent pingIntent = new Intent(mContext, UserDiolog_PriCustomerActivity.class);
                        mContext.startActivity(pingIntent);
                        break;
                    case 4:
                    // Because default shares this branch with case 4, any position outside 0 to 7
                    // also opens the list with sourceType "0".
                    default:
                        Intent reIntent = new Intent(mContext, GoodsListIndexActivity.class);
                        reIntent.putExtra("sourceType", "0");
                        reIntent.putExtra("searchName", data.Name);
                        mContext.startActivity(reIntent);
                        break;
                    case 5:
                        Intent goodsIntent = new Intent(mContext, GoodsListIndexActivity.class);
                        goodsIntent.putExtra("sourceType", "1");
                        goodsIntent.putExtra("searchName", data.Name);
                        mContext.startActivity(goodsIntent);
                        break;
                    case 6:
                        Intent meryIntent = new Intent(mContext, GoodsListIndexActivity.class);
                        meryIntent.putExtra("sourceType", "2");
                        meryIntent.putExtra("searchName", data.Name);
                        mContext.startActivity(meryIntent);
                        break;
                    case 7:
                        Intent priIntent = new Intent(mContext, GoodsListIndexActivity.class);
                        priIntent.putExtra("sourceType", "3");
                        priIntent.putExtra("searchName", data.Name);
                        mContext.startActivity(priIntent);
                        break;
                }
            }
        });
    }


    /**
     * 第二排
     */
    private void initTwoRlv() {
        firstpager_rlv_two.setHasFixedSize(true);
        firstpager_rlv_two.setNestedScrollingEnabled(false);

        twoRlvAdapter = new IndexFirstTwoRlvAdapter(mContext);
        firstpager_rlv_two.setAdapter(twoRlvAdapter);

        // Two columns, matching the span count given to the spacing decoration.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 2);
        firstpager_rlv_two.setLayoutManager(mGridLayoutManager);

        firstpager_rlv_two.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));


        if (twoRlvBeanList == null) {
            twoRlvBeanList = new ArrayList<>();
        }
        // The adapter starts with the shared list, which is empty until initTuiJian fills it.
        twoRlvAdapter.setListAll(twoRlvBeanList);


        twoRlvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FirstTwoRlvBean>() {
            @Override
            public void onItemClick(View view, FirstTwoRlvBean data, int position) {
                // The tapped item's connectUrl goes to CommonUtil.goTaobao. Any exception there
                // shows an invalid-link toast instead of crashing.
                try {
                    Log.e("tag", data.connectUrl);
                    CommonUtil.goTaobao(getActivity(), data.connectUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toastShort(getActivity(), "无效链接");
                }
            }
        });

    }

    /**
     * 第三排
     */
    private void initThreeRlv() {
        firstpager_rlv_three.setHasFixedSize(true);
        firstpager_rlv_three.setNestedScrollingEnabled(false);

        hGoodsListRlvAdapter = new CommHGoodsListRlvAdapter(mContext);
        firstpager_rlv_three.setAdapter(hGoodsListRlvAdapter);

        // A vertical linear list, although the decoration is still built with a span count of 2.
        // Item taps do nothing.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        firstpager_rlv_three.setLayoutManager(mLinearLayoutManager);

        firstpager_rlv_three.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));


        hGoodsListRlvAdapter.setListAll(threeRlvBeanList);

        hGoodsListRlvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FirstThreeRlvBean>() {
            @Override
            public void onItemClick(View view, FirstThreeRlvBean data, int position) {

            }
        });
    }

    /**
     * 为你精选
     */
    private void initFourRlv() {
        home_firstpager_goods_rlv.setHasFixedSize(true);
        home_firstpager_goods_rlv.setNestedScrollingEnabled(false);

        // The goods grid starts empty (goodsInforBeanList), and DataDeal fills it later.
        goodsListRVAdapter = new IndexFirstFourRlvAdapter(getActivity());
        home_firstpager_goods_rlv.setAdapter(goodsListRVAdapter);

        StateGridLayoutManager gridLayoutManager = new StateGridLayoutManager(getActivity(), 2);
        home_firstpager_goods_rlv.setLayoutManager(gridLayoutManager);

        home_firstpager_goods_rlv.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));

        goodsListRVAdapter.setListAll(goodsInforBeanList);

        goodsListRVAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodsInforBean>() {
            @Override
            public void onItemClick(View view, GoodsInforBean data, int position) {
                // The tapped GoodsInforBean is passed whole, as a Serializable extra under the key
                // "goodsInforBean", to the details screen.
                Bundle param = new Bundle();
                param.putSerializable("goodsInforBean", data);
                Intent intent = new Intent(mActivity, GoodsDetailsActivity.class);
                intent.putExtras(param);
                mActivity.startActivity(intent);
            }
        });


        home_firstpager_goods_rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Glide pauses image requests while the list is dragged or settling after a fling,
                // and resumes them once scrolling stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:    // 停止滚动
                        Glide.with(getActivity()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(getActivity()).pauseRequests();
                        break;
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

    /**
     * 商品列表请求网络
     */
    private void getDataByNet() {
        // The stored user id is used only when it is not the "_" value. Otherwise userId keeps its
        // previous value, which is "" at first.
        if (!(Sp_UserIdUtil.sp_getUserId(getActivity()).equals("_"))) {
            userId = Sp_UserIdUtil.sp_getUserId(getActivity());
        }

        // Tagged with this fragment so onDestroy can cancel it. Sends the current pageNo and
        // userId.
        OkGo.<String>post(NetApiConfig.IndexGuessLike).tag(this).params("pageNo", pageNo).params("userId", userId).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                DataDeal(response.body());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                DataDeal(response.body());
            }
        });
    }


    /**
     * 请求结果处理
     */
    private void DataDeal(String webResult) {
        try {
            JSONObject webObject = JSON.parseObject(webResult);
            LogUtils.logI("QQ", "首页商品列表信息::" + JsonFormat.format(webResult));
            // Nothing changes unless bizSucc is true. Parse errors and other exceptions are only
            // logged.
            if (webObject.getBooleanValue("bizSucc") == true) {

                nextPage = webObject.getBooleanValue("next");   //是否还有下页
                if (goodsInforBeanList.size() > 0) {
                    goodsInforBeanList.clear();
                }
                // The old page is cleared and the field then points to a newly parsed list for
                // this response.
                goodsInforBeanList = JsonUtils.GoodsInforUtil(webResult, false);


                // Refresh path: the grid is cleared and set to this page. isrefresh then turns
                // false so that later load-more pages append.
                if (isrefresh) {
                    if (goodsListRVAdapter.getItemCount() > 0) {
                        goodsListRVAdapter.clear();
                    }

                    goodsListRVAdapter.setListAll(goodsInforBeanList);

                    isrefresh = false;
                } else {
                    // Appends only while the grid holds 50 items or fewer. With 20 items per page,
                    // for example, 40 items grow to 60, and the next page then replaces all 60
                    // with its own 20.
                    if (isHavData && goodsListRVAdapter.getItemCount() <= 50) {
                        goodsListRVAdapter.addItemsToLast(goodsInforBeanList);
                    } else {
                        if (goodsListRVAdapter.getItemCount() > 0) {
                            goodsListRVAdapter.clear();
                        }

                        goodsListRVAdapter.setListAll(goodsInforBeanList);

                        isrefresh = false;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logI("QQ", e.getMessage());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The clipboard dialog is closed and both banners stop while the fragment is paused.
        // onResume restarts them.
        if (indexSearchDialog != null) {
            indexSearchDialog.dismiss();
        }
        if (mMZBanner != null) {
            mMZBanner.pause();
        }
        tvBanner.stopViewAnimator();


    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMZBanner != null) {
            // The banner and notice animation restart first, then the clipboard is checked for new
            // text to offer.
            mMZBanner.start();
        }
        tvBanner.startViewAnimator();
        showDialog();
    }

    @Override
    public void onDestroy() {
        // Cancels the requests tagged with this fragment, which are the goods-list POSTs, before
        // the base class tears down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();

    }


    /**
     * 这个方法是fragment隐藏或者显示时触发的
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        // Only defers to the base class; hiding or showing the fragment does nothing extra here.
        super.onHiddenChanged(hidden);
    }
}
