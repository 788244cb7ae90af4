/*
 * A FrameLayout measured as a square: the width spec is passed as the height spec, so the height
 * follows the width.
 */
package com.common.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

//宽高一致的布局
public class HVSameLayout extends FrameLayout {
    public HVSameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //两个参数都传宽，让高也变成宽
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
