/*
 * Shows a loading-failed toast when the network is available and a poor-network toast otherwise; a
 * null context shows nothing.
 */
package com.common.utils;

import android.content.Context;

import com.common.R;

/**
 * 错误处理工具类
 */
public class VolleyErrorUtil {

    public static void showNetworkError(Context context) {
        if(context != null) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, context.getString(R.string.loading_failed));
            } else {
                ToastUtils.showToast(context, context.getString(R.string.network_not_good));
            }
        }
    }
}
