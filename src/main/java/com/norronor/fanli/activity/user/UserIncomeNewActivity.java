/*
 * Income summary screen: header amounts, a day tile and a month tile that can be selected, a tile
 * that opens the settled-income screen, and a list of three per-platform income rows. getDataByNet
 * posts the user id with the current defaultType, which starts as "day". initData, loadRefresh and
 * the day and month tiles all call it; the tiles first set defaultType and highlight themselves
 * with changeBg. The reply fills the four amount views and rebuilds incomeBeanList as three fixed
 * rows for IncomeNewAdapter. Tapping a row opens UserTJPOrderFormActivity with a sourceType picked
 * from the row's position.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.IncomeNewAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.IncomeListBean;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.HorizontalDividerItemDecoration;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIncomeNewActivity extends BaseActivity {
    private Activity mContext;
    private LinearLayout first_ll, second_ll, three_ll;
    private RecyclerView mRlv;
    private TextView income_num_tv, first_num_tv;
    /**
     * The second and third amount views show this month's and last month's estimates from the
     * reply, whatever defaultType is.
     */
    private TextView second_num_tv,three_num_tv;


    /**
     * 统一设置 设置 类型  一天的 接口
     */
    private String defaultType = "day";
    private ImageView left_t_iv;
    private TextView title_t_tv;
    private TextView three_num_hint_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_income_layout);
        mContext = this;
        // The base toolbar is hidden; left_t_iv and title_t_tv in this layout act as the back
        // button and the title.
        hideToolbar(true);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        left_t_iv = (ImageView) findView(R.id.left_t_iv);
        title_t_tv = (TextView) findView(R.id.title_t_tv);
        income_num_tv = (TextView) findView(R.id.income_num_tv);
        first_ll = (LinearLayout) findView(R.id.first_ll);
        second_ll = (LinearLayout) findView(R.id.second_ll);
        three_ll = (LinearLayout) findView(R.id.three_ll);
        first_num_tv = (TextView) findView(R.id.first_num_tv);
        second_num_tv = (TextView) findView(R.id.second_num_tv);
        three_num_tv = (TextView) findView(R.id.three_num_tv);
        mRlv = (RecyclerView) findView(R.id.mRlv);

        // Turns on refresh for mbaseSrl; loadRefresh below refetches with the current defaultType.
        mbaseSrl.setEnablePureScrollMode(false);
        mbaseSrl.setEnableRefresh(true);
        // initRlv creates incomeNewAdapter here, before initData's request can deliver rows to it.
        initRlv();
        title_t_tv.setText("我的收益");
        three_num_hint_tv = (TextView) findView(R.id.three_num_hint_tv);
    }


    /**
     * Reloads the tile that is selected, since defaultType keeps its value from the last tap.
     */
    @Override
    protected void loadRefresh() {
        super.loadRefresh();
        getDataByNet();

    }

    @Override
    public void initData() {
        super.initData();

        // Highlights the day tile to match the initial defaultType of "day".
        changeBg(1);
        getDataByNet();

    }

    @Override
    public void initEvent() {
        super.initEvent();

        // All four views share this activity's onClick, which dispatches by view id.
        left_t_iv.setOnClickListener(this);
        first_ll.setOnClickListener(this);
        second_ll.setOnClickListener(this);
        three_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_t_iv:
                onBackPressed();

                break;
            // The day and month tiles set defaultType before the request, because getDataByNet
            // sends it as the "type" parameter; e.g. tapping second_ll sends type "month".
            case R.id.first_ll:
                changeBg(1);
                defaultType = "day";
                getDataByNet();
                break;
            case R.id.second_ll:
                changeBg(2);
                defaultType = "month";
                getDataByNet();
                break;
            // The third tile neither changes defaultType nor refetches; it opens
            // UserIncomeTypeActivity with Type "1" as the page marker and the settled-income
            // title.
            case R.id.three_ll:
                //跳转到结算收益 里面
                Intent typeIntent = new Intent(this, UserIncomeTypeActivity.class);
                typeIntent.putExtra("Type","1");// 页面标识
                typeIntent.putExtra("Title","结算收益");
                startActivity(typeIntent);
                break;
            default:
                break;
        }
    }

    private void initRlv() {
        incomeNewAdapter = new IncomeNewAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRlv.setLayoutManager(layoutManager);
        // Fully transparent dividers of size 20, so rows are separated by blank space only.
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#00000000"))
                .size(20).build());
        mRlv.setAdapter(incomeNewAdapter);

        incomeNewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                Intent orderIntent = new Intent(mContext, UserTJPOrderFormActivity.class);
                // Row positions map to sourceType out of order: row 0 sends "0", row 1 sends "2"
                // and row 2 sends "1"; any other position sends no extra.
                switch (position) {
                    case 0:
                        orderIntent.putExtra("sourceType", "0");
                        break;
                    case 1:
                        orderIntent.putExtra("sourceType", "2");
                        break;
                    case 2:
                        orderIntent.putExtra("sourceType", "1");
                        break;
                    default:
                        break;
                }
                mContext.startActivity(orderIntent);
            }
        });
    }

    /**
     * Reused across requests: it is cleared rather than replaced, so the adapter receives the same
     * list object each time.
     */
    private List<IncomeListBean> incomeBeanList;
    private IncomeNewAdapter incomeNewAdapter;

    /**
     * A position of 1 selects the day tile and 2 selects the month tile; the selected tile gets
     * #30FFFFFF, a more opaque white than the #10FFFFFF given to the others, and any other value
     * leaves the backgrounds unchanged.
     */
    private void changeBg(int position) {
        switch (position) {
            case 1:
                first_ll.setBackgroundColor(Color.parseColor("#30FFFFFF"));
                second_ll.setBackgroundColor(Color.parseColor("#10FFFFFF"));
                three_ll.setBackgroundColor(Color.parseColor("#10FFFFFF"));
                break;
            case 2:
                first_ll.setBackgroundColor(Color.parseColor("#10FFFFFF"));
                second_ll.setBackgroundColor(Color.parseColor("#30FFFFFF"));
                three_ll.setBackgroundColor(Color.parseColor("#10FFFFFF"));
                break;
            default:
                break;
        }
    }


    private void getDataByNet() {
        String mUserId = Sp_UserIdUtil.sp_getUserId(this);
        if (!mUserId.equals("_")) {
            // "type" carries defaultType as it stands at call time, "day" or "month".
            OkGo.<String>post(NetApiConfig.incomeNew)
                    .params("userId", mUserId)
                    .params("type", defaultType)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Each occurrence of the text null becomes 0 before parsing, so
                                // null amounts show as "0"; getString still throws JSONException
                                // for a missing key, which is caught below.
                                String result = response.body().replaceAll("null", "0");
                                JSONObject dataJsonObj = new JSONObject(result);
                                // The header shows jiesuanAmont, and the three tiles show today's
                                // profit and this month's and last month's estimates.
                                income_num_tv.setText(dataJsonObj.getString("jiesuanAmont"));
                                first_num_tv.setText(dataJsonObj.getString("todayProfitAmont"));
                                second_num_tv.setText(dataJsonObj.getString("thisMothEstimateAmont"));
                                three_num_tv.setText( dataJsonObj.getString("lastMothEstimateAmont"));

                                // The list is created on the first reply and emptied on later
                                // ones, so after the loop it holds exactly the three rows built
                                // below.
                                if (incomeBeanList == null) {
                                    incomeBeanList = new ArrayList<>();
                                } else {
                                    incomeBeanList.clear();
                                }
                                // Builds the three rows in fixed order; each row reads its own
                                // order count and its Zigou and BeiDong amounts from keys with
                                // that row's prefix.
                                for (int i = 0; i < 3; i++) {
                                    IncomeListBean incomeBean = new IncomeListBean();
                                    switch (i) {
                                        case 0:
                                            incomeBean.type = "淘宝预估收益";
                                            incomeBean.selfOrderNum = dataJsonObj.getString("taobaoCount");
                                            incomeBean.selfIncome = dataJsonObj.getString("taobaoZigou");
                                            incomeBean.selfableIncome = dataJsonObj.getString("taobaoBeiDong");
                                            break;
                                        case 1:
                                            incomeBean.type = "拼多多预估收益";
                                            incomeBean.selfOrderNum = dataJsonObj.getString("pinduoduoCount");
                                            incomeBean.selfIncome = dataJsonObj.getString("pingduoduoZigou");
                                            incomeBean.selfableIncome = dataJsonObj.getString("pingduoudoBeiDong");
                                            break;
                                        case 2:
                                            incomeBean.type = "京东预估收益";
                                            incomeBean.selfOrderNum = dataJsonObj.getString("jingdongCount");
                                            incomeBean.selfIncome = dataJsonObj.getString("jingdongZigou");
                                            incomeBean.selfableIncome = dataJsonObj.getString("jingdongBeiDong");

                                            break;
                                        default:
                                            break;
                                    }

                                    incomeBeanList.add(incomeBean);
                                }
                                if (incomeBeanList.size() > 0) {
                                    incomeNewAdapter.setListAll(incomeBeanList);
                                }

                            } catch (JSONException e) {
                                // A missing key stops parsing here: views already set keep their
                                // new text, and the list may be cleared or partly filled, but
                                // setListAll is not called.
                                e.printStackTrace();
                            }

                        }
                    });
        } else {
            // Without a stored user id, no request is sent and only a toast asks the user to log
            // in.
            ToastUtils.toastShort(this, "请先登录！");
        }
    }

    /**
     * Reports no swipe-back support to BaseActivity for this screen.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
