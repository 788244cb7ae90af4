/*
 * Holds a status code and a message so that a later run call can hand both to a
 * MiResponseListener.
 */
package com.xiaomi.gamecenter.sdk.gam;

class ResponseStatusRunnable implements Runnable {

    final MiResponseListener listener;
    final int status;
    final String message;

    ResponseStatusRunnable(MiResponseListener responseListener, int status, String message) {
        this.listener = responseListener;
        this.status = status;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener given to the constructor must be non-null by now.
        listener.onResponseStatus(this.status, this.message);
    }

}
