/*
 * Keeps the hosting activity on screen for one second, then opens MainActivity and finishes the
 * current activity so it leaves the back stack.
 */
package com.selviza.solmera.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.common.base.BaseActivityView;
import com.solmera.selviza.main.MainActivity;

public class GuideActivityView extends BaseActivityView {

    public GuideActivityView(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 1000);
    }
}
