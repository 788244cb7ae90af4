/*
 * Runs service login on a worker thread. It connects, calls miLogin with the login type, reports
 * events along the way and maps the result to a single listener call. A network error shows a
 * toast and reports failure; a change-account-close result hands back the platform's current
 * account instead of the result's. If anything throws while the service is missing, it waits for
 * the game activity to return to the front, then starts a fresh LoginThread. The retried flag
 * stops this thread's finally from disconnecting what the retry uses.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

final class LoginThread extends Thread {

    LoginThread(Activity activity, OnLoginProcessListener listener,
            LoginType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    final Activity activity;
    final OnLoginProcessListener listener;
    final LoginType type;

    @Override
    public void run() {
        // Set only when a retry thread is started; read in finally.
        boolean retried = false;
        try {
            MiCommplatform miPf = MiCommplatform.getInstance();
            int checkval = miPf.check_and_connect(activity, true, LoginHelper.reportId);

            // A failed connect reports 4010 and ends with LOGIN_FAIL without touching the stored
            // account.
            if (checkval != 0) {
                MiCommplatform.getInstance().setTouch(false);
                ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId,
                        4010);
                listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL,
                        null);
                return;
            }

            // Events 2011 and 2012 bracket the miLogin call, so reports show whether the call
            // returned.
            ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId,
                    2011);
            Bundle bundle = new Bundle();
            bundle.putString("loginType", type.toString());
            LoginResult result;
            result = miPf.getSDKService().miLogin(
                    miPf.getVersion(), null, bundle);
            ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId,
                    2012);
            miPf.setTouch(false);

            if (result != null) {
                // Disconnects as soon as a result arrives; finally calls disconnect again, since
                // retried is still false.
                miPf.disconnect();
                if (result.getErrcode() == MiErrorCode.MI_XIAOMI_ERROR_NETWORK_ERROR) {
                    miPf.sendToastMsg();
                    ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId,
                            4011);
                    listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL,
                            null);
                    return;
                }
                if (result.getErrcode() == MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS) {
                    ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId,
                            20);
                } else {
                    ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId,
                            4012);
                }
                // For every code except change-account-close, the result's account replaces the
                // stored one, even on failure. For example, a failed code with a null account
                // clears the stored account.
                if (result.getErrcode() != MiErrorCode.MI_XIAOMI_CHANGE_ACCOUNT_CLOSE) {
                    miPf.getMiAppInfo()
                            .setAccount(result.getAccount());
                    listener.finishLoginProcess(result.getErrcode(),
                            result.getAccount());
                } else {
                    listener.finishLoginProcess(result.getErrcode(),
                            miPf.getMiAccountInfo());
                }
            } else {
                // A null result is reported as 4012 like other failures, and the stored account is
                // left unchanged.
                ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId,
                        4012);
                listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL,
                        null);
            }
        } catch (Exception e) {
            e.printStackTrace();

            MiCommplatform.getInstance().setTouch(false);

            // If the service exists, the exception is treated as a real failure, reported as 4013,
            // with no retry.
            if (MiCommplatform.getInstance().isSdkServiceExist(activity)) {
                ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId,
                        4013);
                listener.finishLoginProcess(
                        MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL, null);
                return;
            }

            try {
                // Wait until the game activity is in front again before retrying
                while (!MiCommplatform.getInstance().isTopActivity(activity)) {
                    // A finished activity never comes to the front again.
                    if (activity.isFinishing()) {
                        listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL, null);
                        return;
                    }
                    // Polls every 500 ms; an interrupt is printed and the loop goes on.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                // If the service is still missing after the activity returns, 4014 is reported and
                // the login fails.
                if (MiCommplatform.getInstance().isSdkServiceExist(activity)) {
                    ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId,
                            2010);
                    // The retry runs on a new LoginThread with the same report id; this thread's
                    // finally leaves the connection to it.
                    retried = true;
                    LoginHelper.retryLogin(activity, listener, type);
                } else {
                    ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId,
                            4014);
                    listener.finishLoginProcess(
                            MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL, null);
                }
            } catch (Exception e2) {
                // Any exception while waiting or retrying ends with LOGIN_FAIL.
                listener.finishLoginProcess(
                        MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL, null);
                e2.printStackTrace();
            }
        } finally {
            // Runs on every exit, including the retry path, so touch is never left set by this
            // thread.
            MiCommplatform.getInstance().setTouch(false);
            if (!retried) {
                MiCommplatform.getInstance().disconnect();
            }
        }
    }
}
