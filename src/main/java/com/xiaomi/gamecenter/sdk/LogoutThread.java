/*
 * Logs out through the service on a worker thread, using the platform's stored context. It
 * connects, calls miLogout, clears the stored account and reports LOGINOUT_SUCCESS. A failed
 * connect or any exception reports LOGINOUT_FAIL, and finally clears mTouch and disconnects either
 * way.
 */
package com.xiaomi.gamecenter.sdk;

class LogoutThread extends Thread {
    
    LogoutThread(MiCommplatform platform,
            OnLoginProcessListener listener) {
        this.platform = platform;
        this.listener = listener;
    }
    final MiCommplatform platform;
    final OnLoginProcessListener listener;

    @Override
    public void run() {
        try {
            int checkval = platform.check_and_connect(platform.ctx, false);
            if (checkval != 0) {
                platform.mTouch = false;
                listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGINOUT_FAIL, null);
                return;
            }
            platform.sdk.miLogout(platform.getVersion());
            // The account is cleared only after miLogout returns without throwing, so a failed
            // logout keeps it.
            platform.appInfo.setAccount(null);
            platform.mTouch = false;
            listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGINOUT_SUCCESS, null);
        } catch (Exception e) {
            platform.mTouch = false;
            listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGINOUT_FAIL, null);
            e.printStackTrace();
        } finally {
            platform.mTouch = false;
            platform.disconnect();
        }
    }

}
