/*
 * Binds the home title bar's left button, title text and right button in initView, which the
 * constructor runs, and exposes them as public fields for the caller to fill in and attach
 * listeners to.
 */
package com.solmera.selviza.main.home.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.common.base.BaseFragmentView;
import com.solmera.selviza.main.R;

/**
 * 首页标题区域View
 */
public class HomeTitleView extends BaseFragmentView {


    public ImageButton leftButton;
    public TextView titleText;
    public ImageButton rightButton;

    public HomeTitleView(View view) {
        super(view);
        initView();
    }

    @Override
    protected void initView() {
        //初始化控件绑定
        leftButton = view.findViewById(R.id.main_title_left_ib);
        titleText = view.findViewById(R.id.main_title_text_tv);
        rightButton = view.findViewById(R.id.main_title_right_ib);
    }
}
