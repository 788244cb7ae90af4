package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;

/**
 * Calls show on the given dialog builder when run, so a worker thread can post the dialog to the
 * thread that owns the UI.
 */
class ShowDialogRunnable implements Runnable {
    
    ShowDialogRunnable(MiCommplatform platform,
            AlertDialog.Builder builder) {
        this.platform = platform;
        this.builder = builder;
    }
    final MiCommplatform platform;
    final AlertDialog.Builder builder;

    @Override
    public void run() {
        builder.show();
    }

}
