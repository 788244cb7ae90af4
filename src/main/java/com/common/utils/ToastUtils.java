/*
 * Shows short toasts with a custom layout, from either text or a string resource. Both routes
 * return silently for a null context. Both hand inflation and display to ThreadManager.post with
 * the same first argument, 6, so the toast appears asynchronously rather than within the call.
 */
package com.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;

public class ToastUtils {

    /**
     * 显示Toast
     *
     * @param message 消息
     */
    public static void showToast(Context context, String message) {
        postToast(context, message);
    }

    /**
     * 显示Toast
     *
     * @param strId 消息Id
     */
    public static void showToastResId(final Context context, final int strId) {
        postToastResId(context, strId);
    }

    /**
     * 异步子线程弹出Toast信息<br>
     * Android消息触发式运行平台
     *
     * @param message 消息内容
     */
    public static void postToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        try {
            // This catch covers only failures while posting; exceptions thrown later inside run
            // are not caught here.
            ThreadManager.post(6, new Runnable() {
                public void run() {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Each call builds a new Toast with its own view, so rapid calls queue
                    // separate toasts rather than updating one.
                    View lay = inflater.inflate(R.layout.uu_custom_toast_view, null);
                    TextView tv =  lay.findViewById(R.id.uu_toast_tv_title);
                    tv.setText(message);
                    Toast toast = new Toast(context);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(lay);
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步子线程弹出Toast信息<br>
     * Android消息触发式运行平台
     *
     * @param strId 消息id
     */
    public static void postToastResId(final Context context, int strId) {
        if (context == null) {
            return;
        }
        try {
            Resources r = context.getResources();
            // The string is resolved on the calling thread before posting. An unknown id throws
            // NotFoundException here, which is caught below, and no toast is shown.
            final String message = r.getString(strId);
            ThreadManager.post(6, new Runnable() {
                public void run() {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View lay = inflater.inflate(R.layout.uu_custom_toast_view, null);
                    TextView tv =  lay.findViewById(R.id.uu_toast_tv_title);
                    tv.setText(message);
                    Toast toast = new Toast(context);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(lay);
                    toast.show();
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
