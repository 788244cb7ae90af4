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
        if (report.c()) {
            callback.onPermissionGranted(report.a().toString());
        }else if (report.d()){
            // check if there are denied permissions
            List<PermissionDeniedResponse> responseList = report.b();
            // Each denied entry takes only one path. When response.b() is true, only the snackbar
            // is shown and the callback is not called. Otherwise the callback gets b(), which is
            // then always false.
            for(PermissionDeniedResponse response : responseList){
                if (response.b()){
                    Logger.a("永久的拒绝了的权限-》"+response.a());
                    DexterPermissionsUtil.showSettingsSnackbar(activity, response.a());
                }else {
                    callback.onPermissionDenied(response.a(), response.b());
                }
            }

        }

    }

    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // An empty permission name gives the dialog its default group title and message.
        DexterPermissionsUtil.showPermissionDialog(activity, "", token);
    }
}
