/*
 * Shows one goods item passed in the launching Intent and drives its buy, share and code-copy
 * buttons. initData reads the GoodsInforBean and calls initBottomInfo, which asks the server for
 * the current shopping link. For goodsSource 0 or 3 it also fetches the taokouling string and then
 * the isBeiAn state. initRlv binds the bean to the list and repeats that lookup on
 * pull-to-refresh, which onRestart also triggers. The click handlers in initEvent read the fields
 * those network callbacks fill (nowShoppingUrl, taokouling, isBeiAn), so what a click does depends
 * on whether the responses have arrived yet.
 */
package com.norronor.fanli.activity.commactivity;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.GoodsDeTailsAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.utils.common.ClipDataUtils;
import com.norronor.fanli.utils.common.DeviceUtils;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.PackageUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

public class GoodsDetailsActivity extends BaseActivity {

    private ImageView goback_iv;
    private RecyclerView goodsDetailRlv;

    private WebView goods_detail_webview;

    private GoodsDeTailsAdapter goodsDetailsAdapter;
    private LinearLayout goods_detail_bottom_share_ll, goods_detail_bottom_taokoulin_ll;
    private TextView goods_detail_bottom_linquan_tv;
    private Activity mContext;
    /**
     * Set only by queryBeiAnByNet. It stays false until that response arrives, so until then the
     * copy and buy buttons take the isBeiAn branch as unmet.
     */
    private Boolean isBeiAn = false;

    /**
     * After initData this holds exactly one entry, the Intent's bean, and every handler reads it
     * through get(0).
     */
    private List<GoodsInforBean> goodsInforBeans = new ArrayList<>();

    private String goodsId = null;
    private Map bottomMap = new HashMap();


    /**
     * Re-read from Sp_UserIdUtil before each request. beiAnByNet and queryBeiAnByNet send nothing
     * when it equals "_".
     */
    private String userId = "0";
    /**
     * The link used by the buy button and by sharing. It starts as "_" and is replaced by
     * coupon_click_url or jingPinUrl when an initBottomInfo request succeeds.
     */
    private String nowShoppingUrl = "_";

    //调用app
    private String aimPackagename = "";
    /**
     * Set together with aimPackagename by the buy button's switch and passed to
     * PackageUtils.gotoShop. A goodsSource with no case keeps whatever an earlier click stored.
     */
    private String aimActivityClassName = "";


