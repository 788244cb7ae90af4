/*
 * Abstract fragment that runs two subclass hooks right after its view is created.
 */
package com.solmera.selviza.main;

import android.os.Bundle;
import android.view.View;

import com.common.base.BaseFragment;

/**
 * 主模块基类Fragment：View创建后先初始化View，再绑定事件
 *
 */
public abstract class BaseMainFragment2 extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call comes first so that BaseFragment's own handling runs before the hooks.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Runs after initView, so listeners can attach to the views it has set up.
        initEvents();
    }

    /**
     * 初始化View
     */
    protected abstract void initView(View view);

    /**
     * 绑定事件
     */
    protected abstract void initEvents();
}
