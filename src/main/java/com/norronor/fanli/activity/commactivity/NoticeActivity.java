/*
 * Builds a two-page message screen: a pager adapter gets two fragments and their titles, and the
 * tab layout is bound to the pager so that tabs and pages stay in step.
 */
package com.norronor.fanli.activity.commactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.norronor.fanli.R;
import com.norronor.fanli.adapter.comm.CoustomFragPageAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.fragment.inform.InformActFragment;
import com.norronor.fanli.fragment.inform.InformOtherFragment;
import com.norronor.fanli.utils.view.tablayout.MyTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 消息：通知 / 消息 两页。
 */
public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        initView();
    }

    @Override
    public void initView() {
        mTitle.setText("消息");
        MyTabLayout tab_inform = findView(R.id.tab_inform);
        ViewPager viewpager_inform = findView(R.id.viewpager_inform);
        CoustomFragPageAdapter adapter = new CoustomFragPageAdapter(getSupportFragmentManager());
        // Fragments and titles pair by index: the first fragment appears under "通知" and the second
        // under "消息", so keep both lists in the same order and length.
        adapter.setData(new ArrayList<Fragment>(Arrays.asList(new InformActFragment(), new InformOtherFragment())));
        adapter.setTitles(new ArrayList<>(Arrays.asList("通知", "消息")));
        viewpager_inform.setAdapter(adapter);
        tab_inform.setupWithViewPager(viewpager_inform);
    }
}
