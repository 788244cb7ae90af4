/*
 * Runs a card payment on a worker thread. It connects to the service, calls its card-pay method
 * and passes the returned code to the listener, unless check_user_changed takes over. mTouch is
 * cleared on each exit, and finally always disconnects.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.CardBuyInfo;

class CardPayThread extends Thread {
    
    CardPayThread(MiCommplatform platform, Activity activity,
            OnCardPayProcessListener listener,
            CardBuyInfo info) {
        this.platform = platform;
        this.activity = activity;
        this.listener = listener;
        this.info = info;
    }
    final MiCommplatform platform;
    final Activity activity;
    final OnCardPayProcessListener listener;
    final CardBuyInfo info;

    @Override
    public void run() {
        try {
            int checkval = platform.check_and_connect(activity, false);
            int exitval = 0;
            // Any nonzero connect result is reported as -18003, the same code the exception path
            // uses.
            if (checkval != 0) {
                platform.mTouch = false;
                listener.finishCardPayProcess(-18003);
                return;
            }
            exitval = platform.sdk.miCardPay(info, platform.getVersion(), null);
            platform.mTouch = false;
            // When check_user_changed returns true, the listener is not called here; the code goes
            // to that method instead.
            if (!platform.check_user_changed(activity, exitval)) {
                listener.finishCardPayProcess(exitval);
            }
        } catch (Exception e) {
            platform.mTouch = false;
            listener.finishCardPayProcess(-18003);
            return;
        } finally {
            platform.mTouch = false;
            platform.disconnect();
        }
    }

}
