/*
 * Runs the local login flow on a worker thread. It packs the logout flag and the current report id
 * into an action, starts the login UI and blocks until ActionResultWaiter copies the UI's result
 * back and notifies. On success with an account, it logs, reports event 20 and stores the account
 * on the platform. It then clears the touch flag and hands the result code and the account, which
 * may be null, to the listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

final class LoginActionThread extends Thread {

    LoginActionThread(boolean isLogout, Activity activity,
            OnLoginProcessListener listener) {
        this.logout = isLogout;
        this.activity = activity;
        this.listener = listener;
    }

    final boolean logout;
    final Activity activity;
    final OnLoginProcessListener listener;

    @Override
    public void run() {
        // A fresh zero-length array per run serves only as the monitor, so two login threads never
        // wake each other.
        final byte[] waitLock = new byte[0];

        ActionTransfor.DataAction loginAction = new ActionTransfor.DataAction();
        Bundle bundle = loginAction.bundle;
        bundle.putBoolean("islogout", logout);
        bundle.putString("uploadindex", LoginHelper.reportId);

        ActionResultWaiter actionResultWaiter = new ActionResultWaiter(this,
                loginAction, waitLock);

        // Block until the login UI reports its result through the waiter; the action starts with
        // the lock held, so its result cannot come before the wait.
        synchronized (waitLock) {
            ActionTransfor.startAction(activity, MiClassKey.LOGIN, loginAction,
                    actionResultWaiter, true);
            try {
                // An interrupt or other exception here is swallowed, and the code goes on to read
                // whatever the action holds at that point.
                waitLock.wait();
            } catch (Exception e) {
            }
        }

        MiAccountInfo accountInfo = loginAction.bundle
                .getParcelable("account");

        // Success needs both the success code and a non-null account; any other result still goes
        // to the listener below.
        if (loginAction.resultCode == MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS && accountInfo != null) {
            try {
                String pkgName = activity.getPackageName();
                String logcodeString = "pkgName:" + pkgName + ","
                        + "code:" + loginAction.resultCode;
                Log.e("MiGameSDK", logcodeString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ReporterUtils.getInstance().xmsdkReport(LoginHelper.reportId, 20);
            MiCommplatform.getInstance().getMiAppInfo().setAccount(accountInfo);
        }

        // The touch flag is cleared whether or not the login succeeded.
        MiCommplatform.getInstance().setTouch(false);
        listener.finishLoginProcess(loginAction.resultCode, accountInfo);
    }
}
