/*
 * Builds and configures Android dialogs, using the app's Dialog style for the custom ones. The
 * show methods display the dialog before returning it, while the build methods return it unshown,
 * so callers must call show() themselves. The build methods also return null for a null context,
 * which callers must check. showProgressDialog delegates to buildProgressDialog, the general path
 * for the platform progress dialog.
 */
package com.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.common.R;
import com.common.customs.CustomProgressDialog;
import com.common.customs.mi.MIGuideDialog;
import com.common.customs.mi.MIProgressDialog;
import com.common.customs.mi.MISignOkDialog;

public class DialogUtils {

    public static ProgressDialog showProgressDialog(Context context, String message) {
        // Spinner style with no title and no cancel listener; it is cancelable, and the icon is
        // -1, so no icon is set.
        return buildProgressDialog(context, ProgressDialog.STYLE_SPINNER, message,null, -1, true, null);
    }


    /**
     * 显示进度条自定义dialog
     */
    public static CustomProgressDialog showCustomProgressDialog(Context context, boolean canceledOnTouchOutside, String message) {

        CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.Dialog);
        customProgressDialog.setMessage(message);
        // 设置触摸对话框以外的地方取消对话框
        customProgressDialog.setCancelable(true);

        // Back key cancelling is always allowed here; only taps outside the dialog depend on the
        // flag.
        customProgressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        customProgressDialog.show();

        return customProgressDialog;

    }

    /**
     * 构建进度条自定义dialog
     */
    public static MIProgressDialog buildMIProgressDialog(Context context, boolean canceledOnTouchOutside
            , String message) {
        if(null == context) {
            return null;
        }

        MIProgressDialog dialog = new MIProgressDialog(context, R.style.Dialog);
        dialog.setMessage(message);
        // 设置触摸对话框以外的地方取消对话框
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        return dialog;

    }

    /**
     * 构建引导dialog
     */
    public static MIGuideDialog buildMIGuideDialog(Context context) {
        if(null == context) {
            return null;
        }

        MIGuideDialog dialog = new MIGuideDialog(context, R.style.Dialog);
        // 设置触摸对话框以外的地方取消对话框
        dialog.setCancelable(true);

        // The back key can dismiss the guide, but taps outside it cannot.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;

    }

    /**
     * 构建签到成功dialog
     */
    public static MISignOkDialog buildMISignOkDialog(Context context) {
        if(null == context) {
            return null;
        }

        MISignOkDialog dialog = new MISignOkDialog(context, R.style.Dialog);
        // 设置触摸对话框以外的地方取消对话框
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public static ProgressDialog buildProgressDialog(Context context, int style, String message, String title, int icon, boolean cancelable, DialogInterface.OnCancelListener listener) {
        ProgressDialog progressDialog = new ProgressDialog(context);

        progressDialog.setProgressStyle(style);

        progressDialog.setMessage(message);

        // Not indeterminate, so a horizontal-style dialog shows a bar driven by its progress value
        // rather than an endless animation.
        progressDialog.setIndeterminate(false);

        progressDialog.setCancelable(cancelable);

        // A null or empty title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }

        // Only positive resource ids set an icon; 0 or -1 skip it.
        if (icon > 0) {
            progressDialog.setIcon(icon);
        }

        if (listener!=null) {
            progressDialog.setOnCancelListener(listener);
        }

        // Shown here, so callers receive a dialog that is already on screen.
        progressDialog.show();

        return progressDialog;
    }


}
