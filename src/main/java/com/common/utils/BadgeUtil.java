/*
 * Sets the launcher badge count by reaching into the notification through reflection and calling
 * setMessageCount on its extraNotification object. If any step throws, for example because the
 * field or class is absent on the device, it falls back to a broadcast. That broadcast names the
 * app's package plus "/MainActivity" and carries the count as text.
 */
package com.common.utils;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * This class is using for setting badge count
 * in phones from XiaoMI Brand
 * <p>
 * !!! MUST BE AN APP NOTIFICATION
 */
public class BadgeUtil {

    /**
     * MIUI 设置桌面icon数字
     *
     * @param badgeNum 通知栏要显示的计数
     */
    public static void setBadgeCount(Notification notification, Context context, int badgeNum) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");

            Object extraNotification = field.get(notification);

            Method method = Class.forName("android.app.MiuiNotification").getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badgeNum);

        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            intent
                    .putExtra("android.intent.extra.update_application_component_name",
                            context.getPackageName() + "/" + "MainActivity");
            // A count of 0 sends an empty string instead of "0"; any other count, such as 5, is
            // sent as "5".
            intent.putExtra("android.intent.extra.update_application_message_text",
                    String.valueOf(badgeNum == 0 ? "" : badgeNum));
            context.sendBroadcast(intent);
        }
    }
}
