/*
 * Runs a purchase through the SDK service on a worker thread. It rejects invalid buy info,
 * connects, calls miUniPay and maps the returned code to a listener call. Each failure path clears
 * touch, reports event 154 and passes -18003; a service network error (-18008) also shows a toast.
 * A detected user change suppresses the listener call, and finally clears touch and disconnects
 * whatever happened.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

final class UniPayThread extends Thread {

    UniPayThread(MiBuyInfo miBuyInfo, OnPayProcessListener listener,
            Activity activity) {
        this.info = miBuyInfo;
        this.listener = listener;
        this.activity = activity;
    }

    final MiBuyInfo info;
    final OnPayProcessListener listener;
    final Activity activity;

    @Override
    public void run() {
        MiCommplatform miPf = MiCommplatform.getInstance();
        try {
            // Invalid buy info fails before any connection is made.
            if (!info.isValid()) {
                miPf.setTouch(false);
                ReporterUtils.getInstance().report(154);
                listener.finishPayProcess(-18003);
                return;
            }

            int checkval = miPf.check_and_connect(activity, false);
            if (checkval != 0) {
                miPf.setTouch(false);
                ReporterUtils.getInstance().report(154);
                listener.finishPayProcess(-18003);
                return;
            }
            int code = miPf.getSDKService().miUniPay(info,
                    miPf.getVersion(), null);

            // Disconnects right after the call, before the code is examined; finally disconnects
            // once more.
            miPf.setTouch(false);
            miPf.disconnect();

            if (code == -18008) {
                miPf.sendToastMsg();
                ReporterUtils.getInstance().report(154);
                listener.finishPayProcess(-18003);
                return;
            }

            // When check_user_changed returns true, this thread reports nothing further to the
            // listener.
            if (miPf.check_user_changed(activity, code)) {
                return;
            }

            // Only code 0 reports event 153; any other code reports 154 but still reaches the
            // listener unchanged.
            if (code == 0) {
                ReporterUtils.getInstance().report(153);
            } else {
                ReporterUtils.getInstance().report(154);
            }

            listener.finishPayProcess(code);
            miPf.sendLogToSDKSerivce("=============uni:" + code);

        } catch (Exception e) {
            miPf.sendLogToSDKSerivce("=============uni ex:" + e.toString());
            e.printStackTrace();
            // A nested try keeps a listener that throws from escaping the thread as an uncaught
            // exception.
            try {
                miPf.setTouch(false);
                ReporterUtils.getInstance().report(154);
                listener.finishPayProcess(-18003);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            miPf.setTouch(false);
            miPf.disconnect();
        }
    }
}
