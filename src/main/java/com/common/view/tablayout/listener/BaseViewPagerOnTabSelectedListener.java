package com.common.view.tablayout.listener;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.Checkable;

/**
 * TableLayout+ViewPager TableLayout点击的效果
 * 描    述：TableLayout点击的效果
 */
public class BaseViewPagerOnTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    /**
     * Indexed by tab position, so it needs an entry for every tab; a missing index or null entry
     * throws.
     */
    private Checkable[] checkables;

    public BaseViewPagerOnTabSelectedListener(ViewPager viewPager, Checkable[] checkables) {
        super(viewPager);
        this.checkables = checkables;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        checkables[tab.getPosition()].setChecked(true);
        dispatchTabState(checkables[tab.getPosition()], tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        super.onTabUnselected(tab);
        checkables[tab.getPosition()].setChecked(false);
        // -1 tells onTabStateChanged that the tab was unselected.
        dispatchTabState(checkables[tab.getPosition()], -1);
    }

    /**
     * Reselecting applies the checked state again and reports the position again.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        super.onTabReselected(tab);
        checkables[tab.getPosition()].setChecked(true);
        dispatchTabState(checkables[tab.getPosition()], tab.getPosition());
    }

    /**
     * Only a Checkable that is a View with a View parent reaches onTabStateChanged, and the parent
     * is what gets passed.
     */
    private void dispatchTabState(Checkable checkable, int position) {
        if (checkable instanceof View) {
            ViewParent parent = ((View) checkable).getParent();
            if (parent instanceof View) {
                onTabStateChanged((View) parent, position);
            }
        }
    }

    /**
     * Override this method to apply your desired state change to the supplied tab background
     * view.
     *
     * @param view     The view belonging to the tab.
     * @param position The tab position, or -1 when the tab was unselected.
     */
    public void onTabStateChanged(View view, int position) {
    }
}
