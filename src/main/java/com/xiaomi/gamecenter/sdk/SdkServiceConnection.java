/*
 * Binder callbacks for the main SDK service. Connecting stores the interface in platform.sdk and
 * starts OpenAppThread, so openApp runs off the callback thread; disconnecting clears the field.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SdkServiceConnection implements ServiceConnection {
    final MiCommplatform platform;
    
    SdkServiceConnection(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Set before the thread starts, so openApp finds sdk already assigned.
        platform.sdk = IGameCenterSDK.Stub.asInterface(binder);
        new OpenAppThread(this).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        platform.sdk = null;
    }

}