    /**
     * Filled from tbk_pwd only on a successful goodsSource 0 or 3 response, and null before that.
     */
    private String taokouling = null;
    private String shareImgUrl = "";
    /**
     * shareMethod overwrites this with nowShoppingUrl just before building the shared web link.
     */
    private String ShareGoodsUrl = "";
    private String shareTitle = "";
    private String shareDetail = "";
    private View bottom_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.goodsdetail);
        mContext = this;
        hideToolbar(true);
        //初始化View的方法
        initView();
        //初始化加载数据的方法
        initData();
        //初始化事件的点击
        initEvent();

    }

    @Override
    public void initView() {
        goback_iv = (ImageView) findViewById(R.id.goback_iv);
        goodsDetailRlv = (RecyclerView) findViewById(R.id.goodsDetailRlv);
        goods_detail_bottom_share_ll = (LinearLayout) findViewById(R.id.goods_detail_bottom_share_ll);
        goods_detail_bottom_taokoulin_ll = (LinearLayout) findViewById(R.id.goods_detail_bottom_taokoulin_ll);
        goods_detail_bottom_linquan_tv = (TextView) findViewById(R.id.goods_detail_bottom_linquan_tv);

        bottom_view = findView(R.id.bottom_view);

        mbaseSrl.setNestedScrollingEnabled(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // autoRefresh runs the OnRefreshListener set in initRlv, so returning to this screen
        // re-queries the shopping link, and for sources 0 and 3 the isBeiAn state.
        if (mbaseSrl != null) {
            mbaseSrl.autoRefresh();
        }
    }

    //获取上一个页面传过来的intent中的数据信息
    @Override
    public void initData() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottom_view.getLayoutParams();
        if (DeviceUtils.hasNavigationBarFun(this) && DeviceUtils.isNavigationBarShow(this)){
            layoutParams.height = 100;
            bottom_view.setLayoutParams(layoutParams);
        }else{
            layoutParams.height = 0;
            bottom_view.setLayoutParams(layoutParams);
        }
        // Whichever branch ran above, this final assignment leaves the spacer at height 0.
        layoutParams.height = 0;
        bottom_view.setLayoutParams(layoutParams);

        //接收Intent中的数据
        Bundle bundle = getIntent().getExtras();
        // Clearing first keeps the list to the one bean from this Intent if initData runs again.
        if (goodsInforBeans.size() > 0) {
            goodsInforBeans.clear();
        }
        goodsInforBeans.add((GoodsInforBean) bundle.getSerializable("goodsInforBean"));

        goodsId = String.valueOf(goodsInforBeans.get(0).getGoodsId());
        //主标题 内容
        ShareGoodsUrl = goodsInforBeans.get(0).getGoodsImgUrl();
        shareTitle = goodsInforBeans.get(0).getGoodsName();
        shareDetail = goodsInforBeans.get(0).getGoodsNameDetals();
        shareImgUrl = goodsInforBeans.get(0).getGoodaDetailImgUrlOne();
        LogUtils.logI("QQ", "商品id:" + goodsId);
        //查询商品信息
        initBottomInfo();

        initRlv();

    }

    @Override
    public void initEvent() {
        goback_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭本Activity
                finish();
            }
        });
        goods_detail_bottom_share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出分享面板
                shareMethod();
            }
        });
        goods_detail_bottom_taokoulin_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying needs both isBeiAn and a non-empty taokouling. After writing to the
                // clipboard, the handler reads the text back and shows the success toast only if
                // it matches.
                if (isBeiAn) {
                    if (!StringUtil.isEmpty(taokouling)) {
                        ClipDataUtils.putTextIntoClip(GoodsDetailsActivity.this, "Label", taokouling);
                        String clipText = ClipDataUtils.getTextFromClip(GoodsDetailsActivity.this);
                        if (clipText.equals(taokouling)) {
                            ToastUtils.toastShort(GoodsDetailsActivity.this, "已复制淘口令,请打开淘宝*.*");
                        } else {
                            ToastUtils.toastShort(GoodsDetailsActivity.this, "复制淘口令失败！！");
                        }
                    } else {
                        ToastUtils.toastShort(GoodsDetailsActivity.this, "没有淘口令");
                    }
                } else {
                    //提示框
                    promptDialog.showWarnAlert("需要先备案哦!",
                            new PromptButton("取消", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton button) {
                                    promptDialog.dismissImmediately();
                                }
                            }),
                            new PromptButton("确认", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton button) {
                                    //网络请求备案
                                    beiAnByNet();
                                }
                            }), false);
                }
            }
        });
        //领券购买按钮
        goods_detail_bottom_linquan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodsSource is parsed from the bean's string each click. A non-numeric value
                // throws NumberFormatException out of the handler.
                int goodsSource = Integer.parseInt(goodsInforBeans.get(0).getGoodsSource());

                String pingTaiName = null;
                String goodsId = String.valueOf(goodsInforBeans.get(0).getGoodsId());
                // Sources 0 and 3 share one target app, while 1 and 2 each have their own. Any
                // other value leaves pingTaiName null and keeps the target fields from an earlier
                // click.
                switch (goodsSource) {
                    case 0:
                    case 3:
                        pingTaiName = "手机淘宝";
                        aimPackagename = "com.taobao.taobao";//淘宝包名 "com.taobao.taobao"
                        aimActivityClassName = "com.taobao.browser.BrowserActivity";//淘宝Activity   "com.taobao.browser.BrowserActivity"
                        break;
                    case 1:
                        pingTaiName = "京东商城";
                        aimPackagename = "com.jingdong.app.mall";//京东包名 "com.jingdong.app.mall"
                        aimActivityClassName = "com.jingdong.app.mall.WebActivity";//京东Activity   "com.jingdong.app.mall.WebActivity"
                        break;
                    case 2:
                        pingTaiName = "拼多多商城";
                        aimPackagename = "com.xunmeng.pinduoduo";//拼多多包名 "com.xunmeng.pinduoduo"
                        aimActivityClassName = ".activity.NewPageActivity";//拼多多Activity   ".activity.NewPageActivity"
                        break;
                }
                // For sources 0 and 3, buying requires isBeiAn. Without it the handler starts
                // beiAnByNet instead of opening an app.
                if ((goodsSource == 0 || goodsSource == 3) && !isBeiAn) {
                    ToastUtils.toastShort(GoodsDetailsActivity.this, "需要先备案哦！");
                    beiAnByNet();
                } else {
                    // If the target package is installed, gotoShop receives the link and source.
                    // Otherwise the link is sent as an ACTION_VIEW intent, for example to a
                    // browser, and a launch failure is only printed.
                    if (PackageUtils.isPkgInstalled(GoodsDetailsActivity.this, aimPackagename)) {
                        PackageUtils.gotoShop(GoodsDetailsActivity.this, aimPackagename, aimActivityClassName, nowShoppingUrl, goodsSource);
                    } else {
                        ToastUtils.toastShort(GoodsDetailsActivity.this, "没有找到::" + pingTaiName + "客服端");
                        try {
                            Intent mIntent = new Intent();
                            //设置FLAG
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mIntent.setAction(Intent.ACTION_VIEW);
                            Uri mUri = Uri.parse(nowShoppingUrl);
                            mIntent.setData(mUri);
                            startActivity(mIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * 初始化RecycleView
     */
    private void initRlv() {
        // Pure scroll mode is turned off and refresh enabled so a pull-down runs the listener
        // below.
        mbaseSrl.setEnablePureScrollMode(false);
        mbaseSrl.setEnableRefresh(true);
        goodsDetailsAdapter = new GoodsDeTailsAdapter(this);
        goodsDetailRlv.setAdapter(goodsDetailsAdapter);
        // A grid with a span count of 1 lays the items out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        goodsDetailRlv.setLayoutManager(gridLayoutManager);
        goodsDetailsAdapter.setListAll(goodsInforBeans);

        mbaseSrl.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After 500 ms the handler restarts the bottom-info requests, rebinds the same
                // one-bean list and ends the refresh animation. The responses arrive later, so
                // finishRefresh does not wait for them.
                mbaseSrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initBottomInfo();
                        goodsDetailsAdapter.setListAll(goodsInforBeans);
                        mbaseSrl.finishRefresh();
                    }
                }, 500);
            }


        });
    }



    private void initBottomInfo() {
        // goodsSource picks both the visible button and the endpoint. For 0 or 3 the taokouling
        // button is shown and TaoBaoQuery gets itemId and userId. For any other value the button
        // is hidden and NowShopping gets itemId and sourceType.
        int goodsSource = Integer.parseInt(goodsInforBeans.get(0).getGoodsSource());

        if (goodsSource == 0 || goodsSource == 3) {
            goods_detail_bottom_taokoulin_ll.setVisibility(View.VISIBLE);
        } else {
            goods_detail_bottom_taokoulin_ll.setVisibility(View.GONE);

        }
        //取出用户信息
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (goodsSource == 0 || goodsSource == 3) {
            LogUtils.logI("QQ", "淘宝平台:" + goodsId);
            //请求商品链接
            OkGo.<String>post(NetApiConfig.TaoBaoQuery)
                    .tag(this)
                    .params("itemId", goodsId)
                    .params("userId", userId)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            final JSONObject object = JSON.parseObject(response.body());
                            LogUtils.logI("taobao", "onSuccess::" + JsonFormat.format(response.body()));
                            // On bizSucc the link and tbk_pwd replace the cached fields. On
                            // failure the old values stay and errMsg is shown. Either way
                            // queryBeiAnByNet runs next, so isBeiAn is refreshed only on this
                            // path.
                            if (object.getBooleanValue("bizSucc")) {
                                if (bottomMap.size() > 0) {
                                    bottomMap.clear();
                                }
                                nowShoppingUrl = object.getString("coupon_click_url");
                                taokouling = object.getString("tbk_pwd");
                            } else {
                                ToastUtils.toastShort(mContext, object.getString("errMsg"));
                            }
                            queryBeiAnByNet();
                        }
                    });
        } else {
            LogUtils.logI("QQ", "平台：" + goodsInforBeans.get(0).getGoodsSource());
            OkGo.<String>post(NetApiConfig.NowShopping)
                    .tag(this)
                    .params("itemId", goodsId)
                    .params("sourceType", goodsInforBeans.get(0).getGoodsSource())
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body());
                            LogUtils.logI("taobao", "onSuccess::" + response.body());

                            // Only the link is updated on this path. taokouling keeps any earlier
                            // value and isBeiAn is not queried.
                            if (object.getBooleanValue("bizSucc")) {
                                nowShoppingUrl = object.getString("jingPinUrl");
                            } else {
                                ToastUtils.toastShort(GoodsDetailsActivity.this, object.getString("errMsg"));
                            }
                        }
                    });
        }

    }

    /**
     * 备案接口
     */
    private void beiAnByNet() {
        // The stored id is read fresh each call. If it equals "_", no request is made and the
        // caller gets no feedback.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            //备案
            OkGo.<String>post(NetApiConfig.userBeiAn)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                LogUtils.logD("QQ", "发起备案:" + response.body());
                                JSONObject object = JSON.parseObject(response.body());
                                // On bizSucc the returned path is opened with ACTION_VIEW as a new
                                // task. Parse or launch errors are caught and only printed.
                                if (object.getBooleanValue("bizSucc")) {
                                    String path = object.getString("path");
                                    Intent mIntent = new Intent();
                                    //设置FLAG
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mIntent.setAction(Intent.ACTION_VIEW);
                                    Uri mUri = Uri.parse(path);
                                    mIntent.setData(mUri);
                                    mContext.startActivity(mIntent);
                                } else {
                                    ToastUtils.toastShort(mContext, object.getString("errMsg"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    /**
     * 查询用户是否备案
     */
    private void queryBeiAnByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // The id check mirrors beiAnByNet, so with the id "_" isBeiAn stays at its previous value.
        if (!userId.equals("_")) {
            //查询是否备案
            OkGo.<String>post(NetApiConfig.quryUserIsBeiAn)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject object = JSON.parseObject(response.body());
                                // isBeiAn takes the bizSucc value of the latest response. A parse
                                // error skips both assignments, so the previous value remains.
                                if (object.getBooleanValue("bizSucc")) {
                                    isBeiAn = true;

                                } else {
                                    isBeiAn = false;

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * Permission results are ignored here, and the superclass is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 分享
     */
    private void shareMethod() {
        // The board offers only the three WEIXIN targets. It uses circular item backgrounds, shows
        // a cancel button and hides the title and indicator.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        //显示分享面板取消按钮
        config.setCancelButtonVisibility(true);
        //隐藏分享面板的指示器
        config.setIndicatorVisibility(false);
        //隐藏分享面板的标题
        config.setTitleVisibility(false);

        config.setShareboardBackgroundColor(Color.parseColor("#EFECEC"));
        // The shared link is whatever nowShoppingUrl holds at the click. Sharing before a
        // successful initBottomInfo response shares the initial "_".
        ShareGoodsUrl = nowShoppingUrl;

        UMImage shareImg = new UMImage(this, shareImgUrl);
        UMWeb web = new UMWeb(ShareGoodsUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(shareImg);  //缩略图
        web.setDescription(shareDetail);//描述
        ShareAction shareAction = new ShareAction(this).withMedia(web)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });


        shareAction.open(config);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on to UMShareAPI so it can handle returns from the share targets.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance obtained for this Activity once it is destroyed.
        UMShareAPI.get(this).release();
    }
}
