/*
 * Base activity that handles runtime permission requests and page-duration statistics.
 * requestPermission either calls onPermissionGranted at once or asks the system. The system's
 * answer comes back through onRequestPermissionsResult, which matches it to the Permission enum by
 * request code. It then calls the granted hook or, after a denial the system will no longer prompt
 * for, shows a dialog whose buttons lead to onPermissionRefused. onResume and onPause bracket each
 * visible period with a statistics start and end record.
 */
package com.common.base;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

/**
 * 基类Activity
 *
 */
public class BaseActivity extends AppCompatActivity {


    /**
     * 获取自身实例
     *
     * @return 返回BaseActivity
     */
    public BaseActivity getSelf() {
        // Returns the activity itself, which is handy inside anonymous listeners where this would
        // refer to the listener.
        return BaseActivity.this;
    }

    /**
     * 获取指定权限，已拥有该权限时直接回调 onPermissionGranted(Permission permission)，否则发起权限申请
     *
     * @param permission 要申请的权限
     */
    public void requestPermission(Permission permission) {
        // The check uses the application context. When the permission is already granted, the hook
        // runs synchronously and no system prompt appears. Otherwise the answer arrives later in
        // onRequestPermissionsResult under the enum's request code.
        if (ContextCompat.checkSelfPermission(this.getApplication(), permission.permissionName) == PackageManager.PERMISSION_GRANTED) {
            Logger.d("\u62e5\u6709\u8be5\u6743\u9650");
            onPermissionGranted(permission);
        } else {
            ActivityCompat.requestPermissions(BaseActivity.this,
                    new String[]{permission.permissionName}, permission.requestCode);
        }
    }

    /**
     * 指定权限被申请成功时触发
     *
     * @param permission 被申请成功的权限
     */
    public void onPermissionGranted(Permission permission) {
    }

    /**
     * 指定权限被取消掉时触发
     *
     * @param permission 被取消的权限
     */
    public void onPermissionRefused(Permission permission) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限请求被中断时结果数组为空
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // Only the first entry is read, since requestPermission asks for exactly one permission
        // per request.
        String requiredPermission = permissions[0];
        int permissionResult = grantResults[0];
        Logger.d(requiredPermission + "<-\u6743\u9650\u8bf7\u6c42\u7ed3\u679c->" + permissionResult);


        //摄像头权限
        if (requestCode == Permission.CAMERA.requestCode) {
            // The permission name is compared as well, so a matching code with a different name is
            // treated the same as a denial.
            if (TextUtils.equals(requiredPermission, Permission.CAMERA.permissionName) && permissionResult == PackageManager.PERMISSION_GRANTED) {
                //用户同意使用permission
                onPermissionGranted(Permission.CAMERA);
            } else {
                // 用户拒绝使用permission
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Permission.CAMERA.permissionName)) {
                    showPermissionDialog(Permission.CAMERA);
                }
            }
        }
    }

    /**
     * Shows the permission's rationale text. Both buttons call onPermissionRefused, so the
     * subclass gets the same callback whichever one is pressed. Dismissing the dialog with the
     * back key gives no callback.
     */
    private void showPermissionDialog(final Permission permission) {
        new AlertDialog
                .Builder(BaseActivity.this)
                .setMessage(permission.rationale)
                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPermissionRefused(permission);
                    }
                })
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPermissionRefused(permission);
                    }
                }).create().show();
    }

    /**
     * Each constant ties a manifest permission to the request code passed to requestPermissions
     * and the message shown by showPermissionDialog. A new constant reaches the hooks through
     * onRequestPermissionsResult only if it gets its own branch there.
     */
    public enum Permission {
        CAMERA(android.Manifest.permission.CAMERA, 512, "\u8be5\u529f\u80fd\u9700\u8981\u8d4b\u4e88\u8bbf\u95ee\u62cd\u7167\u7684\u6743\u9650\uff0c\u4e0d\u5f00\u542f\u5c06\u65e0\u6cd5\u6b63\u5e38\u5de5\u4f5c\uff01");

        public String permissionName;
        public int requestCode;
        public String rationale;

        Permission(String permissionName, int requestCode, String rationale) {
            this.permissionName = permissionName;
            this.requestCode = requestCode;
            this.rationale = rationale;
        }
    }

    /**
     * 添加Fragment到容器
     *
     * @param containerId Fragment容器ID
     * @param fragment    Fragment
     */
    protected void addFragment(@NonNull int containerId, @NonNull Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with recordPageEnd in onPause, so each visible period of the activity is measured
        // once.
        MiStatInterface.recordPageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MiStatInterface.recordPageEnd();
    }

}
