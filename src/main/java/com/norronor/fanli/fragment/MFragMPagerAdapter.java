/*
 * Pager adapter that serves fragments and tab titles from two lists held by reference, set through
 * setData and setTitles.
 */
package com.norronor.fanli.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MFragMPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> datas;
    ArrayList<String> titles;

    public MFragMPagerAdapter(FragmentManager fm) {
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
        // With no list set the pager reports zero pages; once set, titles must hold at least as
        // many entries as datas, or getPageTitle throws for the extra positions.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
