/*
 * Shows a paged, sortable list of the logged-in user's team members loaded from the TeamManager
 * endpoint. onCreate finds the views and sets up two RecyclerViews: a fixed vertical column of
 * header labels and a horizontal list of member rows. It then wires the click handlers and sends
 * the first request. Sort-column clicks, the previous/next buttons and the page-number box change
 * shared state (sort, sortDefoult, pageNo) and then call getDataByNet, which posts userId,
 * orderType and pageNo and replaces the member rows from the response. The response's next flag,
 * kept in isHavNextPage, gates moving forward, and tapping a member opens its detail screen.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.TeamNewOneAdapter;
import com.norronor.fanli.adapter.TeamNewTwoAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.TeamManagerBean;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.softkeyutil.SoftKeyUsingMethod;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队管理
 */

public class UserTeamNewActivity extends BaseActivity {

    /**
     * Held as an Activity so the anonymous listeners below can start screens and show toasts
     * through it.
     */
    private Activity mContext;

    private LinearLayout rootView;
    private RelativeLayout bottom_view;

    private ImageView search_back_iv;
    private TextView search_tv;
    private LinearLayout sort_one_ll;
    private ImageView sort_one_iv;
    private LinearLayout sort_two_ll;
    private ImageView sort_two_iv;
    private LinearLayout sort_three_ll;
    private ImageView sort_three_iv;
    private RecyclerView mRlv_One;
    private RecyclerView mRlv_Two;

    private TextView last_pager_tv;
    private TextView next_pager_tv;
    private EditText pager_et;

    /**
     * The three steps of the sort-icon cycle; they are used as switch labels in onClick, so they
     * must stay compile-time constant values.
     */
    private final int sortNor = 0;
    private final int sortUp = 1;
    private final int sortDown = -1;

    /**
     * Current step of the sort cycle, one of sortNor, sortUp or sortDown; all three sort columns
     * share this one value, so a click advances from whatever step the last click on any column
     * left.
     */
    private int sort = 0;
    private int clickNum = 0;

    /**
     * Fixed labels for the vertical header column, eight entries, copied into stringList by
     * initRlvOne.
     */
    String[] sortNames = {"排名", "会员名", "有效会员", "总自购收入", "总购物次数", "淘宝购物次数",
            "京东购物次数", "拼多多购物次数"};
    private List<String> stringList;
    private TeamNewOneAdapter oneAdapter;
    private TeamNewTwoAdapter twoAdapter;

    /**
     * Sent as the orderType parameter on every request and reset to empty when a column cycles
     * back to neutral.
     */
    private String sortDefoult = "";//排序条件: 不传整体数据排序，有效会员youxian_desc、youxiao_asc,自购总收益 shouru_desc shouru_asc,自购次数 zigou_desc zigou_asc
    private List<TeamManagerBean> managerBeanList;
    /**
     * When true, the next successful response appends its rows instead of replacing them, and the
     * flag is cleared right after.
     */
    private boolean isLoadMoreData = false;
    /**
     * Mirrors the next flag of the last successful response; next_pager_tv and the page box's
     * search action only proceed while it is true, and since it starts false both show the
     * no-more-data toast until a response arrives.
     */
    private boolean isHavNextPage = false;


    /**
     * Order matters: initView must find the views and build the adapters before initData sends the
     * first request, because getDataByNet writes into pager_et and the response fills twoAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_manager_layout);
        mContext = UserTeamNewActivity.this;
        hideToolbar(true);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        rootView = (LinearLayout) findView(R.id.rootView);
        bottom_view = (RelativeLayout) findView(R.id.bottom_view);

        search_back_iv = (ImageView) findView(R.id.search_back_iv);
        search_tv = (TextView) findView(R.id.search_tv);
        sort_one_ll = (LinearLayout) findView(R.id.sort_one_ll);
        sort_one_iv = (ImageView) findView(R.id.sort_one_iv);
        sort_two_ll = (LinearLayout) findView(R.id.sort_two_ll);
        sort_two_iv = (ImageView) findView(R.id.sort_two_iv);
        sort_three_ll = (LinearLayout) findView(R.id.sort_three_ll);
        sort_three_iv = (ImageView) findView(R.id.sort_three_iv);
        mRlv_One = (RecyclerView) findView(R.id.mRlv_One);
        mRlv_Two = (RecyclerView) findView(R.id.mRlv_Two);

        last_pager_tv = (TextView) findView(R.id.last_pager_tv);
        next_pager_tv = (TextView) findView(R.id.next_pager_tv);
        pager_et = (EditText) findView(R.id.pager_et);

        initRlvOne();
        initRlvTwo();

        // Starts with all three sort icons neutral.
        dispalyFilter(0);

        search_tv.setHint("输入手机号");
    }

    /**
     * Fills the vertical list with the sortNames labels; stringList is cleared before refilling so
     * a repeated call does not duplicate the labels.
     */
    private void initRlvOne() {
        oneAdapter = new TeamNewOneAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRlv_One.setLayoutManager(linearLayoutManager);
        mRlv_One.setAdapter(oneAdapter);

        if (stringList == null) {
            stringList = new ArrayList<>();
        } else {
            stringList.clear();
        }

        for (int i = 0; i < sortNames.length; i++) {
            stringList.add(sortNames[i]);
        }
        oneAdapter.setListAll(stringList);
    }

