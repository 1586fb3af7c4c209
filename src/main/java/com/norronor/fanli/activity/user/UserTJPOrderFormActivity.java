/*
 * Shows one source's orders in four swipeable tabs. onCreate binds the tab strip and pager, then
 * initData reads the "sourceType" extra and sets the page title. It builds one
 * UserItemOderFormFragment per tab, giving each the source type and a tab-specific query type, and
 * hands the fragments and titles to the inner pager adapter. The adapter holds references to the
 * lists it is given, so they are filled before the pager is attached, and setupWithViewPager runs
 * last so the tab strip reads titles from an adapter that is already set.
 */
package com.norronor.fanli.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.fragment.user.UserItemOderFormFragment;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;

/**
 * 订单 页面
 */
public class UserTJPOrderFormActivity extends BaseActivity {
    private MyTabLayout tab_inform;
    private ViewPager viewpager_inform;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    /**
     * Callers must pass the "sourceType" extra, because initData overwrites this default and a
     * switch on a null string throws NullPointerException. Values other than "0", "1" or "2" leave
     * mTitle unchanged.
     */
    private String sourceType = "0";//区分哪种类型，0=淘宝；1=京东；2=拼多多
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        initView();
        initData();
    }

    @Override
    public void initData() {
        sourceType = getIntent().getStringExtra("sourceType");
        switch (sourceType){
            case "0":
                mTitle.setText("淘宝订单");
                break;
            case "1":
                mTitle.setText("京东订单");
                break;
            case "2":
                mTitle.setText("拼多多订单");
                break;
        }
        myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        if (titles == null) {
            titles = new ArrayList<>();
        } else {
            // titles starts as a non-null list, so this branch runs and fixes the four tab labels
            // in order. The loop below maps query types by these indexes, 0 to 3.
            titles.clear();
            titles.add("全部");
            titles.add("已付款");
            titles.add("已结算");
            titles.add("已失效");
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // There is one fragment per title, so the tab count follows titles.size(). Index 0 sends
        // an empty query type. The other indexes send one code when sourceType is "0" and a
        // different code for any other source. For example, sourceType "1" at index 2 sets "18",
        // while "0" at index 2 sets "3".
        for (int i = 0; i < titles.size(); i++) {
            UserItemOderFormFragment fragment = new UserItemOderFormFragment();
            fragment.setSourceType(sourceType);
            switch (i) {
                case 0://全部
                    fragment.setQueryType("");
                    break;
                case 1://已付款
                    if (sourceType.equals("0")){
                        fragment.setQueryType("12");
                    }else {
                        fragment.setQueryType("16");

                    }
                    break;
                case 2://已结算
                    if (sourceType.equals("0")){
                        fragment.setQueryType("3");
                    }else {
                        fragment.setQueryType("18");
                    }
                    break;
                case 3://已失效
                    if (sourceType.equals("0")){
                        fragment.setQueryType("13");
                    }else {
                        fragment.setQueryType("20");
                    }
                    break;
            }
           fragments.add(fragment);

        }
        // The adapter must hold both lists before the pager is attached, since getCount and
        // getPageTitle read them.
        myPageAdapter.setData(fragments);
        myPageAdapter.setTitles(titles);
        tab_inform.setNeedSwitchAnimation(true);
        tab_inform.setNeedSwitchAnimation(true);
        tab_inform.setIndicatorWidthWrapContent(false);//宽度横向填充
        tab_inform.setTabTextColors(Color.parseColor("#FF333333"), Color.parseColor("#FFFC9B33"));//tab选择未选时的字体颜色
        tab_inform.setSelectedTabIndicatorColor(Color.parseColor("#FFFC9B33"));//tab选中指示器的颜色
        tab_inform.setSelectedTabIndicatorHeight(8);//tab 选中指示器的高度
        tab_inform.setSelectedTabIndicatorWidth(30);//tab 选中指示器的宽度
        viewpager_inform.setAdapter(myPageAdapter);
        viewpager_inform.setCurrentItem(0);
        // This is called after setAdapter so the tab strip builds its tabs from the adapter's page
        // titles.
        tab_inform.setupWithViewPager(viewpager_inform);
    }

    @Override
    public void initView() {
        tab_inform = (MyTabLayout) findView(R.id.tab_inform);
        viewpager_inform = (ViewPager) findView(R.id.viewpager_inform);
    }
    private MyPageAdapter myPageAdapter;
    /**
     * This pager adapter works over lists owned by the activity. setData and setTitles store
     * references, not copies, so the activity's lists are what it reads.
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
            // Before setData runs, getCount returns 0, so the pager asks for no items. The null
            // guard only matters for direct calls.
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
