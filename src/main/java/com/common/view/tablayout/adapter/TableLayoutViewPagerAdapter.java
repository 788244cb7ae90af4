/*
 * Pager adapter backed by a caller-supplied list of fragments: the page count is the list size and
 * each position returns the fragment at that index.
 */
package com.common.view.tablayout.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * TableLayout+ViewPager 适配器
 */
public class TableLayoutViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;//Fragment集合

    public TableLayoutViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The caller's list itself is stored, so later changes to it change which pages the
        // adapter reports.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
