/*
 * Keeps a fragment's root view and the context taken from it for subclasses. The constructor does
 * not call initView, so each subclass must call it.
 */
package com.common.base;

import android.content.Context;
import android.view.View;

/**
 * 每个绑定Fragment的View
 *
 */
public abstract class BaseFragmentView {
    public Context context;
    public View view;

    public BaseFragmentView(View view) {
        this.view = view;
        this.context = view.getContext();
    }

    /**
     * 初始化view
     */
    protected abstract void initView();
}
