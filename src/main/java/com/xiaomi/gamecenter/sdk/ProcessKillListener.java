/*
 * Dialog button handler that ends the app by killing its own process, whichever button it is
 * attached to.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;
import android.os.Process;

class ProcessKillListener implements DialogInterface.OnClickListener {
    final MiCommplatform platform;

    ProcessKillListener(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Process.killProcess(Process.myPid());
    }
}
