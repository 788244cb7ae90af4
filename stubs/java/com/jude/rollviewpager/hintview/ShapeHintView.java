// Stand-in for the unserved RollPagerView library: a row of dots, one per page, drawn with the
// subclass's drawables (the current page's dot with the focus drawable).
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class ShapeHintView extends LinearLayout implements com.jude.rollviewpager.HintView {

    public ShapeHintView(Context context) {
        super(context);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    /** Builds one dot per page (none for a single page), placed by gravity. */
    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setGravity(gravity);
        int gap = com.jude.rollviewpager.Util.dip2px(getContext(), 4);
        for (int i = 0; length > 1 && i < length; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap / 2, 0, gap / 2, 0);
            addView(dot);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i == current ? makeFocusDrawable() : makeNormalDrawable());
        }
    }
}
