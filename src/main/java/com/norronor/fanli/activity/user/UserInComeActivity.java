/*
 * Income screen with two header amounts and three tabbed fragments. initData first fires the
 * request for the header amounts. It then builds three fragments and three titles in matching
 * order, hands both lists to MyPageAdapter, attaches it to the ViewPager and links the TabLayout,
 * so tabs and pages are ready before the request returns. The response writes the settled and
 * balance amounts into the header; with no stored user, a toast shows instead and the login screen
 * opens.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.fragment.user.UserItemFanLiIncomeFragment;
import com.norronor.fanli.fragment.user.UserItemTuiGuangIncomeFragment;
import com.norronor.fanli.fragment.user.UserItemZhongHeIncomeFragment;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;

import java.util.ArrayList;

public class UserInComeActivity extends BaseActivity {
    private ImageView back_iv;
    private TabLayout user_income_tablayout;
    private ViewPager user_income_viewpager;
    private TextView user_income_rl_one_all_income_tv;
    private TextView user_income_rl_one_yu_e_tv;

    /**
     * Tab labels, in the same index order as fragments; the adapter holds this same list.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private MyPageAdapter myPageAdapter;
    private Activity mContext;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_income);
        mContext = this;
        // The base toolbar is hidden; this layout carries its own back icon, which initView looks
        // up under base_content.
        hideToolbar(true);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        back_iv = (ImageView) findView(R.id.base_content).findViewById(R.id.back_iv);
        user_income_rl_one_all_income_tv = (TextView) findView(R.id.user_income_rl_one_all_income_tv);
        user_income_rl_one_yu_e_tv = (TextView) findView(R.id.user_income_rl_one_yu_e_tv);
        user_income_tablayout = (TabLayout) findView(R.id.user_income_tablayout);
        user_income_viewpager = (ViewPager) findView(R.id.user_income_viewpager);

    }

    @Override
    public void initData() {
        // The request is only queued here; its callback fills the header after the pager below is
        // already set up.
        getDataByNet();
        // 初始化fragment

        myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        // Indexes 0 to 2 pair with the titles below by position; e.g. position 1 is
        // UserItemFanLiIncomeFragment with the second title.
        fragments.add(new UserItemZhongHeIncomeFragment());
        fragments.add(new UserItemFanLiIncomeFragment());
        fragments.add(new UserItemTuiGuangIncomeFragment());

        // 初始化标题
        titles.add("综合收益");
        titles.add("返利收益");
        titles.add("推广收益");

        //设置适配器
        myPageAdapter.setData(fragments);
        // Both setters must run before setAdapter, since getCount reads datas and returns 0 while
        // it is null.
        myPageAdapter.setTitles(titles);
        user_income_viewpager.setAdapter(myPageAdapter);

        /**
         * 按默认的展开的第0个
         */
        user_income_viewpager.setCurrentItem(0);
        // Called after the adapter is set, so the tabs are built from getPageTitle for each of the
        // three pages.
        user_income_tablayout.setupWithViewPager(user_income_viewpager);


    }

    @Override
    public void initEvent() {
        super.initEvent();
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.onBackPressed();
            }
        });
    }

    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(this);
        // "_" marks no stored user; then no request is sent, a toast appears and SkipToLoginUtils
        // opens login.
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.user_Login_info)
                    .tag(this)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Every occurrence of the text null in the body becomes 0.0 before
                            // parsing, so a reply with "amont":null parses as 0.0 and the balance
                            // view shows "0.0".
                            JSONObject jsonObject = JSON.parseObject(response.body().replaceAll("null", "0.0"));
                            LogUtils.logI("QQ","综合收益top信息:"+ JsonFormat.format(response.body()));
                            if (jsonObject.getBooleanValue("bizSucc")) {
                                user_income_rl_one_all_income_tv.setText(jsonObject.getString("jiesuanAmont"));
                                user_income_rl_one_yu_e_tv.setText(jsonObject.getString("amont"));

                            } else {
                                // A false or absent bizSucc keeps the header unchanged and shows a
                                // short failure toast.
                                ToastUtils.toastShort(UserInComeActivity.this, "加载失败..！");
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(this);
        }

    }

    /**
     * 本页内容的adapter
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        //存储数据的容器
        ArrayList<Fragment> datas;
        /**
         * Page titles; getPageTitle returns null for every position while this is unset.
         */
        ArrayList<String> titles;

        /**
         * 设置Fragment数据
         *
         * @param datas
         */
        public void setData(ArrayList<Fragment> datas) {
            this.datas = datas;
        }

        public void setTitles(ArrayList<String> titles) {
            this.titles = titles;
        }

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position comes from the pager and stays below getCount, so it indexes datas directly
            // with no range check here.
            return datas == null ? null : datas.get(position);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        /**
         * 设置每个Fragment的标题
         *
         * @param position
         * @return
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles by the same position as datas, so both lists need at least getCount
            // entries.
            return titles == null ? null : titles.get(position);
        }
    }


}
