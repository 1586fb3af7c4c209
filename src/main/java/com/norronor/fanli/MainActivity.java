/*
 * Hosts the main screen: a bottom bar of text tabs built from TITLES and a content frame whose
 * fragment follows the selected tab. NavigationBar creates the tab views, handles their clicks and
 * swaps fragments in one transaction per selection. Fragments are found again by the tags "tab0"
 * to "tab6", so each one is created on its first selection and afterwards only shown or hidden.
 * onCreate selects tab 0 once the bar exists.
 */
package com.norronor.fanli;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronor.fanli.fragment.center.BangFragment;
import com.norronor.fanli.fragment.center.ParterFragment;
import com.norronor.fanli.fragment.classify.ClassifyMainNewFragment;
import com.norronor.fanli.fragment.find.FindMainFragment;
import com.norronor.fanli.fragment.home.HomeMainFragment;
import com.norronor.fanli.fragment.user.UserMainFragment;
import com.norronor.fanli.fragment.user.UserMainNewFragment;

/**
 * 主页：底部导航栏切换 首页/分类/合伙人/发现/我的/排行/会员。
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Index i is both the tag of the i-th bar child and the case chosen in newTab, so the two must
     * keep the same order.
     */
    private static final String[] TITLES = {"首页", "分类", "合伙人", "发现", "我的", "排行", "会员"};
    private NavigationBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // selectTab colours tabs through getChildAt(i), so main_tab_ll has to hold no other
        // children before these.
        navigationBar = new NavigationBar((LinearLayout) findViewById(R.id.main_tab_ll));
        navigationBar.selectTab(0);
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * 底部导航栏：每个tab第一次选中时才添加对应fragment，之后只 show/hide。
     */
    public class NavigationBar implements View.OnClickListener {
        private final LinearLayout bar;

        NavigationBar(LinearLayout bar) {
            this.bar = bar;
            for (int i = 0; i < TITLES.length; i++) {
                TextView tv = new TextView(MainActivity.this);
                tv.setText(TITLES[i]);
                tv.setGravity(Gravity.CENTER);
                tv.setTag(i);
                tv.setOnClickListener(this);
                // Width 0 with weight 1 gives every tab an equal share of the bar's width.
                bar.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }

        @Override
        public void onClick(View v) {
            selectTab((Integer) v.getTag());
        }

        public void selectTab(int index) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < TITLES.length; i++) {
                Fragment f = fm.findFragmentByTag("tab" + i);
                if (i == index) {
                    // Example: picking 2 the first time adds a new fragment tagged "tab2" and
                    // hides any others already added; picking 2 again finds "tab2" and just shows
                    // it.
                    if (f == null) {
                        ft.add(R.id.main_content_fl, newTab(i), "tab" + i);
                    } else {
                        ft.show(f);
                    }
                } else if (f != null) {
                    ft.hide(f);
                }
                ((TextView) bar.getChildAt(i)).setTextColor(i == index ? 0xFFB859DA : 0xFF666666);
            }
            // Committing now lets the next findFragmentByTag see the new fragment; the state-loss
            // variant does not throw if state was already saved.
            ft.commitNowAllowingStateLoss();
        }

        private Fragment newTab(int index) {
            switch (index) {
                case 0:
                    return new HomeMainFragment();
                case 1:
                    return new ClassifyMainNewFragment();
                case 2:
                    return new ParterFragment();
                case 3:
                    return new FindMainFragment();
                case 4:
                    return new UserMainNewFragment();
                case 5:
                    return new BangFragment();
                // Index 6 and any other value fall through to here.
                default:
                    return new UserMainFragment();
            }
        }
    }
}
