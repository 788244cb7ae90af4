/*
 * Performs the first handshake with the bound service and records the outcome in the owner's
 * connect_flag. A result of 0 registers the owner's callback and leaves the flag at 0, or sets it
 * to 2 when the interface or callback is null. Any other result or any exception sets -2.
 * Afterwards it notifies one thread waiting on the owner's _Lock_.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

class ConnectThread extends Thread {
    final CommplatformServiceConnection connection;

    ConnectThread(CommplatformServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        try {
            int ret = connection.owner.sdk.ConnServiceNew(connection.owner.appInfo, connection.owner.getVersion());
            if (ret == 0) {
                connection.owner.connect_flag = 0;
                // sdk is re-checked because onServiceDisconnected can null it on another thread
                // while ConnServiceNew is running.
                if (connection.owner.sdk != null && connection.owner.serviceCallback != null) {
                    connection.owner.sdk.registCallback(connection.owner.serviceCallback, connection.owner.getVersion());
                } else {
                    connection.owner.connect_flag = 2;
                }
            } else if (ret == 2) {
                // Result 2 shows a toast through the owner, then counts as a failure like any
                // other non-zero result.
                connection.owner.sendToastMsg();
                connection.owner.connect_flag = -2;
            } else {
                connection.owner.connect_flag = -2;
            }
            Log.i(">>>>", "Service Connected " + connection.owner.connect_flag);
        } catch (Exception ee) {
            connection.owner.connect_flag = -2;
        }
        // wake up whoever waits for the connection result
        synchronized (connection.owner._Lock_) {
            // Every path above, including the catch, has already written connect_flag, so the
            // thread woken here reads the final value.
            connection.owner._Lock_.notify();
        }
    }
}
