package com.xiaomi.gamecenter.sdk;

/**
 * Opens the app with platform.appInfo, read when the thread runs, not when it is built.
 */
class OpenAppThread extends Thread {
    
    OpenAppThread(SdkServiceConnection sdkserviceconnection) {
        super();
        this.con = sdkserviceconnection;
    }
    final SdkServiceConnection con;

    @Override
    public void run() {
        con.platform.openApp(con.platform.appInfo);
    }

}
