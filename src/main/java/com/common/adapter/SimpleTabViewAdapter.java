/*
 * Adds nothing to SimplePageViewAdapter; the separate type lets BaseFragmentTabSelectedListener
 * ask for a tab source rather than any pager adapter.
 */
package com.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The fragments of a row of tabs: a ViewPager's adapter, or the source from which
 * BaseFragmentTabSelectedListener shows one fragment at a time in a container.
 */
public class SimpleTabViewAdapter extends SimplePageViewAdapter {

    public SimpleTabViewAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm, fragments);
    }
}
