/*
 * Handles game exit. If the account adapter disables service exit, the listener gets
 * MI_XIAOMI_EXIT at once and no connection is made. Otherwise it connects, asks the service for
 * its exit code and passes that to the listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.RemoteException;

class ExitRunnable implements Runnable {
    
    ExitRunnable(MiCommplatform platform, Activity activity,
            OnExitListner exitListener) {
        this.platform = platform;
        this.activity = activity;
        this.exitListener = exitListener;
    }
    final MiCommplatform platform;
    final Activity activity;
    final OnExitListner exitListener;

    @Override
    public void run() {
        if (!platform.accountAdapter.isServiceExitEnabled()) {
            exitListener.onExit(MiErrorCode.MI_XIAOMI_EXIT);
            return;
        }
        int checkval = platform.check_and_connect(activity, false);
        int exitval = 0;
        if (checkval != 0) {
            platform.mTouch = false;
            return;
        }
        try {
            // Read once: a disconnect on another thread may set sdk to null.
            IGameCenterSDK sdk = platform.sdk;
            // The listener is reached only when sdk is non-null and appExit returns; a
            // RemoteException is printed and skips it.
            if (sdk != null) {
                exitval = sdk.appExit();
                platform.disconnect();
                exitListener.onExit(exitval);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            platform.disconnect();
        }
    }

}
