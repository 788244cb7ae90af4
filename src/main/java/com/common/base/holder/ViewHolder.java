/*
 * Base holder that stores a root view for subclasses to search.
 */
package com.common.base.holder;

import android.view.View;

public class ViewHolder {
    protected View view;

    protected ViewHolder(View view) {
        this.view = view;
    }
}
