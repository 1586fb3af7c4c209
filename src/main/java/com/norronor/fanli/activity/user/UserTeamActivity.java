/*
 * Shows the signed-in user's fan team in three tabs, plus a search bar for looking up a member by
 * invite code. onCreate hides the standard toolbar, binds the search bar and tab views, then
 * initData posts a team count request. The pager and tab strip are built only inside NetDataDeal,
 * which runs from both the success and the error callback, so the tabs appear once the response
 * arrives. Tab labels carry the counts from the response when it reports success and fall back to
 * plain labels otherwise. The search button posts a separate query and opens
 * UserTeamSearchActivity with the raw response when it finds members.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.fragment.user.UserItemTeamJianJieFragment;
import com.norronor.fanli.fragment.user.UserItemTeamTeamFragment;
import com.norronor.fanli.fragment.user.UserItemTeamZhiShuFragment;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;

/**
 * 团队
 *
 */
public class UserTeamActivity extends BaseActivity {
    private MyTabLayout tab_inform;
    private ViewPager viewpager_inform;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private EditText search_et;
    private TextView search_btn;
    private ImageView search_back_iv;
    private View main_toolbar_cl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        hideToolbar(true);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initData() {
        // Only NetDataDeal fills titles, so clearing it first keeps exactly three labels aligned
        // with the three fragments.
        if (titles.size()>0){
            titles.clear();
        }
        // The stored id is used unless it equals "_". Otherwise userId keeps its previous value,
        // null on first use, and that value is what gets posted.
        if (!Sp_UserIdUtil.sp_getUserId(this).equals("_")) {
            userId = Sp_UserIdUtil.sp_getUserId(this);
        }

          /*
        * 团队成员统计
        * */
        OkGo.<String>post(NetApiConfig.selectTeamFansCount)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Every literal "null" in the raw text becomes "0" before parsing, so a
                        // count such as "firstUserCount":null shows as 0 in the tab label. This is
                        // a plain text replace, so it also changes "null" inside string values.
                        String body = response.body().replaceAll("null", "0");
                        NetDataDeal(body, true);
                    }

