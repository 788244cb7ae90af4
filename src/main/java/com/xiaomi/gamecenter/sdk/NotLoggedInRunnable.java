/*
 * Shows a short toast on the given activity telling the user they are not logged in, on whatever
 * thread runs it.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

final class NotLoggedInRunnable implements Runnable {

    NotLoggedInRunnable(Activity activity) {
        this.activity = activity;
    }

    final Activity activity;
    
    @Override
    public void run() {
        Toast.makeText(activity, "用户未登陆", Toast.LENGTH_SHORT).show();
    }
}
