/*
 * Full-width popup shown at the bottom of the screen, with content supplied by subclasses. The
 * constructor gets an inflater, asks createContentView for the view, configures the window around
 * that view, and then hands it to initView.
 */
package com.common.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    protected LayoutInflater inflater;
    protected Context context;
    protected View contentView;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // These abstract calls run from the superclass constructor, so a subclass's
        // createContentView and initView execute before that subclass's own field initializers.
        contentView = createContentView(inflater);
        initPopup();
        initView(contentView);
    }

    private void initPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Semi-transparent black background. Together with the focusable and outside-touchable
        // settings, it lets a tap outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setOutsideTouchable(true);

        // A tap on the content's root view dismisses the popup. Child views that have their own
        // click listeners handle their own taps.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePopupWindow.this.dismiss();
            }
        });
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    protected abstract View createContentView(LayoutInflater inflater);

    protected abstract void initView(View contentView);
}
