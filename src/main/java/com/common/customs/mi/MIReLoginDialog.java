/*
 * Asks the user to log in again through a dialog that cannot be dismissed with the back key or an
 * outside touch. Both buttons forward to a ReLoginListener set by the caller, and the subtitle can
 * be replaced once the views exist.
 */
package com.common.customs.mi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.R;

/**
 * 重新登录弹窗
 *
 */

public class MIReLoginDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView subTitleView;
    private TextView cancelView;
    private TextView okView;

    public MIReLoginDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    public MIReLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_relogin_view);
        titleView = findViewById(R.id.mi_relogin_title);
        subTitleView = findViewById(R.id.mi_relogin_sub_title);
        cancelView = findViewById(R.id.mi_relogin_cancle);
        okView = findViewById(R.id.mi_relogin_ok);
        // With both flags off, only the two buttons end the interaction. Neither button dismisses
        // the dialog itself, so the listener must do that if needed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });

    }

    /**
     * Set through setReLoginListener. Both click handlers call it directly, so it must be set
     * before either button is tapped.
     */
    private ReLoginListener listener;
    public interface ReLoginListener{
        public void onConfirm();
        public void onCancel();
    }

    /**
     * 重新登录小米账号的子标题提示信息
     */
    public void setSubTitle(String subTitle){
        // Null or empty text keeps the layout's default subtitle. Call this after show, because
        // subTitleView is only found in onCreate.
        if (!TextUtils.isEmpty(subTitle))
            subTitleView.setText(subTitle);
    }

    /**
     * 添加回调LISTENER
     */
    public void setReLoginListener(MIReLoginDialog.ReLoginListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
