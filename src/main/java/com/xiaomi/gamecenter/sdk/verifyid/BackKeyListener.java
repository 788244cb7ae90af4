package com.xiaomi.gamecenter.sdk.verifyid;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final HyWebFragment.ViewHolder holder;

    BackKeyListener(HyWebFragment.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Acting only on key release means one back press steps back once; other keys, and back
        // with no page to go back to, return false and keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && holder.fragment.webView.canGoBack()) {
            holder.fragment.webView.goBack();
            isHandled = true;
        }
        return isHandled;
    }
}
