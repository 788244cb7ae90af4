/*
 * Shows a list of items one line at a time, swapping two stacked TextViews with a vertical slide
 * every four seconds. setListdata fills the first two texts and the click handlers. startScroll
 * schedules a timer whose task posts a message to a Handler, so switchView runs on the view's
 * thread rather than the timer thread. When a view finishes sliding out, it is hidden and the next
 * item is loaded into it, ready to slide in on the following tick. setListdata must run before
 * startScroll, because dataCount decides whether the flip task is scheduled at all.
 */
package com.common.customs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollViewLayout extends RelativeLayout {

    public ScrollViewLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ScrollViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private TextView firstView;
    private TextView secondView;
    private Timer timer;
    /**
     * currentIndex is the position of the item most recently loaded into a view. dataCount caches
     * items.size() from setListdata and stays 0 until then.
     */
    private int currentIndex, dataCount;
    private TextData data;

    /**
     * Example with three items: the first view shows item 0, the hidden second view holds item 1,
     * and currentIndex becomes 1. With one item only the first view is filled and nothing scrolls.
     * An empty list sets no text and no click handlers.
     */
    public void setListdata(TextData data) {
        this.data = data;
        dataCount = data.items.size();
        if (dataCount > 0) {
            if (dataCount == 1) {
                firstView.setText(Html.fromHtml(data.getText(0)));

            } else {
                firstView.setText(Html.fromHtml(data.getText(0)));
                secondView.setText(Html.fromHtml(data.getText(1)));
                currentIndex = 1;
            }

            // The view holds the fromHtml result, so a click maps the shown plain text back to an
            // item through findItem, which compares against each item's HTML-stripped text.
            firstView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.listener != null) {
                        data.listener.onItemClick(data.findItem(firstView.getText().toString()));
                    }
                }
            });

            secondView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.listener != null) {
                        data.listener.onItemClick(data.findItem(secondView.getText().toString()));
                    }
                }
            });

        }
    }

    /**
     * Holds the items and an optional click listener; each item is displayed as the string itself
     * or as its toString.
     */
    public static class TextData<T> {
        List<T> items;
        OnItemClickListener<T> listener;

        public TextData(List<T> items) {
            this.items = items;
        }

        public TextData(List<T> items, OnItemClickListener<T> listener) {
            this.items = items;
            this.listener = listener;
        }

        public String getText(int position) {
            T item = items.get(position);
            if (item instanceof String) return (String) item;
            return item.toString();
        }

        // For String items the shown text itself is returned; otherwise the item whose
        // HTML-stripped text matches, falling back to the first item.
        @SuppressWarnings("unchecked")
        public T findItem(String text) {
            // items.get(0) throws on an empty list. The first element alone decides whether the
            // whole list is treated as Strings.
            T item = items.get(0);
            if (!(item instanceof String)) {
                for (T t : items) {
                    if (TextUtils.equals(Html.fromHtml(t.toString()).toString(), text)) {
                        return t;
                    }
                }
                return item;
            }
            // This unchecked cast is only sound when T is String, which the first element
            // indicates.
            return (T) text;
        }

        public interface OnItemClickListener<T> {
            void onItemClick(T data);
        }

    }

    /**
     * Both views share one vertically centred layout param, so they overlap in the same spot. The
     * second starts GONE so only the first is seen.
     */
    private void initViews(Context context) {
        removeAllViews();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        firstView = createTextView(context);
        addView(firstView, lp);
        secondView = createTextView(context);
        secondView.setVisibility(View.GONE);
        addView(secondView, lp);
    }


    /**
     * Each call creates a new Timer. The flip task is scheduled only when more than one item was
     * set, first firing after 4000 ms and then every 4000 ms. stopScroll cancels the timer stored
     * by the latest call.
     */
    public void startScroll() {
        timer = new Timer();
        if (dataCount > 1) {
            timer.schedule(new FlipTask(), 4000, 4000);
        }
    }

    public void stopScroll() {
        if (timer != null) timer.cancel();
    }

    /**
     * Each line is capped at one row with an ending ellipsis, at 10.7 scaled pixels.
     */
    private TextView createTextView(Context context) {
        TextView view = new TextView(context);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(10.7f);
        return view;
    }

    private class FlipTask extends TimerTask {

        @Override
        public void run() {
            // This runs on the Timer's background thread, so the flip is handed to the handler
            // instead of touching views here.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Created during construction without a Looper argument, so messages are handled on the looper
     * of the thread that builds this view.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    switchView();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Whichever view is visible slides up and out while the other slides in from below, so the two
     * alternate on each tick.
     */
    private void switchView() {
        if (firstView.getVisibility() == View.VISIBLE) {
            slideOut(firstView);
            slideIn(secondView);
        } else {
            slideOut(secondView);
            slideIn(firstView);
        }
    }

    private void slideIn(final TextView view) {
        // Offsets are in pixels: the view starts 100 px below its place and settles there over 500
        // ms. It is made visible only when the animation starts.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 100, 0);
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    private void slideOut(final TextView view) {
        // Moves from its place to 100 px above over 500 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -100);
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding here lets switchView tell which view is showing on the next tick, and the
                // hidden view is refilled off screen. Example with three items: currentIndex 1
                // becomes 2 and item 2 is loaded; at the next end it wraps to 0.
                view.setVisibility(View.GONE);
                if (dataCount >= 2) {
                    if (currentIndex < dataCount - 1) {
                        currentIndex += 1;
                        view.setText(Html.fromHtml(data.getText(currentIndex)));
                    } else {
                        currentIndex = 0;
                        view.setText(Html.fromHtml(data.getText(0)));
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }
}
