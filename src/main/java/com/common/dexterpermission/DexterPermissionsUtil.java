/*
 * Helpers for runtime permission requests made through Dexter. They provide two fixed permission
 * lists, a snackbar that sends the user to the app's settings page after a permanent denial, and a
 * rationale dialog that tells a PermissionToken whether to continue or cancel the request. The
 * dialog's title and message are picked by permission name, and unknown names get group wording.
 * PermissionCallback is how listeners report granted or denied permission names back to the
 * caller.
 */
package com.common.dexterpermission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.common.R;
import com.common.customs.DialogCustom;
import com.karumi.dexter.PermissionToken;

public class DexterPermissionsUtil {

    /**
     * Five permissions: every entry of basicPermissions plus fine location and read storage.
     */
    public static final String[] allPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Three permissions: write storage, phone state and accounts.
     */
    public static final String[] basicPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_ACCOUNTS
    };

    public static void showSettingsSnackbar(Activity activity, String permission) {
        // Both start as a single space, so permissions outside the switch, such as location or
        // phone state, still format into reject_permission with blank parts.
        String permissionName = " ";
        String deniedFeature = " ";
        switch (permission) {
            case Manifest.permission.CAMERA:
                permissionName = activity.getString(R.string.camera);
                deniedFeature = activity.getString(R.string.camera);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionName = activity.getString(R.string.sd_card);
                deniedFeature = activity.getString(R.string.sd_card_write);
                break;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                permissionName = activity.getString(R.string.contact);
                deniedFeature = activity.getString(R.string.add_contact);
                break;
        }
        // The activity's content root hosts the snackbar and supplies the context for the action
        // and its colour.
        final ViewGroup rootView = activity.findViewById(android.R.id.content);
        Snackbar.make(rootView, activity.getString(R.string.reject_permission, permissionName, deniedFeature), Snackbar.LENGTH_LONG)
                .setAction("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到本应用的系统设置详情页
                        Context context = rootView.getContext();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // NEW_TASK lets startActivity work even when the context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setActionTextColor(ContextCompat.getColor(rootView.getContext(), R.color.green_e3))
                .show();
    }



    /**
     * 根据不同的权限显示不同的权限申请弹窗
     *
     * @param context  当前的上下文
     * @param per      当前的权限
     * @param token    提示弹窗的回调
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showPermissionDialog(Context context, String per, final PermissionToken token) {
        // The title and message come from the two helpers below. Cancel calls
        // cancelPermissionRequest and confirm calls continuePermissionRequest, so the token learns
        // the user's choice through the button pressed.
        DialogCustom dialog = new DialogCustom.Bulider(context)
                .withTitle(getPermissionTitle(per))
                .withMessage(getPermissionMessage(per))
                .withCancelListener(new DialogCustom.OnDialogClickListener() {
                    @Override
                    public void onClick2(DialogCustom dialog, View v) {
                        token.cancelPermissionRequest();
                    }
                })
                .withConfirmListener(new DialogCustom.OnDialogClickListener() {
                    @Override
                    public void onClick2(DialogCustom dialog, View v) {
                        token.continuePermissionRequest();
                    }
                })
                .build();
        dialog.show();
        // Set after show(). Every later dismissal also runs token.cancelPermissionRequest(), whichever button was used.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                token.cancelPermissionRequest();
            }
        });
    }

    private static String getPermissionTitle(String per) {
        String title = "";
        // WRITE_EXTERNAL_STORAGE falls through to the READ case because the lone semicolon is an
        // empty statement. WRITE_CONTACTS is reached from READ_CONTACTS the same way. Any other
        // name gets the group-request title.
        switch (per) {
            case Manifest.permission.CAMERA:
                title = "相机权限";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                ;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                title = "sd卡读写权限";
                break;
            case Manifest.permission.READ_CONTACTS:
                ;
            case Manifest.permission.WRITE_CONTACTS:
                title = "获取/添加联系人权限";
                break;
            default:
                title = "组权限申请";
        }
        return title;
    }

    private static String getPermissionMessage(String per) {
        String message = "";
        // Uses the same case layout as getPermissionTitle, so each title pairs with the matching
        // message. The default message names sharing as the feature that is lost.
        switch (per) {
            case Manifest.permission.CAMERA:
                message = "拒绝该权限您将不能使用相机拍照/录像的功能";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                ;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                message = "拒绝该权限您将不能使用sd卡读写文件";
                break;
            case Manifest.permission.READ_CONTACTS:
                ;
            case Manifest.permission.WRITE_CONTACTS:
                message = "拒绝该权限您将不能使用联系人相关功能";
                break;
            default:
                message = "拒绝任何一项权限您将不能使用分享功能";
        }
        return message;
    }

    /**
     * The deny flag of onPermissionDenied carries whether the denial was permanent, since the
     * listeners pass isPermanentlyDenied into it.
     */
    public interface PermissionCallback{
        void onPermissionGranted(final String per);
        void onPermissionDenied(final String per, final boolean deny);
    }
}
