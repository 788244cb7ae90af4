/*
 * Declares only the inflation constructor, so the pager can be built from layout XML but not from
 * code alone.
 */
package com.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager that layouts name; it adds nothing to ViewPager.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
