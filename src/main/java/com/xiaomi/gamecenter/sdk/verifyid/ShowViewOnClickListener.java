/*
 * A dialog button listener that makes the given HyWebFragment's web view visible, whichever button
 * was clicked.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.DialogInterface;
import android.view.View;

class ShowViewOnClickListener implements DialogInterface.OnClickListener {

    final HyWebFragment fragment;

    ShowViewOnClickListener(HyWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.webView.setVisibility(View.VISIBLE);
    }
}
