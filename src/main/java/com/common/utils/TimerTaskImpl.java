/*
 * Runs a 60-second countdown on a TextView. The Timer thread posts the remaining seconds to a
 * Handler, which shows them and disables the view. At 0, onFinish cancels the timer and re-enables
 * the view for a new request. As a TimerTask, each instance can be started only once.
 */
package com.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.common.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskImpl extends TimerTask {
    private long period = 1000;
    private int remaining = 60;
    private Timer timer;
    private TextView textView;
    /**
     * Uses the constructing thread's Looper, so construct this on a thread that has one, normally
     * the UI thread, since the callback touches the view.
     */
    private Handler mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what > 0) {
                textView.setText(String.format(textView.getContext().getString(R.string.please_wait), message.what));
                textView.setEnabled(false);

                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));

                textView.setBackgroundResource(R.drawable.db_common_rectangle_c7);
            } else {
                onFinish();
            }
            return false;
        }
    });

    public TimerTaskImpl(TextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    public void run() {
        // 通知主线程更新剩余秒数
        mHandler.sendEmptyMessage(remaining);
        // The value is sent before decrementing. Runs at 1 s, 2 s, … send 60, 59, …, and the 61st
        // run at 61 s sends 0, which ends the countdown.
        remaining--;
    }

    public void start() {
        timer = new Timer();
        timer.schedule(this, period, period);
    }

    public void onFinish(){
        if (timer != null) {
            // 停止计时器，清理缓存
            timer.cancel();
            timer.purge();
            timer = null;
        }

        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));

        textView.setBackgroundResource(R.drawable.register_yzm_bg);

        textView.setText(R.string.obtain_code_again);
        textView.setEnabled(true);
    }
}
