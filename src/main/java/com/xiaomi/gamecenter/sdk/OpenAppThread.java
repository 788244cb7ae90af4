/*
 * Calls platform.openApp with the stored app info on its own thread. SdkServiceConnection starts
 * it once the SDK service connects.
 */
package com.xiaomi.gamecenter.sdk;

class OpenAppThread extends Thread {
    
    OpenAppThread(SdkServiceConnection connection) {
        super();
        this.connection = connection;
    }
    final SdkServiceConnection connection;

    @Override
    public void run() {
        connection.platform.openApp(connection.platform.appInfo);
    }

}
