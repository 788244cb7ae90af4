/*
 * Records a decline from the install prompt's button. It reports event 2015 when a report id
 * exists, sets service_isntall_ask to 2 and wakes the threads waiting on the service-check lock.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

class InstallDeclineListener implements DialogInterface.OnClickListener {
    
    InstallDeclineListener(InstallServicePrompt installPrompt) {
        prompt = installPrompt;
    }
    final InstallServicePrompt prompt;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(prompt.reportId)) {
            ReporterUtils.getInstance().xmsdkReport(prompt.reportId, 2015);
        }
        // Same value as cancelling the dialog, so a waiter cannot tell the two apart.
        prompt.platform.service_isntall_ask = 2;
        // With no lock, the answer is only stored in the field.
        if (prompt.platform._check_service_lock_ != null) {
            synchronized (prompt.platform._check_service_lock_) {
                prompt.platform._check_service_lock_.notifyAll();
            }
        }
    }

}
