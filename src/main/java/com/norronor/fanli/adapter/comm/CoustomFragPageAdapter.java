/*
 * Adds nothing to MFragMPagerAdapter; it only passes the FragmentManager on, so all behaviour is
 * the parent's.
 */
package com.norronor.fanli.adapter.comm;

import android.support.v4.app.FragmentManager;

import com.norronor.fanli.fragment.MFragMPagerAdapter;

/**
 * 与 MFragMPagerAdapter 相同：setData/setTitles 的 fragment 分页。
 */
public class CoustomFragPageAdapter extends MFragMPagerAdapter {
    public CoustomFragPageAdapter(FragmentManager fm) {
        super(fm);
    }
}
