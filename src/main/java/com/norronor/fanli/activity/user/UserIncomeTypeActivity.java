/*
 * Shows a user's income records split into three pages, all, self-purchase and passive, in a tab
 * strip over a ViewPager. onCreate sets the layout first. initView then finds the tab strip and
 * pager and turns off the base pull-to-refresh and load-more. initData reads the intent's "Type"
 * and "Title" extras and builds the pages, and initEvent tracks which tab is selected. The shared
 * field position holds that tab index, and loadRefresh and loadMore pass the request on to the
 * fragment at that index.
 */
package com.norronor.fanli.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.norronor.fanli.R;
import com.norronor.fanli.adapter.comm.CoustomFragPageAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.fragment.user.IncomeTypeListFragment;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;

/**
 * 收入类型总明细列表/自购收入/被动收入
 */
public class UserIncomeTypeActivity extends BaseActivity {

    private MyTabLayout mTabLayout;
    private ViewPager mViewPager;
    private CoustomFragPageAdapter fragPageAdapter;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    /**
     * Month filter read from the "Type" extra and given unchanged to every page fragment; it is
     * null when the extra is missing.
     */
    private String monthType = "0";
    private String title = "";
    /**
     * Index of the selected tab; it starts at 0 to match the pager's first page, and loadRefresh
     * and loadMore use it to pick from fragments.
     */
    private int position = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_income_type_layout);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        mTabLayout = (MyTabLayout)findView(R.id.mTabLayout);
        mViewPager = (ViewPager)findView(R.id.mViewPager);
        setWhiteToolbar();
        mbaseSrl.setEnableRefresh(false);
        mbaseSrl.setEnablePureScrollMode(false);
        mbaseSrl.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        super.initData();

        monthType = getIntent().getStringExtra("Type");
        title = getIntent().getStringExtra("Title");
        // Without a non-empty "Title" extra the toolbar title is left as it is.
        if (StringUtil.isNotEmpty(title)){
            mTitle.setText(title);
        }

        initTablayout();
    }

    private void initTablayout() {
        fragPageAdapter = new CoustomFragPageAdapter(getSupportFragmentManager());
        // The lists are cleared rather than appended to, so a second call still leaves exactly
        // three titles and three fragments.
        if (titles == null){
            titles = new ArrayList<>();
        }else {
            titles.clear();
        }
        titles.add("全部");
        titles.add("自购收入");
        titles.add("被动收入");

        if (fragments == null){
            fragments = new ArrayList<>();
        }else {
            fragments.clear();
        }
        for (int i = 0; i < titles.size(); i++){
            IncomeTypeListFragment fragment = new IncomeTypeListFragment();
            fragment.setMonthType(monthType);
            // The loop index picks the type filter in the same order as the titles: index 0 sets
            // an empty type, 1 sets "0" and 2 sets "1".
            switch (i){
                case 0:
                    fragment.setType("");
                    break;
                case 1:
                    fragment.setType("0");
                    break;
                case 2:
                    fragment.setType("1");
                    break;
            }
            fragments.add(fragment);
        }

        fragPageAdapter.setData(fragments);
        fragPageAdapter.setTitles(titles);
        mTabLayout.setNeedSwitchAnimation(true);
        mTabLayout.setIndicatorWidthWrapContent(false);
        mTabLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        mTabLayout.setTabTextColors(Color.parseColor("#FF333333"), Color.parseColor("#FFFC9B33"));
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFC9B33"));
        mTabLayout.setSelectedTabIndicatorHeight(8);
        mTabLayout.setSelectedTabIndicatorWidth(30);
        // The adapter is set before the tab strip is linked to the pager, so the link sees all
        // three pages.
        mViewPager.setAdapter(fragPageAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        mTabLayout.addOnTabSelectedListener(new MyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MyTabLayout.Tab tab) {
                position = tab.getPosition();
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
    protected void loadRefresh() {
        super.loadRefresh();
        // Every element was added as an IncomeTypeListFragment, so the cast holds; the size check
        // skips the call when the list is empty.
        if (fragments.size()>0){
            IncomeTypeListFragment mfragment = (IncomeTypeListFragment)fragments.get(position);
            mfragment.onLazyLoad();
        }
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        if (fragments.size()>0){
            IncomeTypeListFragment mfragment = (IncomeTypeListFragment)fragments.get(position);
            mfragment.loadMore();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
