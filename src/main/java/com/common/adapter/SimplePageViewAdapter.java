/*
 * Keeps the fragment manager and the array in package-private fields, so
 * BaseFragmentTabSelectedListener can run its own transactions on the same fragments. The array is
 * held by reference and its length is the page count.
 */
package com.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages a fixed array of fragments: page i is fragments[i].
 */
public class SimplePageViewAdapter extends FragmentPagerAdapter {

    final FragmentManager fragmentManager;
    final Fragment[] fragments;

    public SimplePageViewAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below fragments.length.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
