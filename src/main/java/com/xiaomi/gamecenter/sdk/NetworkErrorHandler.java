/*
 * Shows a short network-error toast on its looper for every message. It ignores the message
 * contents, since dispatchMessage itself is overridden.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class NetworkErrorHandler extends Handler {
    final MiCommplatform platform;
    
    NetworkErrorHandler(MiCommplatform platform, Looper looper) {
        super(looper);
        this.platform = platform;
    }

    @Override
    public void dispatchMessage(Message msg) {
        Toast.makeText(platform.ctx, "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
    }

}
