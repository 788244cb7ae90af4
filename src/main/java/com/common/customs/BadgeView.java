/*
 * Count badge shown over another view. It wraps that view in a FrameLayout placed where the view
 * stood, so the badge can sit over one of its top corners.
 */
package com.common.customs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count label pinned to a corner of a target view. The constructor puts the target and the
 * badge into one FrameLayout, in the target's place; the badge starts hidden.
 */
public class BadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    /**
     * The badge is added to the frame with this same params object, so changing its gravity later
     * moves the badge once layout is requested.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);

    public BadgeView(Context context, View target) {
        super(context);
        // A 100 px radius rounds a short badge's ends into a pill or circle. The padding is also
        // in pixels.
        background.setCornerRadius(100);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setPadding(8, 0, 8, 0);
        setVisibility(GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target without a parent is left as it is, and the badge is then attached nowhere.
        if (parent != null) {
            // The frame takes the target's index and layout params, so the parent lays it out
            // where the target was.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(target);
            frame.addView(this, params);
            parent.addView(frame, index, targetParams);
        }
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    /**
     * 1 pins the badge to the target's top left corner, any other value to its top right.
     */
    public void setBadgePosition(int position) {
        params.gravity = Gravity.TOP | (position == 1 ? Gravity.LEFT : Gravity.RIGHT);
        requestLayout();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