                    @Override
                    public void onError(Response<String> response) {

                        LogUtils.logI("QQ", "团队数量统计请求失败:" + response.body());
                        super.onError(response);
                        // The error path still builds the tabs, with labels that have no counts.
                        // The body is passed in but is not read when isOK is false.
                        NetDataDeal(response.body(), false);
                    }
                });
    }

    /**
     * Builds the three tab labels, then the three fragments, wraps them in a new adapter and
     * attaches it to the pager. Labels include counts only when the body parses and bizSucc is
     * true. A parse failure, a false bizSucc and the error path all give the same plain labels.
     * For example, a body with firstUserCount 5 makes the first tab "直属粉丝(5)".
     */
    private void NetDataDeal(String body, Boolean isOK) {
        if (isOK) {
            LogUtils.logI("QQ", "团队数量统计:" + JsonFormat.format(body));
            try {
                JSONObject jsonObject = JSON.parseObject(body);
                if (jsonObject.getBooleanValue("bizSucc")) {
                    titles.add("直属粉丝(" + jsonObject.getString("firstUserCount") + ")");
                    titles.add("间接粉丝(" + jsonObject.getString("secondUserCount") + ")");
                    titles.add("团队粉丝(" + jsonObject.getString("teamUserCount") + ")");
                } else {
                    titles.add("直属粉丝");
                    titles.add("间接粉丝");
                    titles.add("团队粉丝");
                }
            } catch (Exception e) {

                titles.add("直属粉丝");
                titles.add("间接粉丝");
                titles.add("团队粉丝");
            }
        } else {

            titles.add("直属粉丝");
            titles.add("间接粉丝");
            titles.add("团队粉丝");
        }
        // The fragment order matches the label order above, index by index, because the adapter
        // pairs them by position.
        fragments = new ArrayList<>();
        fragments.add(new UserItemTeamZhiShuFragment());
        fragments.add(new UserItemTeamJianJieFragment());
        fragments.add(new UserItemTeamTeamFragment());
        MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        myPageAdapter.setData(fragments);
        myPageAdapter.setTitles(titles);
        tab_inform.setNeedSwitchAnimation(true);
        tab_inform.setIndicatorWidthWrapContent(false);//宽度横向填充
        tab_inform.setBackground(getResources().getDrawable(R.drawable.bg_tab_ic));
        tab_inform.setTabTextColors(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"));//tab选择未选时的字体颜色
        tab_inform.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));//tab选中指示器的颜色
        tab_inform.setSelectedTabIndicatorHeight(8);//tab 选中指示器的高度
        tab_inform.setSelectedTabIndicatorWidth(30);//tab 选中指示器的宽度
        viewpager_inform.setAdapter(myPageAdapter);
        viewpager_inform.setCurrentItem(0);
        // The pager is attached last so the tab strip reads its titles from the fully set-up
        // adapter.
        tab_inform.setupWithViewPager(viewpager_inform);
    }

    @Override
    public void initView() {
        // These ids belong to the search toolbar in activity_inform. It is made visible here
        // because onCreate hides the standard toolbar.
        search_back_iv = findViewById(R.id.search_back_iv);
        search_et = findViewById(R.id.search_et);
        search_et.setHint("输入邀请码");
        search_btn = findViewById(R.id.search_tv);

        main_toolbar_cl = findViewById(R.id.main_toolbar_cl);
        main_toolbar_cl.setVisibility(View.VISIBLE);
        tab_inform = (MyTabLayout) findView(R.id.tab_inform);
        viewpager_inform = (ViewPager) findView(R.id.viewpager_inform);
    }

    /**
     * If the class UserTeamMonthActiveActivity cannot be loaded, the NoClassDefFoundError is
     * caught and the tap does nothing.
     */
    @Override
    public void mToolBarRightEvent() {
        super.mToolBarRightEvent();
        /**
         * 进入月度统计页面
         * */
        try {
            Intent intent = new Intent(UserTeamActivity.this, UserTeamMonthActiveActivity.class);
            startActivity(intent);
        } catch (NoClassDefFoundError e) {
        }
    }

    /**
     * Both views route clicks to this activity's onClick. initView must run first, or these fields
     * are still null.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        search_back_iv.setOnClickListener(this);
        search_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.search_back_iv:
                onBackPressed();
                break;
            case R.id.search_tv:
                // Input is trimmed, so whitespace-only text counts as empty. It only shows a toast
                // and sends no request.
                String keyword = search_et.getText().toString().trim();
                if (StringUtil.isNotEmpty(keyword)) {
                    searchTeam(keyword);
                } else {
                    ToastUtils.toastShort(this, "输入为空!");
                }
                break;
        }
    }

    /*
     *
     * 团队列表查询
     * */
    private String userId = null;

    /**
     * Posts the current user id together with the typed code. On success the activity navigates
     * only when bizSucc is true and userLst has at least one entry, and it passes the whole raw
     * body to UserTeamSearchActivity as the "teamInfo" extra, so that screen parses it again. Any
     * other outcome shows the server's errMsg. Because && stops at a false bizSucc, userLst is
     * read only when bizSucc is true.
     */
    public void searchTeam(String userCode) {
        if (!Sp_UserIdUtil.sp_getUserId(this).equals("_")) {
            userId = Sp_UserIdUtil.sp_getUserId(this);
        }
        OkGo.<String>post(NetApiConfig.teamSearch)
                .tag(this)
                .params("userId", userId)
                .params("userCode", userCode)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        boolean bizSucc = jsonObject.getBooleanValue("bizSucc");
                        if (bizSucc && jsonObject.getJSONArray("userLst").size() > 0) {
                            Intent intent = new Intent(UserTeamActivity.this, UserTeamSearchActivity.class);
                            intent.putExtra("teamInfo", response.body());
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(UserTeamActivity.this, jsonObject.getString("errMsg"));
                        }
                    }
                });
    }

    private UserOrderFormActivity.MyPageAdapter myPageAdapter;

    /**
     * This adapter has the same shape as the order page adapter. It keeps references to the lists
     * handed in, reports a count of zero until setData runs, and returns the title at the same
     * index as the fragment.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> datas;
        ArrayList<String> titles;

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(ArrayList<Fragment> datas) {
            this.datas = datas;
        }

        public void setTitles(ArrayList<String> titles) {
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            if (datas == null) return null;
            return datas.get(position);
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (titles == null) return null;
            return titles.get(position);
        }
    }
}
