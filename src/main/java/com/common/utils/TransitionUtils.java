/*
 * Starts activities from an Activity in three ways: plainly, with a scale-up from a tapped view,
 * or for a result. Every method passes straight to the platform and keeps no state.
 */
package com.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

public class TransitionUtils {

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * The new screen grows out of the tapped view.
     */
    public static void startActivity(Activity activity, View view, Intent intent) {
        // The start rect is the view's own bounds, from (0,0) to its width and height, so a 200x80
        // view grows out of a 200x80 box.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * Starts the screen for a result, which comes back to activity's onActivityResult under
     * requestCode.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
