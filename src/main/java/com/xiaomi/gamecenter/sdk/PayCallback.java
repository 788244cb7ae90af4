/*
 * Adapts the pay module's callback to the game's listener: every result or update reports an event
 * and finishes the payment through SDKPaymentUtil.
 */
package com.xiaomi.gamecenter.sdk;

import cn.com.wali.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

final class PayCallback implements com.xiaomi.gamecenter.sdk.pay.PayCallback {

    PayCallback(OnPayProcessListener listener) {
        this.listener = listener;
    }

    final OnPayProcessListener listener;

    @Override
    public void onResult(int errcode, String errMsg) {
        Logger.log("Payment Code:" + errcode + ",ErrMsg:" + errMsg);
        ReporterUtils.getInstance().report(154);
        // Codes 713 and 606 map to -18005 and report 154; every other onResult code, success
        // included, maps to -18003.
        if (errcode != 713 && errcode != 606) {
            SDKPaymentUtil.finishPay(-18003, listener);
        } else {
            SDKPaymentUtil.finishPay(-18005, listener);
        }
    }

    @Override
    public void onUpdate(String msgCode) {
        ReporterUtils.getInstance().report(153);
        // onUpdate is treated as success: it reports event 153 and finishes with code 0.
        SDKPaymentUtil.finishPay(0, listener);
    }
}
