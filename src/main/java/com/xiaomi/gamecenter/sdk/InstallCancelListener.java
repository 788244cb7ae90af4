/*
 * Treats dismissing the install prompt as a refusal. It reports event 2015 when the prompt has a
 * report id, sets service_isntall_ask to 2 and wakes the threads waiting on the platform's
 * service-check lock.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

class InstallCancelListener implements DialogInterface.OnCancelListener {
    
    InstallCancelListener(InstallServicePrompt installPrompt) {
        prompt = installPrompt;
    }
    final InstallServicePrompt prompt;

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!TextUtils.isEmpty(prompt.reportId)) {
            ReporterUtils.getInstance().xmsdkReport(prompt.reportId, 2015);
        }
        // Same value as the decline button, so cancelling and declining look the same to the
        // waiter.
        prompt.platform.service_isntall_ask = 2;
        // With no lock, the answer is only stored in the field.
        if (prompt.platform._check_service_lock_ != null) {
            synchronized (prompt.platform._check_service_lock_) {
                prompt.platform._check_service_lock_.notifyAll();
            }
        }
    }

}
