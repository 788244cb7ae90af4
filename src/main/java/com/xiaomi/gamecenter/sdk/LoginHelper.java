/*
 * Entry point for login. Each login call makes a new report id, held in a static field that the
 * login threads read, and reports event 1. It then picks local UI login or service login from the
 * account adapter's flags. initialize sets up three helpers from the application context, each in
 * its own try so one failure does not stop the next.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.utils.AppUtils;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.utils.SocketTouch;

import java.io.File;

class LoginHelper {

    /**
     * Read by LoginActionThread and LoginThread; a later login replaces it, so overlapping logins
     * report under the newest id.
     */
    public static String reportId = null;

    private static void startLoginThread(final Activity activity,
            boolean isLogout, final OnLoginProcessListener listener) {
        new LoginActionThread(isLogout, activity, listener).start();
    }

    public static void initialize(Context applicationContext) {
        try {
            AppUtils.init(applicationContext.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            MiResourceManager.init(applicationContext.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            PropertyStore.init(applicationContext.getApplicationContext(),
                    new File(applicationContext.getFilesDir(),
                            "migame.cfg"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void login(Activity activity,
            OnLoginProcessListener listener, LoginType type) {

        // Made before anything else, so every event of this attempt, including the first report,
        // shares one id.
        reportId = SocketTouch.newReportId();

        try {
            ReporterUtils.getInstance().xmsdkReport(reportId, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SdkAccountAdapter accountAdapter = MiCommplatform.getInstance()
                .getAccountAdapter();
        // Local login wins when both are enabled; when neither is, no thread starts and the
        // listener is never called.
        if (accountAdapter.isLocalLoginEnabled()) {
            startLoginThread(activity, false, listener);
        } else if (accountAdapter.isServiceLoginEnabled()) {
            retryLogin(activity, listener, type);
        }
    }

    /**
     * Used both for the first service login and by LoginThread to retry; the static reportId is
     * kept, not renewed.
     */
    static void retryLogin(Activity activity, OnLoginProcessListener listener,
            LoginType type) {
        new LoginThread(activity, listener, type).start();
    }
}
