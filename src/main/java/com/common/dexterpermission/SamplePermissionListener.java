package com.common.dexterpermission;

import android.app.Activity;
import android.util.Log;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class SamplePermissionListener implements PermissionListener {

    private final DexterPermissionsUtil.PermissionCallback callback;
    private Activity activity;

    public SamplePermissionListener(Activity activity, DexterPermissionsUtil.PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        Log.d("SampleListener====>", "调用了通过方法。。。");
        callback.onPermissionGranted(response.getPermissionName());
    }


    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Log.d("SampleListener====>", "调用了拒绝方法。。。");
        // When isPermanentlyDenied() is true only the settings snackbar appears, with no callback. Otherwise the
        // callback always receives false as its second argument.
        if (response.isPermanentlyDenied()){
            DexterPermissionsUtil.showSettingsSnackbar(activity, response.getPermissionName());
        }else
            callback.onPermissionDenied(response.getPermissionName(), response.isPermanentlyDenied());
    }


    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // The single permission's getName() value picks the title and message. Unknown names get the
        // default group wording.
        DexterPermissionsUtil.showPermissionDialog(activity, permission.getName(), token);
    }
}
