/*
 * Handles an API reply's code and message. For code "3001" it clears the stored user id, token and
 * login flag, then shows a re-login dialog whose confirm button opens MainActivity with argument
 * 2. For any other code, only a non-empty message is shown as a toast. A null context does
 * nothing.
 */
package com.solmera.selviza.main.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.customs.mi.MIReLoginDialog;
import com.common.utils.ToastUtils;
import com.solmera.selviza.main.MainActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;

/**
 * tokenlose的逻辑工具类
 */
public class ToKenLoseUtil {


    public static String tokenLoseMessage = "您的账号在其他手机客服端登录，账号被迫下线，是否重新登录？";

    /**
     * 处理其他接口的登录返回
     */
    public static void handleTokenLose(final Context context, String code, String message) {


        if (context == null) {
            return;
        }

        if (!TextUtils.isEmpty(code) && code.equals("3001")) {
            //清空用户数据
            UserPrefs.getInstance().setUserId(context, "");
            UserPrefs.getInstance().setToken(context, "");
            UserPrefs.getInstance().setLogin(context, false);

        // The dialog is hosted by the given context when it is an Activity with a window, and
        // otherwise by the static MainActivity.instance.
        final MIReLoginDialog dialog = new MIReLoginDialog(context instanceof Activity && ((Activity) context).getWindow() != null ?
                context : MainActivity.instance);
            dialog.show();
            dialog.setSubTitle(message);
            dialog.setReLoginListener(new MIReLoginDialog.ReLoginListener() {
                @Override
                public void onConfirm() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Starts the activity from the passed context, not from the dialog's host.
                    context.startActivity(MainActivity.createIntent(context, 2));
                }

                @Override
                public void onCancel() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

        } else {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(context, message);
            }
        }
    }
}
