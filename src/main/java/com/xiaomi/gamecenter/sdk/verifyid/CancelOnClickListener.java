/*
 * A dialog button listener that calls cancel on the given HyWebFragment's cancelHandler, whichever
 * button was clicked.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {

    final HyWebFragment fragment;

    CancelOnClickListener(HyWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.cancelHandler.cancel();
    }
}
