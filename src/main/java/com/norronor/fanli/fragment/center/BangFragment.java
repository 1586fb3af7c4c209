/*
 * Builds a ranking screen with two tabs, each a BangItemFragment that loads one ranking type.
 * onCreateView inflates the layout and hides the back and right toolbar views. It then creates one
 * child fragment per title, hands both lists to an inner pager adapter, styles the tab strip and
 * binds it to the ViewPager. The tab and page lists live in fields and are cleared rather than
 * replaced when the view is built again.
 */
package com.norronor.fanli.fragment.center;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;

public class BangFragment extends Fragment {
    private TextView mTitle, mRight;
    private MyTabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyPageAdapter myPageAdapter;
    private ArrayList<String> titles = null;
    private ArrayList<Fragment> fragments = null;
    private ImageView back_iv;

    private Activity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_bang_layout, null);
        mContext = getActivity();
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        back_iv = (ImageView) view.findViewById(R.id.back_iv);
        mTitle = (TextView) view.findViewById(R.id.toolbar_title_tv);
        mRight = (TextView) view.findViewById(R.id.toolbar_right_tv);
        mTabLayout = (MyTabLayout) view.findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewpager);
        back_iv.setVisibility(View.GONE);
        mRight.setVisibility(View.GONE);
        mTitle.setText("排行榜");
    }

    private void initData() {
        // The child fragment manager makes the ranking pages owned by this fragment rather than by
        // the activity.
        myPageAdapter = new MyPageAdapter(getChildFragmentManager());
        // On a second onCreateView the field is already set, so it is emptied first; without this
        // the titles would be appended again, giving four tabs.
        if (titles == null) {
            titles = new ArrayList<>();
        } else {
            titles.clear();
        }
        titles.add("日榜");
        titles.add("月榜");

        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // One page per title: index 0 gets type "1" and every later index gets type "2". With the
        // two titles above, the pages ask for types "1" and "2". The type must be set here, before
        // the page builds its view, because that is when it loads.
        for (int i = 0; i < titles.size(); i++) {
            BangItemFragment bangItemFragment = new BangItemFragment();
            if (i == 0) {
                bangItemFragment.setType("1");
            } else {
                bangItemFragment.setType("2");
            }
            fragments.add(bangItemFragment);
        }

        // The adapter holds these same lists, so both must be filled before setAdapter reads the
        // count.
        myPageAdapter.setData(fragments);
        myPageAdapter.setTitles(titles);
        //设置滑动动画
        mTabLayout.setNeedSwitchAnimation(true);
        //设置Indicator的宽度是否跟随Tab内容宽度
        mTabLayout.setIndicatorWidthWrapContent(false);
        //设置背景
        mTabLayout.setBackground(getResources().getDrawable(R.drawable.bg_tab_ic));
        //设置字体颜色(包含选中和未选中)
        mTabLayout.setTabTextColors(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"));
        //设置指示器的颜色
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
        //设置指示器的高度（px)
        mTabLayout.setSelectedTabIndicatorHeight(8);
        mTabLayout.setSelectedTabIndicatorWidth(30);
        mViewPager.setAdapter(myPageAdapter);
        mViewPager.setCurrentItem(0);
        // Called after setAdapter so the tab strip can build its tabs from the adapter's page
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);

    }


    /**
     * Behaves like MFragMPagerAdapter; as a non-static inner class, each instance keeps a
     * reference to the enclosing BangFragment.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> datas;
        ArrayList<String> titles;

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(ArrayList<Fragment> list) {
            this.datas = list;
        }

        public void setTitles(ArrayList<String> list) {
            this.titles = list;
        }

        @Override
        public Fragment getItem(int position) {
            return datas == null ? null : datas.get(position);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles == null ? null : titles.get(position);
        }
    }

}
