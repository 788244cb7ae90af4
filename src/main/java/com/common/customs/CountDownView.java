/*
 * Shows a countdown in three digit fields split by colons. A java.util.Timer thread only posts
 * messages to a Handler on the view's looper, and each handled message subtracts tickInterval from
 * allTime and redraws through updateDisplay. updateDisplay reports onTick to the listener, or,
 * once allTime drops below zero, stops the timer and reports onFinish. setAllTime sets the start
 * value, and start and stop create and tear down the timer.
 */
package com.common.customs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义倒计时控件
 */
public class CountDownView extends LinearLayout{
    private long allTime;                 // 总时间
    /**
     * Static, so it is shared by every instance. It sets both the timer period and the
     * milliseconds subtracted per tick, so with 150 a 3000 ms countdown takes 21 ticks to go below
     * zero.
     */
    public static long tickInterval = 150; // 刷新间隔

    private long hourMillis = 3600000;  // 1小时的毫秒
    private long minuteMillis = 60000;  // 1分钟的毫秒
    private long secondMillis = 1000;   // 1秒的毫秒

    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView firstColon;
    private TextView secondColon;

    private Timer timer;

    /**
     * Ticks are handled on the looper of the thread that builds the view, so the Timer thread
     * never touches the TextViews or allTime. A tick that a cancelled timer still posted is dropped.
     */
    private Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1 && timer != null){
                //更新剩余时间
                allTime = allTime - tickInterval;
                // 更新显示内容
                updateDisplay();
            }
            // Returning false passes the message on to the Handler's own handleMessage, which a
            // plain Handler leaves empty.
            return false;
        }
    });

    private OnTimeDownListener onTimeDownListener;

    public CountDownView(Context context) {
        super(context);
        initViews(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context) {
        // 将子布局添加到父布局
        setOrientation(LinearLayout.HORIZONTAL);
        addView(hourView = createTimeView(context));// 创建"时"布局
        addView(firstColon = createColonView(context));
        addView(minuteView = createTimeView(context)); // 创建"分"布局
        addView(secondColon = createColonView(context));
        addView(secondView = createTimeView(context)); // 创建"秒"布局
    }

    /** 设置总时间 */
    public void setAllTime(long allTime) {
        this.allTime = allTime;
        // Redraws at once, so a value below zero stops any running timer and calls onFinish right
        // away, while zero shows 00:00:00 and calls onTick(0).
        updateDisplay();
    }


    /** 设置监听事件 */
    public void setOnTimeDownListener(OnTimeDownListener listener) {
        this.onTimeDownListener = listener;
    }

    /**
     * Each field runs the string through Color.parseColor, which throws IllegalArgumentException
     * for a string it cannot read.
     */
    public void setTimeColor(String colorStr){

        if(hourView!=null)
            hourView.setTextColor(Color.parseColor(colorStr));
        if(minuteView!=null)
            minuteView.setTextColor(Color.parseColor(colorStr));
        if(secondView!=null)
            secondView.setTextColor(Color.parseColor(colorStr));
        if(firstColon!=null)
            firstColon.setTextColor(Color.parseColor(colorStr));
        if(secondColon!=null)
            secondColon.setTextColor(Color.parseColor(colorStr));
    }

    /**
     * The size is in scaled pixels, the unit of TextView.setTextSize(float), and applies to digits
     * and colons alike.
     */
    public void setTimeSize(float textSize){

        if(hourView!=null)
            hourView.setTextSize(textSize);
        if(minuteView!=null)
            minuteView.setTextSize(textSize);
        if(secondView!=null)
            secondView.setTextSize(textSize);
        if(firstColon!=null)
            firstColon.setTextSize(textSize);
        if(secondColon!=null)
            secondColon.setTextSize(textSize);
    }


    /** 创建"时"、"分"、"秒"布局 */
    private TextView createTimeView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.title_bg_color));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(25f);
        textView.setMinWidth(80);
        textView.setPadding(5,5,5,5);
        return textView;
    }

    /** 创建":"布局 */
    private TextView createColonView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.title_bg_color));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(25f);
        textView.setText(":");
        textView.setPadding(6,5,6,5);
        return textView;
    }

    /** 更新显示内容 */
    private void updateDisplay() {
        // 剩余时间
        if (allTime >= 0) {
            // Example for allTime = 3725430: hour 1, minute 2, second 5, mill 430. The first field
            // shows the minutes "02", the second the seconds "05" and the third the hundredths
            // 430/10 = "43"; the hour count is not shown.
            long hour = allTime / hourMillis;
            long minute = (allTime - (hourMillis*hour)) / minuteMillis;
            long second = (allTime - (hourMillis*hour) - (minuteMillis*minute)) / secondMillis;
            long mill = allTime - (hourMillis*hour) - (minuteMillis*minute) - (secondMillis*second);
            hourView.setText(minute > 9 ? minute + "" : "0" + minute);
            minuteView.setText(second > 9 ? second +"" : "0" + second);
            // Shows two digits of hundredths, and mill under 100 gets a leading zero, so 50 ms
            // shows "05" and 5 ms shows "00".
            secondView.setText(mill >= 100 ? mill/10 + "" : "0" + mill/10);
            // 倒计时进行中
            if (onTimeDownListener != null) {
                onTimeDownListener.onTick(allTime);
            }
        } else { // 倒计时完毕
            // Runs on the handler's looper and clears ticks still queued, so no further tick of
            // this timer reaches onFinish.
            stop();
            if (onTimeDownListener != null) {
                onTimeDownListener.onFinish();
            }
        }
    }

    /** 倒计时计算 */
    private class TickTask extends TimerTask {
        @Override
        public void run() {
            // Every tick is queued and counted on the view's looper, none dropped, so the time
            // stays right while that thread is busy.
            handler.sendEmptyMessage(1);
        }
    }

    /** 启动倒计时 */
    public void start() {
        // A second call while running is ignored. Timer.schedule uses a fixed delay, so the first
        // tick comes one tickInterval after start and each later one a tickInterval after the
        // previous one ran.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TickTask(), tickInterval, tickInterval);
        }
    }

    /** 停止倒计时 */
    public void stop() {
        // Queued ticks are removed first so none subtracts after stopping. The timer is then set
        // to null, because a cancelled Timer takes no new tasks and start must build a fresh one.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /** 倒计时监听 */
    public interface OnTimeDownListener {
        /** 倒计时执行中 */
        void onTick(long remainderTime);
        /** 倒计时结束 */
        void onFinish();
    }
}
