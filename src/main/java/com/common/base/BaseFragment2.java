/*
 * Fragment base that splits setup into hooks. Once the view exists, initView binds it and
 * afterViewCreated may work with it. Later, when the host activity is created, initData runs.
 */
package com.common.base;

import android.os.Bundle;
import android.view.View;

/**
 * 基类Fragment
 *
 */
public abstract class BaseFragment2 extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment lifecycle calls onViewCreated before onActivityCreated, so initData can
        // rely on initView having bound the views.
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        afterViewCreated();
    }

    /**
     * 实现类中操作View的方法
     */
    protected void afterViewCreated() {

    }

    /**
     * 初始化View，抽象中，实例化一个ViewHolder或者 ButterKnife.bind(this,view);
     *
     * @param view {@link #onViewCreated}
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();

}
