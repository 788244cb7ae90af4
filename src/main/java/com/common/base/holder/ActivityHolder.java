/*
 * Base holder that stores the activity its subclasses work with.
 */
package com.common.base.holder;

import android.app.Activity;

public abstract class ActivityHolder {

    protected Activity activity;

    protected ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
