/*
 * Binder callbacks for the login service. Connecting stores the interface in platform.loginSdk and
 * wakes a waiter on platform._Lock_; disconnecting clears the field.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class LoginServiceConnection implements ServiceConnection {
    final MiCommplatform platform;
    
    LoginServiceConnection(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Set before the notify, so the woken thread finds the interface already in place.
        platform.loginSdk = IGameCenterSDK.Stub.asInterface(binder);
        synchronized (platform._Lock_) {
            // notify wakes only one thread waiting on this lock.
            platform._Lock_.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        platform.loginSdk = null;
        Log.i(">>>>", "Service DisConnected");
    }

}
