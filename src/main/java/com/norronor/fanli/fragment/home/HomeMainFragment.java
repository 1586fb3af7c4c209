/*
 * Builds the home screen: a search bar above a scrollable tab strip over a ViewPager, with one
 * page per title in aimTitles. The first page is a HomeFragmentIndex, and each other page is a
 * HomeFragmentOther given its title as the category it fetches. Views are looked up in
 * onCreateView and the tabs are configured later in onActivityCreated, so initTabLayout relies on
 * mTabLayout and viewPager already being set.
 */
package com.norronor.fanli.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.SearchActivity;
import com.norronor.fanli.fragment.MFragMPagerAdapter;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 描述 ：首页
 */
public class HomeMainFragment extends Fragment implements View.OnClickListener {
    private ArrayList<Fragment> fragmentlist = null;//fragment
    private ArrayList<String> titles = null;//标题
    /**
     * Tab titles in display order; index 0 gets the index page, and indices 1 to 9 each become a
     * category page whose request sends that exact title.
     */
    private String[] aimTitles = {"推荐", "美妆", "女装", "男装", "家居", "数码","鞋包","内衣","运动","母婴"};
    private MyTabLayout mTabLayout;//plus版tab
    private MFragMPagerAdapter adapter;//内容adapter
    private ViewPager viewPager;//内容viewpager控件
    /*上面的搜索框*/
    private TextView main_search_tv,news_top_iv;//搜索框,消息通知
    private RelativeLayout main_news_rl;//消息通知

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_home, null);
        //初始化tablayout
        mTabLayout = (MyTabLayout) rootView.findViewById(R.id.tablayout);
        // These colors are overwritten by initTabLayout, which runs later in onActivityCreated.
        mTabLayout.setTabTextColors(Color.parseColor("#222222"), Color.parseColor("#B859DA"));
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        initTopView(rootView);//初始化界面内容
        initEvent();//初始化事件
        return rootView;
    }

    private void initTopView(View rootView) {
        main_search_tv = (TextView) rootView.findViewById(R.id.main_search_tv);
        main_news_rl = (RelativeLayout) rootView.findViewById(R.id.main_news_rl);
        news_top_iv = (TextView) rootView.findViewById(R.id.news_top_iv);
    }

    private void initEvent() {
        // Only the search box is registered as a click source for this fragment's onClick here.
        main_search_tv.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTabLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_search_tv:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.main_news_rl:
                news_top_iv.setVisibility(View.GONE);
                break;
        }
    }

    //配置tab布局
    private void initTabLayout() {
        // The lists are filled only when they are empty, so when onActivityCreated runs again for
        // a recreated view, the same page fragments and titles are reused instead of being added
        // twice.
        if (fragmentlist == null) {
            fragmentlist = new ArrayList<>();
        }
        if (titles == null) {
            titles = new ArrayList<>();
        }
        if(titles.size()<1){
            Collections.addAll(titles, aimTitles);
        }
        if (fragmentlist.size()<1){
            for (int i = 0; i < titles.size(); i++) {
                if (i==0) {
                    fragmentlist.add(new HomeFragmentIndex());
                }else{
                    // setTitle must come before the page's first load, because the category is
                    // read when its request is built.
                    HomeFragmentOther mFragment = new HomeFragmentOther();
                    mFragment.setTitle(titles.get(i));
                    fragmentlist.add(mFragment);
                }
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//可滚动模式
        mTabLayout.setNeedSwitchAnimation(true);
        mTabLayout.setIndicatorWidthWrapContent(false);
        mTabLayout.setBackground(getResources().getDrawable(R.drawable.bg_tab_ic));
        mTabLayout.setTabTextColors(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"));
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
        mTabLayout.setSelectedTabIndicatorHeight(8);

        mTabLayout.setSelectedTabIndicatorWidth(30);

        // Uses the child fragment manager because the pages live inside this fragment, not
        // directly in the activity.
        adapter = new MFragMPagerAdapter(getChildFragmentManager());
        adapter.setData(fragmentlist);
        adapter.setTitles(titles);
        //viewpager加载adapter
        viewPager.setAdapter(adapter);
        // Opens on the index page; the tab strip is attached only after the adapter has its pages
        // and titles.
        viewPager.setCurrentItem(0);
        //TabLayout加载viewpager
        mTabLayout.setupWithViewPager(viewPager);
    }
}
