/*
 * Delivers a pay result code to the listener on a new thread, after first clearing the platform's
 * touch flag.
 */
package com.xiaomi.gamecenter.sdk;

final class PayFinishThread extends Thread {

    PayFinishThread(OnPayProcessListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    final OnPayProcessListener listener;
    final int code;

    @Override
    public void run() {
        MiCommplatform.getInstance().setTouch(false);
        listener.finishPayProcess(code);
    }
}
