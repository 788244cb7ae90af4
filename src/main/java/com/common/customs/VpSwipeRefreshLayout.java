/*
 * SwipeRefreshLayout that stops intercepting a touch gesture once it proves mostly horizontal,
 * leaving it to a sideways-scrolling child. Each gesture is judged from its down position, and
 * once marked horizontal it stays so until up or cancel.
 */
package com.common.customs;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout{

    private float downY, downX;
    /**
     * The platform's scaled touch slop in pixels: movement shorter than this is not treated as a
     * drag.
     */
    private final int touchSlop;
    private boolean intercepting;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

    }

    // 在这里解决了滑动冲突问题
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                intercepting = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Returning false early keeps the rest of a horizontal gesture away from the base
                // class's pull-to-refresh check.
                if (intercepting){
                    return false;
                }
                float moveY = ev.getY();
                float offsetX = Math.abs(ev.getX() - downX);
                float offsetY = Math.abs(moveY - downY);
                // Example with a slop of 16: a move of 30 px across and 10 px down passes both
                // tests and stays with the child. A move of 10 across and 30 down goes on to the
                // base class.
                if (offsetX > touchSlop && offsetX > offsetY) {//移动水平方向
                    intercepting = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
