/*
 * Lets a logged-in user look up one order by its number and shows the first match in a result
 * card. The tab strip sets orderSourceType, which picks the endpoint when the search button sends
 * the typed order number. The response callback reads orderSourceType again to decide which JSON
 * fields fill the card. The card starts hidden in initData and is hidden again when the lookup
 * returns no orders or a business failure. A stored user id of "_" stops the request and sends the
 * user to the login screen instead.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.TimeUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import java.lang.reflect.Field;

/**
 * 找回订单
 */

public class UserFindOrderFormActivity extends BaseActivity {

    /**
     * Result card for the first returned order; it is shown only after a lookup with at least one
     * order fills its views.
     */
    private RelativeLayout findOrderItem;
    private ImageView findOrder_goods_iv;
    private TextView findOrder_goods_name_tv;
    private TextView findOrder_goods_price_tv;
    private TextView findOrder_goods_vprice_tv;
    private TextView findOrder_date_tv;
    private TextView findOrder_bianhao_tv;
    private TextView user_find_order_form_search_tv;
    private EditText user_find_order_form_search_et;
    private MyTabLayout findOrder_tab;
    private ImageView find_oorder_source_iv;

    /**
     * 请求网络路径
     */
    private String netUrlApi;


    /**
     * Static, so it is shared by every instance of this activity; getDataByNet reloads it from
     * shared preferences before each request.
     */
    private static String userId;
    /**
     * 0 for the first tab and 1 for the other two; it selects both the endpoint and which JSON
     * fields fill the card. It starts at 0, the value of the first tab.
     */
    private int orderSourceType = 0;

