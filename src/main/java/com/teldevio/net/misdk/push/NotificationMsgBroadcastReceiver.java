/*
 * Broadcast receiver whose onReceive does nothing with any intent it gets.
 */
package com.teldevio.net.misdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationMsgBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
