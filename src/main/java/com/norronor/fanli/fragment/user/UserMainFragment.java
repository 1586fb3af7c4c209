/*
 * Builds the user centre screen: a profile header, balance and income figures, two grids of menu
 * entries, and buttons that lead to settings, withdrawal, growth value and agent screens. initView
 * caches the views, loadData fills two static menu lists from the parallel arrays rlimg and rlName
 * and binds them to the two grids, and initEvent attaches the click handlers. onStart fetches the
 * profile again each time the fragment starts; a successful response is parsed into the
 * userInfoBean field, which initDisplayData, the invite-code copy handler and both withdrawal
 * paths read. The withdrawal button asks the server whether withdrawal is allowed before opening
 * the withdrawal screen. passWdInputPay shows a pay-password popup whose confirmed password is
 * checked on the server before the same screen opens.
 */
package com.norronor.fanli.fragment.user;

import com.norronor.fanli.config.NetApiConfig;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.AliPayWindow;
import com.norronor.fanli.activity.user.UserAgentIncomeActivity;
import com.norronor.fanli.activity.user.UserApplyAgentActivity;
import com.norronor.fanli.activity.user.UserGrowthValuesActivity;
import com.norronor.fanli.activity.user.UserSetActivity;
import com.norronor.fanli.activity.user.UserTiXianActivity;
import com.norronor.fanli.adapter.FUserRVAdapter;
import com.norronor.fanli.base.MyBaseFragment;
import com.norronor.fanli.bean.FUserRlvBean;
import com.norronor.fanli.bean.UserInfoBean;
import com.norronor.fanli.paypasswd.SelectPopupWindow;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.ClipDataUtils;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.GridSpacingItemDecoration;
import com.norronor.fanli.utils.picture.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

public class UserMainFragment extends MyBaseFragment {

    private RecyclerView fragment_user_rlv_one, fragment_user_rlv_two;
    private ImageView fragment_user_header_iv, fragment_user_set_iv;
    private TextView fragment_user_nickname_tv, fragment_user_grade_tv, fragment_user_visitma_tv, fragment_user_visitma_copy_tv;
    private TextView fragment_user_growth_value_tv;
    private TextView fragment_user_yu_e_detail_tv;                        //余额
    private TextView fragment_user_income_tv;                                //  收益
    private TextView fragment_user_tixian_tv;                                //  提现
    private TextView fragment_user_jiesuan_yugu_detail_tv;              //结算预估
    private TextView fragment_user_tuiguang_today_detail_tv;            //今日推广
    private TextView fragment_user_jiesuan_last_mouth_jisuan_detail_tv;  //上月结算
    private TextView fragment_user_tuiguang_last_mouth_yugu_detail_tv;   //上月预估
    private RelativeLayout fragment_user_rl_bottom;
    private TextView fragment_user_income_jieShuanDate_hint_tv;
    private TextView user_center_up_invite_code_tv;   //显示上级邀请码
    private RelativeLayout TiXian_rootView_Rl;
    private AliPayWindow aliPayWindow;
    private SelectPopupWindow PassWdPopupWindow;

    private RelativeLayout fragment_user_rl_bottom_agent,fragment_user_rl_bottom_agent_income;    //用户申请成为运营人员
    private TextView fragment_user_rl_bottom_agent_hint_tv;

    /**
     * Holds whichever adapter initRlv created last; after loadData that is the adapter of the
     * second grid.
     */
    private FUserRVAdapter fUserRVAdapter = null;
    /**
     * Static, so both lists are shared by every instance of this fragment; initBeanListData clears
     * them before refilling, which keeps a second loadData from doubling the entries.
     */
    private static List<FUserRlvBean> userRlvBeanListone = new ArrayList<>();
    private static List<FUserRlvBean> userRlvBeanListtwo = new ArrayList<>();
    /**
     * It keeps the last loaded user after the view is recreated. It is null until the first
     * successful load; the copy handler then does nothing.
     */
    private UserInfoBean userInfoBean;

