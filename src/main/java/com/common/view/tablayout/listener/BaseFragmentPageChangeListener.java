/*
 * Tab page-change listener that keeps the tab indicator in step through the superclass and also
 * cross-fades fragment views while the pager scrolls. The left page's view fades out as the swipe
 * offset grows, while the next page's view fades in.
 */
package com.common.view.tablayout.listener;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * TableLayout+ViewPager TableLayout页面切换过程中的过渡效果
 * 描    述：TableLayout页面切换过程中的过渡效果
 */
public class BaseFragmentPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {
    private Fragment[] fragments;

    public BaseFragmentPageChangeListener(TabLayout tabLayout, Fragment[] fragments) {
        super(tabLayout);
        this.fragments = fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // Fragments that are missing, or whose view has not been created yet, are skipped.
        if (fragments[position] == null) {
            return;
        }

        if (fragments[position].getView() == null) {
            return;
        }

        View leftFragmentView = fragments[position].getView();
        if (leftFragmentView != null) {
            // The alphas follow the offset: at offset 0.3 the left view gets 0.7 and the right
            // view 0.3; at rest the offset is 0, so the current page is fully opaque.
            ViewCompat.setAlpha(leftFragmentView, 1.0F - positionOffset);
        }

        // The bounds check leaves the last page without a right neighbour to fade.
        if (position + 1 < fragments.length && fragments[position + 1] != null) {
            View rightFragmentView = fragments[position + 1].getView();
            if (rightFragmentView != null) {
                ViewCompat.setAlpha(rightFragmentView, positionOffset);
            }
        }
    }
}
