/*
 * Tracks the link to the bound game-center service: on connect it stores the remote interface in
 * the owner and starts ConnectThread for the handshake, and on disconnect it clears that
 * interface.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class CommplatformServiceConnection implements ServiceConnection {
    final MiCommplatform owner;

    CommplatformServiceConnection(MiCommplatform owner) {
        this.owner = owner;
    }

    //连接成功
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.sdk = IGameCenterSDK.Stub.asInterface(service);
        // ConnServiceNew is a remote call, and starting ConnectThread here keeps it off the main
        // thread, where Android delivers this callback.
        Thread thread = new ConnectThread(this);
        thread.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.sdk = null;
        Log.i(">>>>", "Service DisConnected");
    }
}
