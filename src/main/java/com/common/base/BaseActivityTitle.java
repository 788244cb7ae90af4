/*
 * Binds a custom title bar in the activity's layout. It looks up the back button, the title text
 * and two right-side views by id, makes the back button finish the activity, and sets the title
 * text.
 */
package com.common.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.common.R;
import com.common.view.util.TextViewUtil;

/**
 * 顶部自定义导航条
 */
public class BaseActivityTitle extends BaseActivityView {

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

    /**
     * 自定义顶部导航条右侧的图标ImageButton
     */
    public ImageButton rightImageButton;

    public BaseActivityTitle(Activity activity) {
        super(activity);
        initView();
    }

    @Override
    protected void initView() {
        //初始化自定义导航条控件
        rightButton = activity.findViewById(R.id.activity_title_right_ib);
        titleText = activity.findViewById(R.id.activity_title_text);
        rightText = activity.findViewById(R.id.activity_title_right_tv);
        rightImageButton = activity.findViewById(R.id.activity_title_right_iv);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    /**
     * 设置顶部导航条的标题
     *
     * @param title 标题文字内容
     */
    public void setTitle(String title) {
        TextViewUtil.setTextSafely(titleText, title);
    }
}
