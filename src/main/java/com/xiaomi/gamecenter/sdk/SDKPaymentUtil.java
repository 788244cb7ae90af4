/*
 * Entry point for purchases. pay chooses a route from the account adapter's state: logged-in users
 * go through PaySDK once a cached service token exists, an initialized but logged-out SDK starts a
 * UniPayThread, and any other state throws. Where a result is reported here, finishPay hands it to
 * a separate thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PaySDK;
import com.xiaomi.gamecenter.sdk.protocol.ServiceToken;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

public class SDKPaymentUtil {

    public static void pay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
        SdkAccountAdapter accountAdapter = MiCommplatform.getInstance().getAccountAdapter();

        ReporterUtils.getInstance().changeIndex();
        ReporterUtils.getInstance().report(152);
        // The login check comes first, so a logged-in account never takes the UniPay route.
        if (accountAdapter.isLoggedIn()) {
            ReporterUtils.getInstance().report(3078);
            payLoggedIn(activity, miBuyInfo, listener);
        } else if (accountAdapter.isInitialized()) {
            ReporterUtils.getInstance().report(3079);
            payUniPay(activity, miBuyInfo, listener);
        } else {
            // Thrown on the caller's thread when the adapter is neither logged in nor initialized.
            throw new IllegalStateException("使用SDK前请先调用MiCommplatform.Init()且MiappInfo参数不可为null");
        }
    }

    static void finishPay(int status, OnPayProcessListener listener) {
        // Hands the status and listener to a PayFinishThread and returns without waiting for it.
        Thread t = new PayFinishThread(listener, status);
        t.start();
    }

    private static void payLoggedIn(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
        // Without a cached token, a notice is posted to the UI thread and the pay ends with
        // PAY_FAILURE (-18003).
        if (ServiceToken.loadCached() == null) {
            activity.runOnUiThread(new NotLoggedInRunnable(activity));
            finishPay(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_PAY_FAILURE, listener);
        } else {
            PaySDK.getInstance().pay(activity, miBuyInfo, new PayCallback(listener));
        }
    }

    private static void payUniPay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
        // Starts the UniPay flow on its own thread, so pay returns before it completes.
        Thread thread = new UniPayThread(miBuyInfo, listener, activity);
        thread.start();

    }
}