    /**
     * Parallel to rlName: entry i of both arrays forms one menu item, so a new item needs an icon
     * and a name at the same index, and rlimg must be at least as long as rlName.
     */
    private int[] rlimg = {R.mipmap.user_ic1, R.mipmap.user_ic2, R.mipmap.user_ic9, R.mipmap.user_ic4,
            R.mipmap.user_ic3, R.mipmap.user_ic5, R.mipmap.user_ic6, R.mipmap.user_ic7,
            R.mipmap.user_ic8, R.mipmap.user_project_introuce_ic, R.mipmap.user_feedback_ic, R.mipmap.user_huiyuan_beian_ic};
    private String[] rlName = {"收益", "订单", "京拼订单", "邀请",
            "团队", "新手指引", "专属客服", "找回订单",
            "绑定支付宝", "产品介绍", "意见反馈", "会员备案"};

    /**
     * The id read by the last getDataByNet call.
     */
    private String userId;

    @Override
    public int BindView() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView() {

        fragment_user_rlv_one = (RecyclerView) findView(R.id.fragment_user_rlv_one);
        fragment_user_rlv_two = (RecyclerView) findView(R.id.fragment_user_rlv_two);
        fragment_user_header_iv = (ImageView) findView(R.id.fragment_user_header_iv);
        fragment_user_set_iv = (ImageView) findView(R.id.fragment_user_set_iv);
        fragment_user_nickname_tv = (TextView) findView(R.id.fragment_user_nickname_tv);
        fragment_user_grade_tv = (TextView) findView(R.id.fragment_user_grade_tv);
        fragment_user_visitma_tv = (TextView) findView(R.id.fragment_user_visitma_tv);
        fragment_user_visitma_copy_tv = (TextView) findView(R.id.fragment_user_visitma_copy_tv);
        fragment_user_growth_value_tv = (TextView) findView(R.id.fragment_user_growth_value_tv);
        fragment_user_yu_e_detail_tv = (TextView) findView(R.id.fragment_user_yu_e_detail_tv);
        fragment_user_income_tv = (TextView) findView(R.id.fragment_user_income_tv);
        fragment_user_tixian_tv = (TextView) findView(R.id.fragment_user_tixian_tv);
        fragment_user_jiesuan_yugu_detail_tv = (TextView) findView(R.id.fragment_user_jiesuan_yugu_detail_tv);
        fragment_user_tuiguang_today_detail_tv = (TextView) findView(R.id.fragment_user_tuiguang_today_detail_tv);
        fragment_user_jiesuan_last_mouth_jisuan_detail_tv = (TextView) findView(R.id.fragment_user_jiesuan_last_mouth_jisuan_detail_tv);
        fragment_user_tuiguang_last_mouth_yugu_detail_tv = (TextView) findView(R.id.fragment_user_tuiguang_last_mouth_yugu_detail_tv);
        fragment_user_rl_bottom = (RelativeLayout) findView(R.id.fragment_user_rl_bottom);
        fragment_user_income_jieShuanDate_hint_tv = (TextView) findView(R.id.fragment_user_income_jieShuanDate_hint_tv);
        TiXian_rootView_Rl = (RelativeLayout) findView(R.id.fragment_user_main_rl);
        fragment_user_rl_bottom_agent = (RelativeLayout) findView(R.id.fragment_user_rl_bottom_agent);
        fragment_user_rl_bottom_agent_hint_tv = (TextView) findView(R.id.fragment_user_rl_bottom_agent_hint_tv);
        fragment_user_rl_bottom_agent_income = (RelativeLayout) findView(R.id.fragment_user_rl_bottom_agent_income);
        user_center_up_invite_code_tv = (TextView) findView(R.id.user_center_up_invite_code_tv);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDataByNet();
    }

