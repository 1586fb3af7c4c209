/*
 * Shows the signed-in user's profile page, with avatar, invite codes, balance, income figures,
 * team size and a grid of shortcuts, and routes taps to other screens or to server calls. Each
 * time the fragment resumes, and on pull-to-refresh, getDataByNet posts the stored user id. A
 * successful reply is parsed into userInfoBean and drawn by initDisplayData, then teamNum fetches
 * the team count. The shared userInfoBean also feeds the copy-code, withdrawal and Alipay-binding
 * actions. Taobao authorization is a two-step chain: queryBeiAnByNet checks first, and beiAnByNet
 * runs only when that check reports no record.
 */
package com.norronor.fanli.fragment.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.IniviteActivity;
import com.norronor.fanli.activity.commactivity.NoticeActivity;
import com.norronor.fanli.activity.user.UserBindAliPayActivity;
import com.norronor.fanli.activity.user.UserFeedBackActivity;
import com.norronor.fanli.activity.user.UserFindOrderFormActivity;
import com.norronor.fanli.activity.user.UserIncomeNewActivity;
import com.norronor.fanli.activity.user.UserSetActivity;
import com.norronor.fanli.activity.user.UserTJPOrderFormActivity;
import com.norronor.fanli.activity.user.UserTeamMemberListActivity;
import com.norronor.fanli.activity.user.UserTeamNewActivity;
import com.norronor.fanli.activity.user.UserTiXianActivity;
import com.norronor.fanli.activity.user.UserYu_eDetailActivity;
import com.norronor.fanli.adapter.UserCenterAdapter;
import com.norronor.fanli.bean.UserCenterBottomBean;
import com.norronor.fanli.bean.UserInfoBean;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.ClipDataUtils;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.GridSpacingItemDecoration;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own header and income views through the single onClick below, and gives
 * the shortcut grid its own item listener in initRlv.
 */
