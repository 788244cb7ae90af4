/*
 * Base holder that keeps the toolbar whose menu items subclasses look up.
 */
package com.common.base.holder;

import android.support.v7.widget.Toolbar;

public abstract class BaseMenuHolder {

    private Toolbar toolbar;

    public BaseMenuHolder(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