    @Override
    public void loadData() {
        // The lists must be filled before initRlv, because each adapter is built over the list it
        // is given.
        initBeanListData();
        initRlv(fragment_user_rlv_one, 1);
        initRlv(fragment_user_rlv_two, 2);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        fragment_user_grade_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fragment_user_visitma_copy_tv.setOnClickListener(new View.OnClickListener() {         //邀请码复制监听
            @Override
            public void onClick(View v) {
                if (userInfoBean == null) return;
                // Copies the bare code, not the "邀请码： " text shown in the view.
                String inviteCode = userInfoBean.getVisiteCode();
                ClipDataUtils.putTextIntoClip(getActivity(), "Label", inviteCode);
                Toast.makeText(getActivity(), "已复制邀请码！", Toast.LENGTH_SHORT).show();
            }
        });
        fragment_user_set_iv.setOnClickListener(new View.OnClickListener() {         //设置监听
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserSetActivity.class);
                getActivity().startActivity(intent);
            }
        });
        fragment_user_income_tv.setOnClickListener(new View.OnClickListener() {         //收益监听
            @Override
            public void onClick(View v) {
            }
        });
        fragment_user_tixian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_CACHE makes the decision always come from the server, never from a stored
                // answer. The tag here is the click listener, since "this" inside the anonymous
                // class refers to it.
                OkGo.<String>post(NetApiConfig.canTiXianState)           //判断是否可以提现
                        .tag(this)
                        .cacheMode(CacheMode.NO_CACHE)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The response can arrive after the fragment is detached; without
                                // this check getActivity() would be null below.
                                if (getActivity() == null) return;
                                JSONObject dataJson = JSON.parseObject(response.body());
                                Boolean bizSucc = dataJson.getBooleanValue("bizSucc");
                                LogUtils.logI("QQ", "：" + response.body());
                                if (bizSucc) {
                                    Bundle bundle = new Bundle();
                                    // The withdrawal screen gets the profile as a Serializable
                                    // inside a Bundle stored under the extra "userInfo", with the
                                    // key "userInfoBean" inside it. The field can still be null if
                                    // no profile has loaded yet.
                                    bundle.putSerializable("userInfoBean", userInfoBean);
                                    Intent intent = new Intent(getActivity(), UserTiXianActivity.class);
                                    intent.putExtra("userInfo", bundle);
                                    getActivity().startActivity(intent);
                                } else {
                                    // The server's "errMsg" text is shown as given.
                                    ToastUtils.toastShort(getActivity(), dataJson.getString("errMsg"));
                                }
                            }
                        });
            }
        });
        fragment_user_rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserGrowthValuesActivity.class);
                getActivity().startActivity(intent);
            }
        });
        fragment_user_rl_bottom_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserApplyAgentActivity.class);
                getActivity().startActivity(intent);
            }
        });
        fragment_user_rl_bottom_agent_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserAgentIncomeActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }

    private void initBeanListData() {
        // Cleared first, because the lists are static and outlive this view.
        userRlvBeanListone.clear();
        userRlvBeanListtwo.clear();
        for (int i = 0; i < rlName.length; i++) {
            FUserRlvBean userRlvBean = new FUserRlvBean();
            userRlvBean.setImg(rlimg[i]);
            userRlvBean.setName(rlName[i]);
            // The first five names, from "收益" to "团队", go to grid one, and the other seven to grid
            // two; with four columns these fill one row of four and a second row of three.
            if (i < 5) {
                userRlvBeanListone.add(userRlvBean);
            } else {
                userRlvBeanListtwo.add(userRlvBean);
            }
        }
    }

    private void initRlv(RecyclerView recyclerView, int type) {
        // Type 1 is the five-column top grid with no spacing decoration. Any other value builds
        // the four-column grid with spacing from GridSpacingItemDecoration, over the second list.
        if (type == 1) {
            fUserRVAdapter = new FUserRVAdapter(mContent, userRlvBeanListone, 1);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        } else {
            fUserRVAdapter = new FUserRVAdapter(mContent, userRlvBeanListtwo, 2);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        }
        recyclerView.setAdapter(fUserRVAdapter);
    }

    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(getActivity());           //spUserId
        LogUtils.logI("QQ", "个人中心spUserId::" + userId);
        // A null or empty id and the "_" value are both treated as logged out, which sends the
        // user to login instead of posting.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.user_Login_info)
                    .tag(getActivity())
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            LogUtils.logI("QQ", "用户信息request:" + request.getBaseUrl() + "*****" + request.getParams().toString());
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (getActivity() == null) return;
                            LogUtils.logI("QQ", "获取用户登录请求信息::" + response.body());

                            JSONObject jsonObject = JSON.parseObject(response.body());
                            // A true "bizSucc" replaces userInfoBean and redraws the header.
                            // Otherwise the old bean and the text on screen stay, and the server's
                            // errMsg is shown.
                            if (jsonObject.getBooleanValue("bizSucc")) {
                                userInfoBean = JsonUtils.UserLoginInfoJsonUtils(response.body());
                                initDisplayData();
                            } else {
                                ToastUtils.toastShort(getActivity(), jsonObject.getString("errMsg"));
                            }
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            if (getActivity() == null) return;
                            LogUtils.logI("QQ", "获取用户登录缓存信息::" + response.body());
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            // A cached body with a false "bizSucc" is dropped silently, with no
                            // toast, unlike the network path.
                            if (jsonObject.getBooleanValue("bizSucc")) {
                                userInfoBean = JsonUtils.UserLoginInfoJsonUtils(response.body());
                                initDisplayData();
                            }
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(getActivity());
        }
    }

    /**
     * Writes to views cached by initView and assumes userInfoBean is set; both callers assign it
     * just before calling. Each value is joined to its label by string concatenation, so a null
     * getter result would print as "null".
     */
    private void initDisplayData() {

        String headUrl = userInfoBean.getUserHeadUrl();
        // With no head URL the image view keeps whatever it showed before.
        if (headUrl != null) {
            LoadImageUtils.glideLoadImage(getActivity(), headUrl, R.mipmap.fragment_user_top_tl_bg, fragment_user_header_iv);
        }

        fragment_user_nickname_tv.setText(userInfoBean.getUserName());

        fragment_user_grade_tv.setText(userInfoBean.getUserLevel());

        fragment_user_visitma_tv.setText("邀请码： " + userInfoBean.getVisiteCode());

        fragment_user_growth_value_tv.setText("当前成长值 " + userInfoBean.getUserGrowValue());

        fragment_user_yu_e_detail_tv.setText("￥" + userInfoBean.getUserYu_E());

        fragment_user_jiesuan_yugu_detail_tv.setText("￥ " + userInfoBean.getLastMonthIncome());

        fragment_user_jiesuan_last_mouth_jisuan_detail_tv.setText("￥ " + userInfoBean.getJieSuanAmont_lastMonth());

        fragment_user_tuiguang_today_detail_tv.setText("￥ " + userInfoBean.getNowMonthIncome());

        user_center_up_invite_code_tv.setText("我的上级邀请码：" + userInfoBean.getParentInviteCode());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void PayPassWdInput(String payPwd) {                //验证支付密码
        String spUserId = Sp_UserIdUtil.sp_getUserId(getActivity());
        // Reads the stored id again instead of using the userId field; for "_" the method does
        // nothing, with no message.
        if (!spUserId.equals("_")) {
            OkGo.<String>post(NetApiConfig.TiXianPassWd_Ok)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("userId", spUserId)
                    .params("payPsw", payPwd)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            // On success it opens the withdrawal screen with the same nested
                            // Bundle as the withdrawal button; on failure it shows errMsg through
                            // mContent.
                            if (jsonObject.getBooleanValue("bizSucc")) {

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userInfoBean", userInfoBean);
                                Intent intent = new Intent(getActivity(), UserTiXianActivity.class);
                                intent.putExtra("userInfo", bundle);
                                getActivity().startActivity(intent);

                            } else {
                                Toast.makeText(mContent, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    public void passWdInputPay() {                     //密码录入窗口
        PassWdPopupWindow = new SelectPopupWindow(getActivity(), new SelectPopupWindow.OnPopWindowClickListener() {
            @Override
            public void onPopWindowClickListener(String passWd, boolean confirm) {
                // The popup reports dismissals too; only a confirmed entry is sent for checking.
                if (confirm) {
                    PayPassWdInput(passWd);
                }
            }
        });
        Rect rect = new Rect();
        // 获取根布局的可见区域
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int decorHeight = getActivity().getWindow().getDecorView().getHeight();
        // The y offset is the part of the window below the visible frame, such as a soft keyboard,
        // so the popup sits above it. For example, with a decor height of 1920 and a visible
        // bottom of 1794, the popup is lifted 126 pixels from the bottom edge.
        PassWdPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, decorHeight - rect.bottom);
    }

}