    /**
     * Views must be bound in initView before initData hides the card and builds the tabs, and
     * before initListener attaches the search click handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_find_order_form);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        user_find_order_form_search_et = findView(R.id.user_find_order_form_search_et);
        user_find_order_form_search_tv = findView(R.id.user_find_order_form_search_tv);

        findOrderItem = findView(R.id.findOrderItem);
        findOrder_goods_iv = findView(R.id.findOrder_goods_iv);
        findOrder_goods_name_tv = findView(R.id.findOrder_goods_name_tv);
        findOrder_goods_price_tv = findView(R.id.findOrder_goods_price_tv);
        findOrder_goods_vprice_tv = findView(R.id.findOrder_goods_vprice_tv);
        findOrder_date_tv = findView(R.id.findOrder_date_tv);
        findOrder_bianhao_tv = findView(R.id.findOrder_bianhao_tv);
        findOrder_tab = findView(R.id.findOrder_tab);
        find_oorder_source_iv = findView(R.id.find_oorder_source_iv);
        mTitle.setText("找回订单");
    }

    @Override
    public void initData() {
        // Hidden until a successful lookup returns an order, so an empty card is never shown.
        findOrderItem.setVisibility(View.GONE);
        initTablayout();
    }

    public void initListener() {
        user_find_order_form_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed before the emptiness check, so surrounding spaces are not
                // sent as part of the order number.
                String orderNo = user_find_order_form_search_et.getText().toString().trim();
                LogUtils.logI("QQ", "找回订单：：" + orderNo);
                if (!StringUtil.isEmpty(orderNo)) {
                    getDataByNet(orderNo);
                } else {
                    ToastUtils.toastShort(UserFindOrderFormActivity.this, "订单号为空！！");
                }
            }
        });
    }

    private void initTablayout() {
        //tab的内容
        findOrder_tab.addTab(findOrder_tab.newTab().setText("淘宝订单"));
        findOrder_tab.addTab(findOrder_tab.newTab().setText("京东订单"));
        findOrder_tab.addTab(findOrder_tab.newTab().setText("拼多多订单"));

        //FIXED：固定长度，不可滑动，适用tab很少屏幕能显示的下。
        findOrder_tab.setTabMode(TabLayout.MODE_FIXED);
        //设置动态切换选项卡动画，在不滚动的时候可切换最前面或者最后面选项卡时会有动画。
        findOrder_tab.setNeedSwitchAnimation(true);
        findOrder_tab.setNeedSwitchAnimation(true);
        //tab的下标的不跟随着文本的长度
        findOrder_tab.setIndicatorWidthWrapContent(false);
        //设置字体颜色,正常时 ， 选中时
        findOrder_tab.setTabTextColors(Color.parseColor("#FF333333"),Color.parseColor("#FF807BF3"));
        //设置下标的颜色
        findOrder_tab.setSelectedTabIndicatorColor(Color.parseColor("#FF807BF3"));
        findOrder_tab.setSelectedTabIndicatorHeight(8);
        findOrder_tab.setSelectedTabIndicatorWidth(30);

        findOrder_tab.addOnTabSelectedListener(new MyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MyTabLayout.Tab tab) {
                LogUtils.logI("QQ", "searchtab"+tab.getPosition());
                // Positions 1 and 2 both map to 1, so they share the FindJingPinOrder endpoint and
                // the same card layout; the response's sourceType then picks the logo. Any other
                // position leaves orderSourceType unchanged.
                switch (tab.getPosition()){
                    case 0:
                        orderSourceType = 0;
                        break;
                    case 1:
                        orderSourceType = 1;
                        break;
                    case 2:
                        orderSourceType = 1;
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
    }

    @Override
    public View[] filterViewByIds() {
        return new View[]{
                user_find_order_form_search_et
        };
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{
                R.id.user_find_order_form_search_et
        };
    }

    /**
     * Reads the user id, picks the endpoint from orderSourceType (0 gives FindOrderForm, anything
     * else FindJingPinOrder), and posts userId and orderNo. The callback fills the card from
     * element 0 of orderLst.
     */
    private void getDataByNet(String orderNo) {
        userId = Sp_UserIdUtil.sp_getUserId(this);

        // "_" is the stored value this code treats as logged out, which leads to the toast and
        // login redirect in the else branch.
        if (!userId.equals("_")) {
            if (orderSourceType == 0) {
                netUrlApi = NetApiConfig.FindOrderForm;
            }else{
                netUrlApi = NetApiConfig.FindJingPinOrder;
            }


            // NO_CACHE makes every search hit the network, so a repeated order number is looked up
            // again rather than served from cache.
            OkGo.<String>post(netUrlApi)
                    .tag(this)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("userId", userId)
                    .params("orderNo", orderNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String netData = response.body();
                                // Every "null" text in the body becomes "0" before parsing, so
                                // JSON null fields come back as the string "0" instead of null.
                                netData = netData.replaceAll("null", "0");
                                JSONObject dataFromNet = JSON.parseObject(netData);
                                LogUtils.logI("QQ", "找回订单信息:" + JsonFormat.format(response.body()));
                                // A missing or false bizSucc falls to the else branch, which hides
                                // the card and toasts errMsg.
                                if (dataFromNet.getBooleanValue("bizSucc")) {
                                    JSONArray orderLstArray = dataFromNet.getJSONArray("orderLst");
                                    // An empty or missing orderLst hides the result card; both
                                    // branches below read element 0.
                                    if (orderLstArray == null || orderLstArray.size() == 0){
                                        findOrderItem.setVisibility(View.GONE);
                                    }else if (orderSourceType!=0){
                                        if (orderLstArray.size()>0){
                                            findOrder_goods_name_tv.setText(orderLstArray.getJSONObject(0).getString("item_title"));
                                            findOrder_goods_price_tv.setText("￥"+orderLstArray.getJSONObject(0).getString("alipay_total_price"));
                                            findOrder_goods_vprice_tv.setText("￥"+ orderLstArray.getJSONObject(0).getString("pay_price"));
                                            try {
                                                // A create_time of 10 or fewer digits is treated as
                                                // seconds and multiplied by 1000; a longer one is
                                                // used as milliseconds. For example, a 10-digit
                                                // value v becomes v*1000, while a 13-digit value
                                                // passes through unchanged.
                                                int slen = orderLstArray.getJSONObject(0).getString("create_time").length();
                                                Long createTime;
                                                LogUtils.logI("QQ","日期长度::"+slen);
                                                if(slen<=10){
                                                    createTime  = orderLstArray.getJSONObject(0).getLongValue("create_time")*1000;
                                                }else{
                                                    createTime = orderLstArray.getJSONObject(0).getLongValue("create_time");
                                                }
                                                if (!StringUtil.isEmpty(String.valueOf(createTime)))
                                                    findOrder_date_tv.setText("订单日期: " + TimeUtil.getTime(true, createTime));
                                                else
                                                    findOrder_date_tv.setText("订单日期: " + "0");
                                            } catch (Exception e) {
                                                // If reading or formatting the time throws, the text
                                                // falls back to the response's top-level create_time
                                                // field.
                                                findOrder_date_tv.setText("订单日期: " + dataFromNet.getString("create_time"));
                                            }
                                            findOrder_bianhao_tv.setText("订单编号: " + orderLstArray.getJSONObject(0).getString("trade_id"));
                                            find_oorder_source_iv.setVisibility(View.VISIBLE);
                                            // sourceType 1 shows one logo and 2 the other; any
                                            // other value leaves whatever image the view already
                                            // held, though the icon is still made visible.
                                            if(orderLstArray.getJSONObject(0).getIntValue("sourceType") == 1){
                                                find_oorder_source_iv.setImageResource(R.mipmap.jd_logo);
                                            }
                                            if(orderLstArray.getJSONObject(0).getIntValue("sourceType") == 2){
                                                find_oorder_source_iv.setImageResource(R.mipmap.p_duoduo_logo);
                                            }
                                            //加载图片
                                            LoadImageUtils.glideLoadImage(UserFindOrderFormActivity.this,
                                                    orderLstArray.getJSONObject(0).getString("pict_url"),
                                                    R.mipmap.search_hot_goods_ic,
                                                    findOrder_goods_iv);

                                            // Shown only after every field has been filled.
                                            findOrderItem.setVisibility(View.VISIBLE);
                                        }else{
                                            findOrderItem.setVisibility(View.GONE);
                                        }
                                    }else{
                                        // The source icon is hidden in this branch, where the
                                        // price fields come from zk_final_price and reserve_price
                                        // and the picture URL is read from the top level of the
                                        // response rather than from the order.
                                        find_oorder_source_iv.setVisibility(View.GONE);
                                        findOrder_goods_name_tv.setText(orderLstArray.getJSONObject(0).getString("item_title"));
                                        findOrder_goods_price_tv.setText("￥"+dataFromNet.getJSONArray("orderLst").getJSONObject(0).getString("zk_final_price"));
                                        findOrder_goods_vprice_tv.setText("￥"+orderLstArray.getJSONObject(0).getString("reserve_price"));
                                        try {
                                            int slen = orderLstArray.getJSONObject(0).getString("create_time").length();
                                            Long createTime;
                                            LogUtils.logI("QQ","日期长度::"+slen);
                                            if(slen<=10){
                                                createTime  = orderLstArray.getJSONObject(0).getLongValue("create_time")*1000;
                                            }else{
                                                createTime = orderLstArray.getJSONObject(0).getLongValue("create_time");
                                            }
                                            if (!StringUtil.isEmpty(String.valueOf(createTime)))
                                                findOrder_date_tv.setText("订单日期: " + TimeUtil.getTime(true, createTime ));
                                            else
                                                findOrder_date_tv.setText("订单日期: " + "0");
                                        } catch (Exception e) {
                                            // If the time cannot be parsed or formatted, the raw
                                            // create_time of the order is shown instead.
                                            findOrder_date_tv.setText("订单日期: " + orderLstArray.getJSONObject(0).getString("create_time"));
                                        }
                                        findOrder_bianhao_tv.setText("订单编号: " + orderLstArray.getJSONObject(0).getString("trade_id"));
                                        //加载图片
                                        LoadImageUtils.glideLoadImage(UserFindOrderFormActivity.this,
                                                dataFromNet.getString("pict_url"),
                                                R.mipmap.search_hot_goods_ic,
                                                findOrder_goods_iv);
                                        findOrderItem.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    // With bizSucc false the card is hidden, so a failed search
                                    // never leaves an earlier result on screen.
                                    findOrderItem.setVisibility(View.GONE);
                                    ToastUtils.toastShort(UserFindOrderFormActivity.this, dataFromNet.getString("errMsg"));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } else {
            // The network call is skipped in this case; the user is told they are logged out and
            // sent to login.
            Toast.makeText(this, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(this);
        }
    }

    /**
     * Reaches into the TabLayout's private slidingTabIndicator field by reflection and gives every
     * tab child equal width, no padding, and the given left and right margins. If the field does
     * not exist, the stack trace is printed and the tabs are left as they were.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip){
        Class<?> tabLayout = tabs.getClass();
        try {
            Field tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);

            LinearLayout ll_tab = null;
            try {
                ll_tab = (LinearLayout) tabStrip.get(tabs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Dip values are converted to pixels with the system display metrics; at density 2.0,
            // for example, a leftDip of 10 gives 20 pixels.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 makes each tab take an equal share of the strip's width,
                // whatever its text length.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
