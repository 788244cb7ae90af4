/*
 * Extends SamplePermissionListener so that each of its three Dexter callbacks is reposted to the
 * main thread before the base handling runs. Whatever thread calls them, the base class's
 * snackbar, dialog and PermissionCallback calls then happen on the UI thread. Each override
 * returns at once without waiting for that work.
 */
package com.common.dexterpermission;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;

public class SampleBackgroundThreadPermissionListener extends SamplePermissionListener {

    /**
     * The handler is bound to the main looper at construction, so the listener can be built on any
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public SampleBackgroundThreadPermissionListener(Activity activity, DexterPermissionsUtil.PermissionCallback callback) {
        super(activity, callback);
    }

    @Override
    public void onPermissionGranted(final PermissionGrantedResponse response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base implementation. A plain call from
                // inside the Runnable would re-enter this override and post again.
                SampleBackgroundThreadPermissionListener.super.onPermissionGranted(response);
            }
        });
    }

    @Override
    public void onPermissionDenied(final PermissionDeniedResponse response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SampleBackgroundThreadPermissionListener.super.onPermissionDenied(response);
            }
        });
    }

    @Override
    public void onPermissionRationaleShouldBeShown(final PermissionRequest permission, final PermissionToken token) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SampleBackgroundThreadPermissionListener.super.onPermissionRationaleShouldBeShown(permission, token);
            }
        });
    }
}
