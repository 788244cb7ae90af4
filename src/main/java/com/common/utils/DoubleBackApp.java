/*
 * Detects a second back-key press within two seconds, using a static flag shared by all callers.
 * The first press shows a toast, sets the flag and schedules its reset; a press before the reset
 * returns true. Other keys return false and leave the state alone.
 */
package com.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.common.R;

public class DoubleBackApp {
    private static int backPressed = 0;
    private static Handler handler  =new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            backPressed = 0;
            return false;
        }
    });

    /**
     * @param keyCode
     * @param context
     * @return true: 双击返回; false: 第一次返回
     */
    public static boolean handleBackPress(int keyCode, Context context) {
        boolean onDoubleBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressed == 0) {
                ToastUtils.showToast(context, context.getString
                        (R.string.click_again_exit));
                backPressed = 1;
                // Clears the flag after 2 * 1000 = 2000 ms, so a press at 2.5 s counts as a first
                // press again.
                handler.sendEmptyMessageDelayed(0,2 * 1000);
            } else {
                onDoubleBack = true;
            }
        }
        return onDoubleBack;
    }
}