    /**
     * Sets up the horizontal member list, whose rows come only from getDataByNet responses.
     */
    private void initRlvTwo() {
        twoAdapter = new TeamNewTwoAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRlv_Two.setLayoutManager(linearLayoutManager);
        mRlv_Two.setAdapter(twoAdapter);

        twoAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<TeamManagerBean>() {
            @Override
            public void onItemClick(View view, TeamManagerBean data, int position) {
                // Rows whose userId is null or "0" open nothing; getDataByNet rewrites every null
                // in the response body to 0 before parsing, so a missing id can arrive as "0".
                if (data.userId != null && !data.userId.equals("0")) {
                    Intent intent = new Intent(mContext, UserTeamMemberDetailActivity.class);
                    intent.putExtra("teamUserId", data.userId);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        SoftKeyUsingMethod.listenKeyboardLayout(rootView, bottom_view);

        // First load uses the current pageNo with the empty default order.
        getDataByNet();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        search_back_iv.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        sort_three_ll.setOnClickListener(this);
        sort_one_ll.setOnClickListener(this);
        sort_two_ll.setOnClickListener(this);

        last_pager_tv.setOnClickListener(this);
        next_pager_tv.setOnClickListener(this);

        pager_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning true consumes it, and
                // any other action returns false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Jumping to a typed page is allowed only while the last response reported a
                    // next page.
                    if (isHavNextPage) {
                        try {
                            // If the text is not a valid integer the exception is only logged and
                            // pageNo keeps its value, so the same page is fetched again; e.g.
                            // typing "abc" on page 3 reloads page 3 and getDataByNet writes 3 back
                            // into the box.
                            pageNo = Integer.parseInt(pager_et.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        pager_et.clearFocus();
                        getDataByNet();
                    } else {
                        // Restores the box to the current page so unused typed text does not stay
                        // visible.
                        pager_et.setText(String.valueOf(pageNo));
                        pager_et.clearFocus();
                        ToastUtils.toastShort(mContext, "没有更多数据啦！");
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.search_back_iv:
                onBackPressed();
                break;
            case R.id.search_tv:
                //点击搜索或者搜索框
                intent = new Intent(UserTeamNewActivity.this, UserTeamSearchActivity.class);
                startActivity(intent);
                break;
            // Each column click first neutralises the other two columns' icons, then advances the
            // shared cycle nor→up→down→nor, sets this column's icon and picks the orderType; e.g.
            // from neutral, one click sends youxiao_asc, a second sends youxian_desc and a third
            // sends an empty order.
            case R.id.sort_one_ll:
                dispalyFilter(1);
                switch (sort) {
                    case sortNor:
                        sort = sortUp;
                        sort_one_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_up_ic));
                        sortDefoult = "youxiao_asc";//有效会员youxian_desc、youxiao_asc
                        break;
                    case sortUp:
                        sort = sortDown;
                        sort_one_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_down_ic));
                        sortDefoult = "youxian_desc";//有效会员youxian_desc、youxiao_asc
                        break;
                    case sortDown:
                        sort = sortNor;
                        sort_one_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                        sortDefoult = "";//不传整体数据排序
                        break;
                }
                getDataByNet();
                break;
            // Same cycle as the first column, using the zigou order values.
            case R.id.sort_two_ll:
                dispalyFilter(2);
                switch (sort) {
                    case sortNor:
                        sort = sortUp;
                        sort_two_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_up_ic));
                        sortDefoult = "zigou_asc";//自购总收益 shouru_desc shouru_asc,自购次数 zigou_desc zigou_asc
                        break;
                    case sortUp:
                        sort = sortDown;
                        sort_two_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_down_ic));
                        sortDefoult = "zigou_desc";//自购总收益 shouru_desc shouru_asc,自购次数 zigou_desc zigou_asc
                        break;
                    case sortDown:
                        sort = sortNor;
                        sort_two_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                        sortDefoult = "";//不传整体数据排序
                        break;
                }
                getDataByNet();
                break;
            // Same cycle again, using the shouru order values.
            case R.id.sort_three_ll:
                dispalyFilter(3);
                switch (sort) {
                    case sortNor:
                        sort = sortUp;
                        sort_three_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_up_ic));
                        sortDefoult = "shouru_asc";//自购总收益 shouru_desc shouru_asc,自购次数 zigou_desc zigou_asc
                        break;
                    case sortUp:
                        sort = sortDown;
                        sort_three_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_down_ic));
                        sortDefoult = "shouru_desc";//自购总收益 shouru_desc shouru_asc,自购次数 zigou_desc zigou_asc
                        break;
                    case sortDown:
                        sort = sortNor;
                        sort_three_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                        sortDefoult = "";//不传整体数据排序
                        break;
                }
                getDataByNet();

                break;
            // pageNo is never moved below 1 here; on page 1 only a toast is shown.
            case R.id.last_pager_tv:
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                    getDataByNet();
                } else {
                    ToastUtils.toastShort(UserTeamNewActivity.this, "已到达首页啦！");
                }
                break;
            // Moves forward one page only when the last response reported more data.
            case R.id.next_pager_tv:
                if (isHavNextPage) {
                    pageNo = pageNo + 1;
                    getDataByNet();
                } else {
                    ToastUtils.toastShort(UserTeamNewActivity.this, "没有更多数据啦！");
                }
                break;
        }
    }

    /**
     * 显示点击的状态
     *
     * @param index
     */
    private void dispalyFilter(int index) {
        // Index 1 to 3 resets the icons of the other two columns and leaves the clicked column's
        // icon for onClick to set; 0 and any other value reach the first case through default and
        // reset all three.
        switch (index) {
            default:
            case 0:
                sort_one_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                sort_two_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                sort_three_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                break;
            case 1:
                sort_two_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                sort_three_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                break;
            case 2:
                sort_one_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                sort_three_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                break;
            case 3:
                sort_one_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                sort_two_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sort_nor_ic));
                break;
        }

    }

    @Override
    public boolean isSupportSwipeBack() {
        //关闭侧滑返回
        return false;
    }

    /**
     * Posts the current user, order and page, then renders the reply. The page box is updated
     * first so it shows the page being requested, even if the request then fails. A stored user id
     * of "_" takes the login-prompt branch and sends nothing.
     */
    private void getDataByNet() {
        String userId = Sp_UserIdUtil.sp_getUserId(this);
        pager_et.setText(String.valueOf(pageNo));
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.TeamManager)
                    .params("userId", userId)
                    .params("orderType", sortDefoult)
                    .params("pageNo", String.valueOf(pageNo))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // The progress dialog opened here is closed in onFinish, which runs
                            // after success or failure.
                            startProgressDialog();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            stopProgressDialog();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String replaceAll = response.body().replaceAll("null", "0");//防止json解析获取null值崩溃
                                Log.d("TAGG", "团队管理>>>" + replaceAll);
                                JSONObject jsonObject = new JSONObject(replaceAll);
                                // A missing bizSucc throws JSONException, which the catch only
                                // logs; a false value leaves the rows and isHavNextPage untouched.
                                boolean bizSucc = jsonObject.getBoolean("bizSucc");
                                if (bizSucc) {
                                    // Recorded even when lst is empty, so the next/jump gating
                                    // follows the latest reply.
                                    isHavNextPage = jsonObject.getBoolean("next");
                                    // With a missing or empty lst the adapter keeps showing its
                                    // previous rows.
                                    if (jsonObject.has("lst") && jsonObject.getJSONArray("lst").length() > 0) {
                                        // The list is reused and cleared, so it holds only this
                                        // reply's rows when handed to the adapter.
                                        if (managerBeanList == null) {
                                            managerBeanList = new ArrayList<>();
                                        } else {
                                            managerBeanList.clear();
                                        }

                                        JSONArray jsonArray = jsonObject.getJSONArray("lst");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // Each array element becomes one TeamManagerBean, kept
                                            // in the order the server sent.
                                            TeamManagerBean teamNewBean = new TeamManagerBean(jsonArray.getJSONObject(i));
                                            managerBeanList.add(teamNewBean);
                                        }

                                        //只有加载更多才执行添加方法
                                        if (!isLoadMoreData) {
                                            twoAdapter.setListAll(managerBeanList);
                                        } else {
                                            // Append mode is one-shot: the flag is reset so the
                                            // following load replaces the rows again.
                                            twoAdapter.addItemsToLast(managerBeanList);
                                            isLoadMoreData = false;
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.toastShort(UserTeamNewActivity.this, "请先登录！");
        }
    }

}
