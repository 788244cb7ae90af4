/*
 * Checks the app's shared helpers one at a time under Robolectric, driving the main looper by hand
 * with idle and idleFor wherever a helper posts work there. Toast texts are read back through
 * latestToast, which flushes the looper and then reads the title view of ToastUtils' own layout,
 * so a toast shown any other way would not be found. Timers, touch dispatch and Picasso loading
 * are stepped or polled directly. Only the countdown test and the image test wait in real time,
 * because they depend on background threads.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.customs.RushBuyCountDownTimerView;
import com.common.customs.UnEmojiEditText;
import com.common.utils.DoubleBackApp;
import com.common.utils.ParsingCsv;
import com.common.utils.TextViewUtils;
import com.common.utils.TimerTaskImpl;
import com.common.utils.ToastUtils;
import com.common.view.util.LoadImageUtil;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    /**
     * The Robolectric application, used as a plain Context, since none of these helpers needs an
     * Activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static String latestToast() {
        // The toast reaches the main looper first, so the looper is drained before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If no toast was shown, getLatestToast() is null and this throws, so it is only used
        // where a toast is expected.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.uu_toast_tv_title)).getText().toString();
    }

    @Test
    public void toastShowsTheTextOnTheMainThread() {
        ToastUtils.showToast(context, "已保存");
        assertEquals("已保存", latestToast());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        // The first press only warns and returns false. A second press within the window returns
        // true. After idleFor moves the looper clock two seconds, the window has ended and the
        // next press warns again.
        assertFalse(DoubleBackApp.handleBackPress(KeyEvent.KEYCODE_BACK, context));
        assertEquals(context.getString(R.string.click_again_exit), latestToast());
        assertTrue(DoubleBackApp.handleBackPress(KeyEvent.KEYCODE_BACK, context));
        // idleFor advances the main looper's clock by two seconds, which is enough to end the
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(DoubleBackApp.handleBackPress(KeyEvent.KEYCODE_BACK, context));
    }

    @Test
    public void codeButtonCountsDownThenOffersTheCodeAgain() {
        TextView button = new TextView(context);
        TimerTaskImpl task = new TimerTaskImpl(button);
        // Each run() is one second of the countdown; the first shows 60 and disables the button.
        task.run();
        // run() posts its text change to the main looper, so the looper is idled before the button
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(context.getString(R.string.please_wait), 60), button.getText().toString());
        assertFalse(button.isEnabled());
        // Worked example: after 60 shown, these 60 runs count 59 down to 0, so 61 runs in all
        // restore the retry text and re-enable the button.
        for (int second = 59; second >= 0; second--) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.obtain_code_again), button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void rushBuyCountdownStopsOnceAtZero() throws Exception {
        RushBuyCountDownTimerView countdown = new RushBuyCountDownTimerView(context, null);
        int[] stops = {0};
        // A one-element array, so the lambda can increment the count.
        countdown.setOnstopListenr(() -> stops[0]++);
        countdown.setTime(0, 0, 0, 2);
        countdown.startTimer();
        Thread.sleep(300);  // ticks of 10 ms wait on the main looper, more than the three that end it
        shadowOf(Looper.getMainLooper()).idle();
        // The stop listener ran exactly once, even though more ticks were queued than were needed,
        // and the last unit shows 00.
        assertEquals(1, stops[0]);
        assertEquals("00", ((TextView) countdown.findViewById(R.id.tv_ms_unit)).getText().toString());
    }

    @Test
    public void noEmojiFieldKeepsAPastedWordAndUndoesAnEmojiOverASelection() {
        UnEmojiEditText field = new UnEmojiEditText(context);
        // Inserting plain text into the editable leaves it as typed.
        field.getText().insert(0, "Tom");
        assertEquals("Tom", field.getText().toString());
        field.setText("米粉0001");
        field.setSelection(0, 2);
        // Replacing the selected first two characters with an emoji followed by digits is refused
        // as a whole. The text reverts fully, rather than merely losing the emoji, and a toast
        // explains the refusal.
        field.getText().replace(0, 2, "\uD83D\uDE00" + "12");
        assertEquals("米粉0001", field.getText().toString());
        assertEquals(context.getString(R.string.cannot_input_textpics), latestToast());
    }

    @Test
    public void onlyATapOnTheRightIconOfAFieldAwayFromTheScreenEdgeReachesItsListener() {
        UnEmojiEditText field = new UnEmojiEditText(context);
        ColorDrawable icon = new ColorDrawable(Color.GRAY);
        // A 40 by 40 right-hand drawable on a field 400 wide, so the icon occupies the field's
        // right end.
        icon.setBounds(0, 0, 40, 40);
        field.setCompoundDrawables(null, null, icon, null);
        int[] taps = {0};
        field.setDrawableRightListener(v -> taps[0]++);
        FrameLayout box = new FrameLayout(context);
        box.addView(field, 400, 100);
        FrameLayout screen = new FrameLayout(context);
        FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(400, 100);
        // A left margin of 300 makes the field span 300 to 700 on a 1000-wide screen, keeping its
        // right edge away from the screen edge.
        at.leftMargin = 300;
        screen.addView(box, at);
        // Measured and laid out by hand, because nothing attaches these views to a window.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1000, 200);
        tap(screen, 500);  // the text
        assertEquals(0, taps[0]);
        // x 690 is 10 pixels inside the field's right edge at 700, where the 40-pixel icon lies; x
        // 500 falls on the text.
        tap(screen, 690);  // the icon
        assertEquals(1, taps[0]);
    }

    private static void tap(View screen, float x) {
        // A down and an up at the same point and time make one tap; y 50 is the middle of the
        // 100-high field.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
    }

    @Test
    public void csvWithoutRowsGivesAnEmptyList() {
        // An empty stream and a header-only stream both give an empty list, so the first line
        // counts as a header, not as a row.
        assertTrue(new ParsingCsv().parseCsv(new ByteArrayInputStream(new byte[0])).isEmpty());
        assertTrue(new ParsingCsv().parseCsv(new ByteArrayInputStream("id,name\n".getBytes())).isEmpty());
    }

    @Test
    public void aKeywordMissingFromTheTextLeavesItUncoloured() {
        // With the keyword absent, both the first-match and the last-match variants return the
        // text as given rather than throwing.
        assertEquals("保温杯 蓝色", TextViewUtils.highlightFirst("保温杯 蓝色", "红色", Color.RED).toString());
        assertEquals("保温杯 蓝色", TextViewUtils.highlightLast("保温杯 蓝色", "红色", Color.RED).toString());
    }

    @Test
    public void imageWithoutASizeLoadsUnresized() throws Exception {
        ImageView image = new ImageView(context);
        // Width and height 0 ask for no resize. The path names no file, so the drawable checked
        // below can only come from the default_pic resource passed here.
        LoadImageUtil.loadImageSimple(context, "file:///no/such.png", image, 0, 0, R.drawable.default_pic);
        // Picasso keys its pending loads by target in targetToAction; the image leaves that map
        // once its load ends, however it ends.
        Map<?, ?> loading = ReflectionHelpers.getField(Picasso.with(context), "targetToAction");
        // Polls for up to 10 s of wall-clock time, idling the looper in 50 ms steps with short
        // real sleeps so that Picasso's background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (loading.containsKey(image) && System.currentTimeMillis() < end) {  // Picasso answers in batches 200 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertFalse(loading.containsKey(image));
        assertTrue(image.getDrawable() != null);
    }
}
