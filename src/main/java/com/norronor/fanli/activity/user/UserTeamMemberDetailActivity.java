/*
 * Shows one team member's profile and two tabs of that member's data. initData reads the
 * "teamUserId" extra and, when it is non-empty, getDataByNet posts it to the team-info endpoint. A
 * "bizSucc" response fills the name, invite code, registration time and round avatar, and only
 * then does initTablayout build the "本月" and "上月" FragMemberInfo pages. If the id is empty, the
 * user is logged out or the request fails, the pager stays empty.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.comm.CoustomFragPageAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.fragment.user.FragMemberInfo;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTeamMemberDetailActivity extends BaseActivity {
    private Activity mContext;

    private MyTabLayout mTabLayout;
    private ViewPager mViewPager;

    private String teamId = "";
    private CoustomFragPageAdapter fragPageAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    private ImageView member_header_iv;
    private TextView member_name_tv, member_inite_code_tv, member_date_tv;

    /**
     * Returning false opts this screen out of the base activity's swipe-back support.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_layout);
        // Kept as an Activity so the network callback can pass it to the image loader.
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        mTabLayout = (MyTabLayout) findView(R.id.mTabLayout);
        mViewPager = (ViewPager) findView(R.id.mViewPager);
        member_header_iv = (ImageView) findView(R.id.member_header_iv);
        member_name_tv = (TextView) findView(R.id.member_name_tv);
        member_inite_code_tv = (TextView) findView(R.id.member_inite_code_tv);
        member_date_tv = (TextView) findView(R.id.member_date_tv);
        setWhiteToolbar();
        // Refresh, pure-scroll and load-more are all switched off on the base layout, because this
        // screen loads its data once.
        mbaseSrl.setEnableRefresh(false);
        mbaseSrl.setEnablePureScrollMode(false);
        mbaseSrl.setEnableLoadMore(false);
        mTitle.setText("会员信息");
    }

    @Override
    public void initData() {
        super.initData();
        // The member id comes only from the launching intent. Only a value that
        // StringUtil.isNotEmpty accepts starts the request.
        teamId = getIntent().getStringExtra("teamUserId");
        if (StringUtil.isNotEmpty(teamId)) {
            getDataByNet();
        }
    }

    @Override
    public void initEvent() {
        // Adds nothing to the base event setup; this screen has no click handlers of its own.
        super.initEvent();
    }

    /**
     * Reuses the adapter and clears the title and fragment lists, so calling this again rebuilds
     * two tabs instead of adding more.
     */
    private void initTablayout() {
        if (fragPageAdapter == null) {
            fragPageAdapter = new CoustomFragPageAdapter(getSupportFragmentManager());
        }
        if (titles == null) {
            titles = new ArrayList<>();
        } else {
            titles.clear();
        }
        titles.add("本月");
        titles.add("上月");

        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // Tab index maps to the fragment type: index 0 ("本月") gets "1" and index 1 ("上月") gets
        // "2". Both fragments get the same teamId.
        for (int i = 0; i < titles.size(); i++) {
            FragMemberInfo fragMemberInfo = new FragMemberInfo();
            fragMemberInfo.setTeamId(teamId);
            switch (i) {
                case 0:
                    fragMemberInfo.setType("1");
                    break;
                case 1:
                    fragMemberInfo.setType("2");
                    break;
                default:
                    break;
            }
            fragments.add(fragMemberInfo);
        }

        // Pages and titles are given to the adapter before setAdapter, so the pager sees both
        // pages from the start.
        fragPageAdapter.setData(fragments);
        fragPageAdapter.setTitles(titles);
        mTabLayout.setNeedSwitchAnimation(true);
        mTabLayout.setIndicatorWidthWrapContent(false);
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mTabLayout.setTabTextColors(Color.parseColor("#FF333333"), Color.parseColor("#FFEB555A"));
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFEB555A"));
        mTabLayout.setSelectedTabIndicatorHeight(8);
        mTabLayout.setSelectedTabIndicatorWidth(30);
        mViewPager.setAdapter(fragPageAdapter);
        mViewPager.setCurrentItem(0);
        // Called after setAdapter so the tab layout can take its tab titles from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 团队会员信息
     */
    private void getDataByNet() {
        // A stored id of "_" counts as logged out: no request is sent and a login toast is shown
        // instead.
        String userId = Sp_UserIdUtil.sp_getUserId(UserTeamMemberDetailActivity.this);
        if (!userId.equals("_")) {
            // The viewed member's teamId is sent as "userId", not the logged-in user's id, and
            // "type" is always "1".
            OkGo.<String>post(NetApiConfig.TeamInfoDetail)
                    .params("userId", teamId)
                    .params("type", "1")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject;
                            try {
                                // Every "null" substring in the body becomes "0" before parsing,
                                // so null fields read back as "0".
                                String jsonData = response.body().replaceAll("null", "0");
                                jsonObject = new JSONObject(jsonData);
                                // A missing "bizSucc" or field throws JSONException, which is only
                                // printed. In that case, and when bizSucc is false, no profile
                                // fields are set and no tabs are built.
                                if (jsonObject.getBoolean("bizSucc")) {
                                    member_name_tv.setText(jsonObject.getString("nickName"));
                                    member_inite_code_tv.setText("邀请码:" + jsonObject.getString("userCode"));
                                    member_date_tv.setText("注册时间:" + jsonObject.getString("time"));
                                    LoadImageUtils.glideCircleImage(mContext, jsonObject.getString("headUrl"), R.mipmap.header_new_ic, member_header_iv);
                                    // Tabs are built only after a successful profile response, so
                                    // each fragment starts with a confirmed teamId.
                                    initTablayout();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.toastShort(UserTeamMemberDetailActivity.this, "请先登录！");
        }
    }
}
