/*
 * Binds the custom title bar inside a fragment's view and makes its back button finish the
 * supplied activity. The base constructor does not call initView, so this constructor calls it
 * after storing the activity.
 */
package com.common.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.common.R;

/**
 * 顶部自定义导航条
 */
public class BaseFragmentTitle extends BaseFragmentView {

    /**
     * 自定义顶部导航条的返回图标
     */
    public ImageButton rightButton;

    /**
     * 自定义顶部导航条的标题
     */
    public TextView titleText;

    /**
     * 自定义顶部导航条右侧的文字TextView
     */
    public TextView rightText;

    public Activity activity;

    public BaseFragmentTitle(View view, Activity activity) {
        super(view);
        this.activity = activity;
        initView();
    }

    @Override
    protected void initView() {
        //初始化自定义导航条控件
        rightButton = view.findViewById(R.id.activity_title_right_ib);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity may be null, in which case tapping the button does nothing.
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        titleText = view.findViewById(R.id.activity_title_text);

        rightText = view.findViewById(R.id.activity_title_right_tv);
    }
}
