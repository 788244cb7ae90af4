/*
 * Scrolls the text sideways by translating the canvas in onDraw by an offset that a nested Handler
 * advances through its message queue. startMarquee derives the scroll bounds from the first layout
 * line and posts a start message. Scroll ticks then add step every 33 ms until maxOffset, pause
 * 1200 ms, and either start another pass or stop once the repeat count runs out.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class MarqueeTextView extends TextView {

    private ScrollHandler scroller;

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ScrollHandler scroller = this.scroller;
        if (scroller != null && scroller.isScrolling()) {
            // Negated so a growing offset moves the text left, or right in RTL layouts; the
            // translation comes before super.onDraw so all drawn content shifts.
            float offset = -scroller.getOffset();
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) offset = -offset;
            canvas.translate(offset, 0f);
        }
        super.onDraw(canvas);
    }

    private static final class ScrollHandler extends Handler {
        private static final int MSG_START = 1;
        private static final int MSG_SCROLL = 2;
        private static final int MSG_INTERVAL = 3;

        private static final byte STATE_IDLE = 0;
        private static final byte STATE_INTERVAL = 1;
        private static final byte STATE_SCROLLING = 2;

        private WeakReference<TextView> viewRef;
        private byte state;
        private int repeatCount;
        private float step;
        private float startOffset;
        private float maxOffset;
        private float secondOffset;
        private float thirdOffset;
        private float cycleLength;
        private float offset;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    state = STATE_SCROLLING;
                    advance();
                    break;
                case MSG_INTERVAL:
                    if (state == STATE_SCROLLING) {
                        // A negative count is never decremented, so it repeats forever. Example:
                        // startMarquee(2) runs a pass, drops to 1 and restarts, then drops to 0,
                        // where startMarquee(0) stops and resets the offset.
                        if (repeatCount >= 0) repeatCount--;
                        startMarquee(repeatCount);
                    }
                    break;
                case MSG_SCROLL:
                    advance();
                    break;
            }
        }

        void advance() {
            if (state == STATE_SCROLLING) {
                // Clears any queued tick so at most one is pending; if the view is gone, nothing
                // is rescheduled and scrolling halts where it is.
                removeMessages(MSG_SCROLL);
                TextView view = viewRef.get();
                if (view != null) {
                    offset += step;
                    // The offset is clamped to maxOffset and a 1200 ms pause follows before the
                    // next pass; otherwise the next tick comes after 33 ms.
                    if (offset > maxOffset) {
                        offset = maxOffset;
                        sendEmptyMessageDelayed(MSG_INTERVAL, 1200);
                    } else {
                        sendEmptyMessageDelayed(MSG_SCROLL, 33);
                    }
                    view.invalidate();
                }
            }
        }

        void stop() {
            // All three message kinds are cleared so no pending start, tick or pause can revive
            // scrolling, then the text returns to rest.
            state = STATE_IDLE;
            removeMessages(MSG_START);
            removeMessages(MSG_INTERVAL);
            removeMessages(MSG_SCROLL);
            resetOffset();
        }

        private void resetOffset() {
            offset = 0;
            TextView view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }

        void startMarquee(int repeatCount) {
            if (repeatCount == 0) {
                stop();
            } else {
                this.repeatCount = repeatCount;
                TextView view = viewRef.get();
                // Without a layout nothing starts, though the repeat count is already stored.
                if (view != null && view.getLayout() != null) {
                    this.state = STATE_INTERVAL;
                    offset = 0f;
                    // Example: content width 300 and line width 600 give gap 100, startOffset 400
                    // and maxOffset 700, so the text scrolls 700 px before pausing.
                    int width = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
                    float lineWidth = view.getLayout().getLineWidth(0);
                    float gap = width / 3f;
                    startOffset = (lineWidth - width) + gap;
                    maxOffset = startOffset + width;
                    cycleLength = startOffset + lineWidth + lineWidth;
                    secondOffset = lineWidth + gap;
                    thirdOffset = lineWidth + width / 6f;
                    view.invalidate();
                    // Scrolling begins only when this message sets STATE_SCROLLING; until then
                    // onDraw draws the text unshifted.
                    sendEmptyMessageDelayed(MSG_START, 0);
                }
            }
        }

        float getOffset() {
            return offset;
        }

        boolean isScrolling() {
            return state == STATE_SCROLLING;
        }
    }
}
