/*
 * Opens the service's window on a worker thread. The listener gets 0 if the call returns, or
 * -18003 if connecting fails or anything throws. finally clears mTouch and disconnects in each
 * case.
 */
package com.xiaomi.gamecenter.sdk;

class PayThread extends Thread {
    
    PayThread(MiCommplatform platform,
            OnPayProcessListener listener) {
        super();
        this.platform = platform;
        this.listener = listener;
    }
    final MiCommplatform platform;
    final OnPayProcessListener listener;

    @Override
    public void run() {
        try {
            int checkval = platform.check_and_connect(platform.ctx, false);
            if (checkval != 0) {
                platform.mTouch = false;
                listener.finishPayProcess(-18003);
                return;
            }
            // The success code 0 is sent only after miWindow returns, so a throw here reaches the
            // -18003 path instead.
            platform.sdk.miWindow();
            platform.mTouch = false;
            listener.finishPayProcess(0);
        } catch (Exception e) {
            platform.mTouch = false;
            listener.finishPayProcess(-18003);
            e.printStackTrace();
        } finally {
            platform.mTouch = false;
            platform.disconnect();
        }
    }
}
