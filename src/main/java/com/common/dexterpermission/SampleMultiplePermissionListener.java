package com.common.dexterpermission;

import android.app.Activity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;

import java.util.List;

public class SampleMultiplePermissionListener implements MultiplePermissionsListener {

    private final DexterPermissionsUtil.PermissionCallback callback;
    private Activity activity;

    public SampleMultiplePermissionListener(Activity activity, DexterPermissionsUtil.PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // check if all permissions granted
        if (report.areAllPermissionsGranted()) {
            callback.onPermissionGranted(report.getGrantedPermissionResponses().toString());
        }else if (report.isAnyPermissionPermanentlyDenied()){
            // check if there are denied permissions
            List<PermissionDeniedResponse> responseList = report.getDeniedPermissionResponses();
            // Each denied entry takes only one path. When response.isPermanentlyDenied() is true, only the snackbar
            // is shown and the callback is not called. Otherwise the callback gets isPermanentlyDenied(), which is
            // then always false.
            for(PermissionDeniedResponse response : responseList){
                if (response.isPermanentlyDenied()){
                    Logger.d("永久的拒绝了的权限-》"+response.getPermissionName());
                    DexterPermissionsUtil.showSettingsSnackbar(activity, response.getPermissionName());
                }else {
                    callback.onPermissionDenied(response.getPermissionName(), response.isPermanentlyDenied());
                }
            }

        }

    }

    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // An empty permission name gives the dialog its default group title and message.
        DexterPermissionsUtil.showPermissionDialog(activity, "", token);
    }
}
