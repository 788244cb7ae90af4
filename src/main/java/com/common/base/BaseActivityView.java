/*
 * Holds an activity for subclasses that bind views inside it. The constructor calls initView, so
 * that runs before any subclass field initializer or constructor body.
 */
package com.common.base;

import android.app.Activity;

/**
 * 每个绑定Activity的View
 */
public abstract class BaseActivityView<T> {

    /**
     * 绑定的Activity
     */
    public Activity activity;

    public BaseActivityView(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 往当前BaseActivityView设置数据
     *
     * @param data 负载和View绑定数据
     */
    protected void bindData(T data) {
    }
}
