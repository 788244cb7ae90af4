/*
 * Resizes a CoordinatorLayout child as the AppBarLayout at index 0 moves. The child shrinks from
 * 80dp in proportion to how far the bar has scrolled, out of a range measured at each nested
 * scroll start as the bar's height minus its toolbar's height. Until the first nested scroll, the
 * range is 96. Only vertical nested scrolls are accepted.
 */
package com.solmera.selviza.main.wo;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.common.utils.DensityUtil;

public class WoBehavior extends CoordinatorLayout.Behavior<View> {
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Divisor for the size ratio: a bar offset equal to this range gives size 0.
     */
    private int scrollRange = 96;

    /**
     * The full size, 80dp, set here: the bar's first layout already scales the child.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;

    public WoBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = DensityUtil.dpToPx(context,80.0f);
        maxHeight = DensityUtil.dpToPx(context,80.0f);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The child follows the bar.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
            View directTargetChild, View target, int nestedScrollAxes) {
        // Expects index 0 to be an AppBarLayout, its first child a CollapsingToolbarLayout, and
        // that layout's child at index 1 the toolbar; other views there fail the casts.
        AppBarLayout appBarLayout = (AppBarLayout) coordinatorLayout.getChildAt(0);
        if (appBarLayout != null) {
            int expandedHeight = appBarLayout.getHeight();
            CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) appBarLayout.getChildAt(0);
            if (toolbarLayout != null) {
                View toolbar = toolbarLayout.getChildAt(1);
                scrollRange = expandedHeight - toolbar.getHeight();
            }
        }
        // The range is measured even for scrolls that are then refused.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
            View dependency) {
        AppBarLayout appBarLayout = (AppBarLayout) parent.getChildAt(0);
        // For example, with a range of 96 and the bar at y = -48, the ratio is 0.5 and the child
        // becomes 40dp.
        float ratio = 1.0F - Math.abs(appBarLayout.getY()) / scrollRange;

        this.scaleView(child, ratio);

        return super.onDependentViewChanged(parent, child, dependency);
    }

    private void scaleView(View view, float ratio) {
        ViewGroup.LayoutParams  params = view.getLayoutParams();
        // The cast truncates, so fractional pixels are dropped.
        params.width = (int) (maxWidth *  ratio);
        params.height = (int) (maxHeight *  ratio);
        view.setLayoutParams(params);
    }
}
