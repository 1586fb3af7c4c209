/*
 * Builds an order screen with four tabs (all, paid, settled, expired), each backed by its own
 * fragment shown in a ViewPager. onCreate looks up the views first, then initData creates the
 * fragments and titles, hands them to the inner adapter, styles the tab strip and links it to the
 * pager. The adapter serves pages and titles from two parallel lists that are set after
 * construction, so they must match in length and order.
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
import com.norronor.fanli.fragment.user.UserItemFuKuanOderFormFragment;
import com.norronor.fanli.fragment.user.UserItemJieShuanOderFormFragment;
import com.norronor.fanli.fragment.user.UserItemOderFormFragment;
import com.norronor.fanli.fragment.user.UserItemShiXiaoOderFormFragment;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;

public class UserOrderFormActivity extends BaseActivity {
    private MyTabLayout tab_inform;
    private ViewPager viewpager_inform;
    private MyPageAdapter myPageAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        // initView must run before initData, because initData uses tab_inform and
        // viewpager_inform, which stay null until initView looks them up.
        initView();
        initData();
    }

    @Override
    public void initData() {
        MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager());
        // A single Bundle holding type 0 is passed to all four fragments, so each one gets the
        // same argument object.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);

        UserItemOderFormFragment userItemOderFormFragment = new UserItemOderFormFragment();
        userItemOderFormFragment.setArguments(bundle);

        UserItemFuKuanOderFormFragment userItemFuKuanOderFormFragment = new UserItemFuKuanOderFormFragment();
        userItemFuKuanOderFormFragment.setArguments(bundle);

        UserItemJieShuanOderFormFragment userItemJieShuanOderFormFragment = new UserItemJieShuanOderFormFragment();
        userItemJieShuanOderFormFragment.setArguments(bundle);

        UserItemShiXiaoOderFormFragment userItemShiXiaoOderFormFragment = new UserItemShiXiaoOderFormFragment();
        userItemShiXiaoOderFormFragment.setArguments(bundle);

        // Insertion order fixes the tab order: fragment index 0 to 3 lines up with the title added
        // at the same index below, and getPageTitle relies on that match.
        fragments = new ArrayList<>();
        fragments.add(userItemOderFormFragment);
        fragments.add(userItemFuKuanOderFormFragment);
        fragments.add(userItemJieShuanOderFormFragment);
        fragments.add(userItemShiXiaoOderFormFragment);

        // Tab labels in page order are all, paid, settled and expired.
        titles.add("全部");
        titles.add("已付款");
        titles.add("已结算");
        titles.add("已失效");

        adapter.setData(fragments);
        adapter.setTitles(titles);

        tab_inform.setNeedSwitchAnimation(true);
        tab_inform.setNeedSwitchAnimation(true);
        //设置是否铺满屏幕
        tab_inform.setIndicatorWidthWrapContent(false);
        //动态设置颜色
        tab_inform.setTabTextColors(Color.parseColor("#FF333333"), Color.parseColor("#FFFC9B33"));
        //动态设置tablayoutIndicator的颜色
        tab_inform.setSelectedTabIndicatorColor(Color.parseColor("#FFFC9B33"));
        //动态更改Indicator的高度
        tab_inform.setSelectedTabIndicatorHeight(8);
        //动态设置tablayoutindicator的宽度
        tab_inform.setSelectedTabIndicatorWidth(30);
        viewpager_inform.setAdapter(adapter);
        // Page 0 is the "all" tab, so the screen opens on the full order list.
        viewpager_inform.setCurrentItem(0);
        tab_inform.setupWithViewPager(viewpager_inform);

    }

    @Override
    public void initView() {
        tab_inform = (MyTabLayout) findView(R.id.tab_inform);
        viewpager_inform = (ViewPager) findView(R.id.viewpager_inform);
        mTitle.setText("订单");
    }


    /**
     * The adapter takes its pages and titles through setters rather than through the constructor.
     * Before setData runs, getCount reports 0 pages. The titles list needs at least as many
     * entries as datas, or getPageTitle throws IndexOutOfBoundsException.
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
            // The null guard covers calls made before setData. Once data is set, the ViewPager
            // asks only for positions from 0 to getCount()-1.
            return datas == null ? null : datas.get(position);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With the four titles set in initData, position 2 returns "已结算".
            return titles == null ? null : titles.get(position);
        }
    }

}
