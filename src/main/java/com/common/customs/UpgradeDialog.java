/*
 * Dialog offering an app upgrade, with an optional title and message and one or two buttons. The
 * setters only store values, which onCreate reads when the dialog is first shown, so they must be
 * called before that. Each button click also records a count event through MiStatInterface. In
 * single-button mode the cancel button is hidden and dismiss does nothing, so calls to dismiss,
 * including the one from the ok button, leave the dialog open.
 */
package com.common.customs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.R;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

public class UpgradeDialog extends Dialog {

    private TextView titleView, contentView, cancelButton, okButton;
    private String title, content;
    /**
     * Only values above 0 are resolved as color resources in onCreate; the default 0 keeps the
     * layout's colors.
     */
    private int titleColor, contentColor, cancelButtonColor, okButtonColor;
    private OnButtonClickListener cancelListener, okListener;
    private boolean dismissOnOk = true;
    private boolean singleButton;
    private FrameLayout.LayoutParams okParams;
    private Context context;

    public UpgradeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpgradeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_layout);
        titleView = findViewById(R.id.upgrade_title);
        contentView = findViewById(R.id.upgrade_content);
        cancelButton = findViewById(R.id.upgrade_cancel_button);
        okButton = findViewById(R.id.upgrade_ok_button);

        // A null or empty title hides the title view; the same rule applies to the content below.
        if (TextUtils.isEmpty(title)) titleView.setVisibility(View.GONE);
        else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            if (titleColor > 0) titleView.setTextColor(ContextCompat.getColor(context, titleColor));
        }

        if (TextUtils.isEmpty(content)) contentView.setVisibility(View.GONE);
        else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
            if (contentColor > 0)
                contentView.setTextColor(ContextCompat.getColor(context, contentColor));
        }

        if(singleButton){
            cancelButton.setVisibility(View.GONE);
            // The cast requires the ok button's parent in the layout to be a FrameLayout. The
            // params are changed in place, so the button moves to the centre once the cancel
            // button is gone.
            okParams = (FrameLayout.LayoutParams) okButton.getLayoutParams();
            okParams.gravity = Gravity.CENTER;
        }else{
            if (cancelButtonColor > 0)
                cancelButton.setTextColor(ContextCompat.getColor(context, cancelButtonColor));
            cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and the click is recorded
                    // after it.
                    dismiss();
                    if (cancelListener != null) cancelListener.onClick(UpgradeDialog.this, v);
                    MiStatInterface.recordCountEvent("update_app_next", "click");
                }
            });
        }

        if (okButtonColor > 0)
            okButton.setTextColor(ContextCompat.getColor(context, okButtonColor));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissOnOk starts true, so the ok button closes a two-button dialog before its
                // listener runs.
                if (dismissOnOk) dismiss();
                if (okListener != null) okListener.onClick(UpgradeDialog.this, v);
                MiStatInterface.recordCountEvent("update_app_now", "click");
            }
        });
    }

    public void setCancelListener(OnButtonClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkListener(OnButtonClickListener okListener) {
        this.okListener = okListener;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setContentText(String content) {
        this.content = content;
    }

    /**
     * okButton and cancelButton are only assigned in onCreate, so these getters throw
     * NullPointerException before the dialog has been created.
     */
    public int getOkButtonId() {
        return okButton.getId();
    }

    public int getCancelButtonId() {
        return cancelButton.getId();
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    @Override
    public void dismiss() {
        // The close event is recorded only when the dialog is actually dismissed.
        if(!singleButton){
            super.dismiss();
            MiStatInterface.recordCountEvent("update_app_pager_view", "close");
        }
    }

    public interface OnButtonClickListener {
        void onClick(UpgradeDialog dialog, View view);
    }
}
