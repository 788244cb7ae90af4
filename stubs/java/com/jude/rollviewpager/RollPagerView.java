// Stand-in for the unserved RollPagerView library: a ViewPager that pages on by itself every play
// delay (a LoopPagerAdapter makes it loop), with a hint view of dots over its bottom edge.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.lang.reflect.Field;

public class RollPagerView extends RelativeLayout {
    private final ViewPager pager;
    private HintView hintView;
    private int delay = 3000;
    private boolean paused;

    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            int next = pager.getCurrentItem() + 1;
            if (next < pager.getAdapter().getCount()) pager.setCurrentItem(next);
            else pager.setCurrentItem(startPosition(), false);
            schedule();
        }
    };

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's RollPagerView, which takes its play delay and hint settings from XML
     * attributes, this stub reads none of its attributes. The delay starts at 3000 milliseconds,
     * and no hint view is shown until setHintView is called.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && realCount() > 0) hintView.setCurrent(position % realCount());
            }
        });
    }

    public void setHintView(HintView hintView) {
        if (this.hintView != null) removeView((View) this.hintView);
        this.hintView = hintView;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = Util.dip2px(getContext(), 8);
        addView((View) hintView, params);
        hintView.initView(realCount(), Gravity.CENTER);
        hintView.setCurrent(pager.getCurrentItem() % Math.max(realCount(), 1));
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        schedule();
    }

    /** Sets how long one page change takes, in milliseconds. */
    public void setAnimationDurtion(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        if (pager.getAdapter() != null) pager.getAdapter().unregisterDataSetObserver(observer);
        pager.setAdapter(adapter);
        adapter.registerDataSetObserver(observer);
        reset();
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void pause() {
        paused = true;
        removeCallbacks(play);
    }

    public void resume() {
        paused = false;
        schedule();
    }

    private int realCount() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) return 0;
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).realCount() : adapter.getCount();
    }

    /** The first real page, in the middle of the loop. */
    private int startPosition() {
        int middle = pager.getAdapter().getCount() / 2;
        return middle - middle % Math.max(realCount(), 1);
    }

    /** After new data: dots for the real pages, the first page, and play from there. */
    private void reset() {
        if (hintView != null) hintView.initView(realCount(), Gravity.CENTER);
        pager.setCurrentItem(startPosition(), false);
        schedule();
    }

    private void schedule() {
        removeCallbacks(play);
        if (!paused && delay > 0 && realCount() > 1) postDelayed(play, delay);
    }

    /** No paging by itself while a finger is on the banner. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) removeCallbacks(play);
        else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) schedule();
        return super.dispatchTouchEvent(ev);
    }
}