public class UserMainNewFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, captured in onCreateView. Intents, toasts and image loading all use it as
     * their context, so it is null until the view has been created.
     */
    private Activity mContext;
    private SmartRefreshLayout mSRL;
    private RecyclerView user_rlv;
    private ImageView user_header_iv, user_set_iv, user_news_iv;
    private TextView user_name_tv, user_grade_tv, user_invite_code_tv, user_copy_code_tv;
    private LinearLayout user_qr_ll, user_last_month_ll, user_now_month_ll, user_all_income_ll;
    private TextView user_last_month_num, user_now_month_num, user_all_income_num;
    private TextView user_detail_tv, tixian_tv, yu_e_tv;
    private TextView user_invite_code_parent_tv,user_team_num_tv;
    /**
     * Parallel to rlName: entry i of each array becomes grid item i. The grid switch in initRlv
     * dispatches on that same index, so reordering either array changes which action a tile runs.
     * The loop runs over rlimg.length, so rlName must be at least as long.
     */
    private int[] rlimg = {R.mipmap.taobao_user_ic,R.mipmap.jd_user_ic,R.mipmap.pdd_logo_ic,R.mipmap.search_order_ic, R.mipmap.taobao_authorize_ic, R.mipmap.team_ic, R.mipmap.help_user_ic,R.mipmap.ali_ic};
    private String[] rlName = {"淘宝订单", "京东订单","拼多订单", "找回订单", "淘宝授权", "团队管理", "帮助中心","绑定支付宝"};
    /**
     * Re-read from shared preferences before each request, never cached across calls. teamNum
     * reuses the value written by getDataByNet.
     */
    private String userId;
    /**
     * Stays null until the first successful parse, whether live or from cache. Each reader either
     * checks for null or runs only after a load.
     */
    private UserInfoBean userInfoBean;                          //个人信息bean，网络请求返回
    private UserCenterAdapter centerAdapter;                         //RecycleView的adapter
    /**
     * Reused on later initRlv calls and cleared first, so rebuilding the grid does not duplicate
     * tiles.
     */
    private List<UserCenterBottomBean> centerBottomBeanList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated with no parent, so the view is not attached to the container here; the fragment
        // system attaches the returned view.
        View view = View.inflate(mContext, R.layout.frag_user_layout, null);
        // Views must be bound before initEvent registers listeners on them, so this order matters.
        // Data itself is loaded in onResume, not here.
        initView(view);
        initData();
        initEvent();
        return view;
    }

    private void initView(View view) {
        mSRL = view.findViewById(R.id.mSRL);
        user_rlv = view.findViewById(R.id.user_rlv);
        user_header_iv = view.findViewById(R.id.user_header_iv);
        user_set_iv = view.findViewById(R.id.user_set_iv);
        user_news_iv = view.findViewById(R.id.user_news_iv);
        user_name_tv = view.findViewById(R.id.user_name_tv);
        user_grade_tv = view.findViewById(R.id.user_grade_tv);
        user_invite_code_tv = view.findViewById(R.id.user_invite_code_tv);
        user_copy_code_tv = view.findViewById(R.id.user_copy_code_tv);
        user_qr_ll = view.findViewById(R.id.user_qr_ll);
        user_last_month_ll = view.findViewById(R.id.user_last_month_ll);
        user_last_month_num = view.findViewById(R.id.user_last_month_num);
        user_now_month_ll = view.findViewById(R.id.user_now_month_ll);
        user_now_month_num = view.findViewById(R.id.user_now_month_num);
        user_all_income_ll = view.findViewById(R.id.user_all_income_ll);
        user_all_income_num = view.findViewById(R.id.user_all_income_num);
        yu_e_tv = view.findViewById(R.id.yu_e_tv);
        user_detail_tv = view.findViewById(R.id.user_detail_tv);
        tixian_tv = view.findViewById(R.id.tixian_tv);
        user_invite_code_parent_tv = view.findViewById(R.id.user_invite_code_parent_tv);
        user_team_num_tv = view.findViewById(R.id.user_team_num_tv);
        initRlv();
    }

    private void initData() {
    }

    private void initEvent() {
        user_set_iv.setOnClickListener(this);
        user_news_iv.setOnClickListener(this);
        user_copy_code_tv.setOnClickListener(this);
        user_qr_ll.setOnClickListener(this);
        user_last_month_ll.setOnClickListener(this);
        user_now_month_ll.setOnClickListener(this);
        user_all_income_ll.setOnClickListener(this);
        user_detail_tv.setOnClickListener(this);
        tixian_tv.setOnClickListener(this);
        user_team_num_tv.setOnClickListener(this);

        // Turns off pure-scroll mode and enables pull-to-refresh, so the pull gesture triggers the
        // listener below.
        mSRL.setEnablePureScrollMode(false);
        mSRL.setEnableRefresh(true);
        mSRL.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a 500 ms delay the request is fired and the indicator is closed straight
                // away. finishRefresh does not wait for the reply, which updates the views later.
                mSRL.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataByNet();
                        mSRL.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on every resume, including the first display and each return from a
        // screen opened here, so edits made elsewhere show up.
        getDataByNet();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The three income tiles all open the same income screen with no
        // extras.
        switch (v.getId()) {
            case R.id.user_set_iv:
                //设置
                Intent intent = new Intent(getActivity(), UserSetActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.user_news_iv:
                //消息
                Intent noticeIntent = new Intent(mContext, NoticeActivity.class);
                mContext.startActivity(noticeIntent);
                break;
            case R.id.user_copy_code_tv:
                //复制邀请码
                if (userInfoBean == null) break;
                String inviteCode = userInfoBean.getVisiteCode();
                ClipDataUtils.putTextIntoClip(mContext, "Label", inviteCode);
                Toast.makeText(mContext, "已复制邀请码！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.user_qr_ll:
                Intent inviteIntent = new Intent(mContext, IniviteActivity.class);
                mContext.startActivity(inviteIntent);
                break;
            case R.id.user_last_month_ll:
                Intent lastMonthIntent = new Intent(mContext, UserIncomeNewActivity.class);
                mContext.startActivity(lastMonthIntent);
                break;
            case R.id.user_now_month_ll:
                Intent nowMonthIntent = new Intent(mContext, UserIncomeNewActivity.class);
                mContext.startActivity(nowMonthIntent);
                break;
            case R.id.user_all_income_ll:
                Intent allIncomeIntent = new Intent(mContext, UserIncomeNewActivity.class);
                mContext.startActivity(allIncomeIntent);
                break;
            case R.id.user_detail_tv:
                //额度明细
                Intent yuEDetailIntent = new Intent(mContext, UserYu_eDetailActivity.class);
                mContext.startActivity(yuEDetailIntent);
                break;
            case R.id.tixian_tv:
                //提现
                if (userInfoBean != null && !userInfoBean.getBind()){
                    ToastUtils.toastShort(mContext,"需要先绑定支付宝哦！");
                    Intent intent1 = new Intent(mContext, UserBindAliPayActivity.class);
                    if (userInfoBean.isBind){
                        intent1.putExtra("isBind",true);
                        intent1.putExtra("aliAccount",userInfoBean.bindAliAcount);
                        intent1.putExtra("realName",userInfoBean.userRealName);
                    }
                    mContext.startActivity(intent1);
                }else {
                    selectCanTiXian();
                }
                break;
            case R.id.user_team_num_tv:
                Intent teamIntent = new Intent(mContext, UserTeamMemberListActivity.class);
                mContext.startActivity(teamIntent);
                break;
        }
    }

    /**
     * Sets up a 4-column grid with a spacing decoration (spacing argument 80, edges excluded). It
     * then fills the adapter with one tile per entry of rlimg.
     */
    private void initRlv() {
        // Created only once, so a second call keeps the same adapter instance.
        if (centerAdapter==null){
            centerAdapter=new UserCenterAdapter(mContext);
        }
        user_rlv.setLayoutManager(new GridLayoutManager(mContext, 4));
        user_rlv.addItemDecoration(new GridSpacingItemDecoration(4, 80, false));
        user_rlv.setAdapter(centerAdapter);


        if (centerBottomBeanList==null){
            centerBottomBeanList=new ArrayList<>();
        }else {
            centerBottomBeanList.clear();
        }
        for (int i = 0; i < rlimg.length; i++) {
            UserCenterBottomBean centerBottomBean=new UserCenterBottomBean();
            // Id is just the array index, which matches the adapter position used by the click
            // switch.
            centerBottomBean.Id=i;
            centerBottomBean.imageId=rlimg[i];
            centerBottomBean.text=rlName[i];
            centerBottomBeanList.add(centerBottomBean);
        }
        centerAdapter.setListAll(centerBottomBeanList);
        centerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<UserCenterBottomBean>() {
            @Override
            public void onItemClick(View itemView, UserCenterBottomBean data, int position) {
                // Position is the array index from rlimg/rlName. For example, tapping the third
                // tile gives position 2, which opens the order list with sourceType "2".
                switch (position) {
                    case 0://淘宝订单
                        Intent intent = new Intent(mContext,UserTJPOrderFormActivity.class);
                        // sourceType is passed as a String, not an int, so the receiving screen
                        // must read it with getStringExtra.
                        intent.putExtra("sourceType","0");
                        mContext.startActivity(intent);
                        break;
                    case 1:                                                              //京东订单
                        Intent intent1 = new Intent(mContext,UserTJPOrderFormActivity.class);
                        intent1.putExtra("sourceType","1");
                        mContext.startActivity(intent1);
                        break;
                    case 2://拼多多
                        Intent intent3 = new Intent(mContext,UserTJPOrderFormActivity.class);
                        intent3.putExtra("sourceType","2");
                        mContext.startActivity(intent3);
                        break;
                    case 3://找回订单
                        Intent intent4 = new Intent(mContext,UserFindOrderFormActivity.class);
                        mContext.startActivity(intent4);
                        break;
                    case 4://淘宝授权
                        // Makes no move at once: the check is asynchronous, and a browser opens
                        // only if the server reports no existing record.
                        queryBeiAnByNet();
                        break;
                    case 5://团队管理
                        Intent intent5 = new Intent(mContext, UserTeamNewActivity.class);
                        mContext.startActivity(intent5);
                        break;
                    case 6://帮助中心
                        Intent intent6 = new Intent(mContext, UserFeedBackActivity.class);
                        mContext.startActivity(intent6);
                        break;
                    case 7://绑定支付宝
                        Intent intent7 = new Intent(mContext, UserBindAliPayActivity.class);
                        // When a binding already exists, its account and real name are forwarded
                        // so the screen can show them. Otherwise it opens with no extras.
                        if (userInfoBean != null && userInfoBean.isBind){
                            intent7.putExtra("isBind",true);
                            intent7.putExtra("aliAccount",userInfoBean.bindAliAcount);
                            intent7.putExtra("realName",userInfoBean.userRealName);
                        }
                        mContext.startActivity(intent7);
                        break;
                }
            }
        });
    }

    /**
     * Loads the profile for the stored user id. An empty id, or the value "_", counts as not
     * logged in: the code shows a toast and goes to login. The request is tagged with the host
     * activity. With REQUEST_FAILED_READ_CACHE, OkGo falls back to the cached reply if the network
     * call fails, which is delivered to onCacheSuccess.
     */
    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(getActivity());
        if (StringUtil.isNotEmpty(userId)&&!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.user_Login_info)
                    .tag(getActivity())
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The reply can arrive after the fragment has been detached. Returning
                            // here avoids using a null activity and views that are gone.
                            if (getActivity() == null) return;
                            JSONObject json = JSON.parseObject(response.body());
                            // fastjson's getBooleanValue yields false when the key is missing, so
                            // a reply without bizSucc goes to the error toast.
                            Boolean bizSucc = json.getBooleanValue("bizSucc");
                            if (bizSucc){
                                userInfoBean = JsonUtils.UserLoginInfoJsonUtils(response.body());
                                if (userInfoBean != null) {
                                    initDisplayData();
                                }
                            }else {
                                ToastUtils.toastShort(getActivity(),json.getString("errMsg"));
                            }
                            // Runs after every live reply, even when bizSucc is false. It does not
                            // run on the cache path, so the team count only refreshes online.
                            teamNum();
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            if (getActivity() == null) return;
                            JSONObject json = JSON.parseObject(response.body());
                            Boolean bizSucc = json.getBooleanValue("bizSucc");
                            if (bizSucc){
                                userInfoBean = JsonUtils.UserLoginInfoJsonUtils(response.body());
                                if (userInfoBean != null) {
                                    initDisplayData();
                                }
                            }
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(getActivity());
        }
    }

    /**
     * Fetches the team size with no caching and writes it into the team label. It depends on
     * userId having been set by getDataByNet just before.
     */
    private void teamNum() {
        OkGo.<String>post(NetApiConfig.selectTeamFansCount)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Every "null" substring in the body becomes "0" before parsing. For
                        // example, {"teamUserCount":null} turns into {"teamUserCount":0}, and the
                        // label reads "我的团队:0人".
                        JSONObject json = JSON.parseObject(response.body().replaceAll("null","0"));
                        String teamUserCount = json.getString("teamUserCount");
                        user_team_num_tv.setText("我的团队:"+ teamUserCount + "人");
                    }
                });
    }

    /**
     * First step of Taobao authorization. bizSucc true means a record already exists, so a toast
     * is shown. False hands over to beiAnByNet. Parse errors are caught and printed, and the user
     * sees nothing.
     */
    private void queryBeiAnByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // The only login check here is the "_" marker. Unlike getDataByNet, there is no
        // empty-string test and no login redirect.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.quryUserIsBeiAn)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jOB = JSON.parseObject(response.body());
                                Boolean bizSucc = jOB.getBooleanValue("bizSucc");
                                if (bizSucc){
                                    ToastUtils.toastShort(mContext, "你已经备案啦！");
                                }else {
                                    beiAnByNet();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server to start authorization. On success it opens the returned "path" with
     * ACTION_VIEW, which lets any app that handles the URI take it. Any exception from parsing, a
     * bad path or no matching app is caught and printed.
     */
    private void beiAnByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.userBeiAn)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jOB = JSON.parseObject(response.body());
                                Boolean bizSucc = jOB.getBooleanValue("bizSucc");
                                if (bizSucc){
                                    String path = jOB.getString("path");
                                    Intent intent = new Intent();
                                    // FLAG_ACTIVITY_NEW_TASK starts the viewer as a separate task
                                    // instead of stacking it on this app's back stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(path);
                                    intent.setData(content_url);
                                    mContext.startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Queries partner status. bizSucc true shows a toast. Otherwise the host is cast to
     * MainActivity and its bottom bar switches to tab 2. All exceptions, including a failed cast
     * or a detached fragment, are swallowed with no output.
     */
    private void quryAgentStatus() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.quryAgentStatus)
                    .tag(this)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jOB = JSON.parseObject(response.body());
                                Boolean bizSucc = jOB.getBooleanValue("bizSucc");
                                if (bizSucc) {
                                    ToastUtils.toastShort(mContext, "你已升级为合伙人");
                                } else {
                                    ((MainActivity)getActivity()).getNavigationBar().selectTab(2);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } else {
            // Unlike getDataByNet, this branch only shows a toast and does not redirect to login.
            Toast.makeText(mContext, "请先登录！", Toast.LENGTH_SHORT).show();
        }
    }

    //判断提现条件
    public void selectCanTiXian() {
        // Posts with no parameters and no caching. Only a bizSucc reply opens the withdrawal
        // screen; any other reply shows the server's errMsg as a toast.
        OkGo.<String>post(NetApiConfig.canTiXianState)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getActivity() == null) return;
                        JSONObject json = JSON.parseObject(response.body());
                        Boolean bizSucc = json.getBooleanValue("bizSucc");
                        // Logs the raw reply body at info level under the tag "QQ".
                        LogUtils.logI("QQ", "：" + response.body());
                        if (bizSucc) {
                            Bundle bundle = new Bundle();
                            // The bean is wrapped in a Bundle under "userInfoBean", and that
                            // Bundle is put on the intent as "userInfo", so the receiver must
                            // unwrap both levels. The bean can be null here when onClick reached
                            // this path before the profile loaded.
                            bundle.putSerializable("userInfoBean",userInfoBean);
                            Intent intent = new Intent(getActivity(), UserTiXianActivity.class);
                            intent.putExtra("userInfo", bundle);
                            getActivity().startActivity(intent);
                        } else {
                            ToastUtils.toastShort(getActivity(), json.getString("errMsg"));
                        }
                    }
                });
    }

    /**
     * Copies the loaded profile into the header views. Callers check that userInfoBean is not null
     * first, since every line here dereferences it.
     */
    private void initDisplayData() {
        String userHeadUrl = userInfoBean.getUserHeadUrl();
        // The avatar is loaded as a circle only when a URL exists; the mipmap resource is passed
        // to Glide as the placeholder. Without a URL the image view keeps its previous content.
        if (userHeadUrl != null) {
            LoadImageUtils.glideCircleImage(mContext, userHeadUrl, R.mipmap.fragment_user_top_tl_bg, user_header_iv);
        }
        user_name_tv.setText(userInfoBean.getUserName());
        // The grade label is hidden on every load, whatever the profile holds.
        user_grade_tv.setVisibility(View.GONE);
        user_invite_code_tv.setText("邀请码：" + userInfoBean.getVisiteCode());
        yu_e_tv.setText("余额 ￥" + userInfoBean.getUserYu_E());
        user_last_month_num.setText(userInfoBean.getTodayIncome());
        user_all_income_num.setText(userInfoBean.getLastMonthIncome());
        user_now_month_num.setText(userInfoBean.getNowMonthIncome());
        user_invite_code_parent_tv.setText("上级邀请码：" + userInfoBean.getParentInviteCode());
    }
}
