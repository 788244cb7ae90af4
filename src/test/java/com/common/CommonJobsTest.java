package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.common.utils.DoubleBackApp;
import com.common.utils.TimerTaskImpl;
import com.common.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.uu_toast_tv_title)).getText().toString();
    }

    @Test
    public void toastShowsTheTextOnTheMainThread() {
        ToastUtils.showToast(context, "已保存");
        assertEquals("已保存", latestToast());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        assertFalse(DoubleBackApp.handleBackPress(KeyEvent.KEYCODE_BACK, context));
        assertEquals(context.getString(R.string.click_again_exit), latestToast());
        assertTrue(DoubleBackApp.handleBackPress(KeyEvent.KEYCODE_BACK, context));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(DoubleBackApp.handleBackPress(KeyEvent.KEYCODE_BACK, context));
    }

    @Test
    public void codeButtonCountsDownThenOffersTheCodeAgain() {
        TextView button = new TextView(context);
        TimerTaskImpl task = new TimerTaskImpl(button);
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(context.getString(R.string.please_wait), 60), button.getText().toString());
        assertFalse(button.isEnabled());
        for (int second = 59; second >= 0; second--) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.obtain_code_again), button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
