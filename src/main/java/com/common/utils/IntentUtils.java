/*
 * Hands URLs to other apps through an implicit view intent.
 */
package com.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * Opens the url in whichever app handles it, outside this app; shows failText when none can.
     */
    public static void openUrl(Context context, String url, String failText) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an Activity, such as the application, has no task to start into,
        // so the intent needs a new task or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, failText);
        }
    }
}
