/*
 * Switches a container between the fragments of a SimpleTabViewAdapter as tabs are picked, using
 * the adapter's package-private fragment manager and array. Tab position i shows fragments[i] and
 * checks tabViews[i], so both arrays must follow the tabs' order.
 */
package com.common.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.Checkable;

/**
 * Shows the selected tab's fragment in the container and hides the others, which keep their
 * state; checks the selected tab's view and unchecks the others. Selecting the selected tab again
 * shows it too, so a first select() of the tab TabLayout selected by itself shows its fragment.
 */
public class BaseFragmentTabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final ViewGroup container;
    private final Checkable[] tabViews;
    private final SimpleTabViewAdapter adapter;

    public BaseFragmentTabSelectedListener(ViewGroup container, Checkable[] tabViews, SimpleTabViewAdapter adapter) {
        this.container = container;
        this.tabViews = tabViews;
        this.adapter = adapter;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment shown = adapter.getItem(tab.getPosition());
        // One transaction hides every other added fragment and then shows the picked one, or adds
        // it the first time.
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        for (Fragment fragment : adapter.fragments) {
            // Fragments never added are skipped here; each is added only when its own tab is first
            // picked.
            if (fragment != shown && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (shown.isAdded()) {
            transaction.show(shown);
        } else {
            transaction.add(container.getId(), shown);
        }
        // Committing now makes isAdded() accurate for the next selection. Allowing state loss lets
        // a tab change after the state is saved go through instead of throwing.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setChecked(i == tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        onTabSelected(tab);
    }
}
