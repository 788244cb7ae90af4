/*
 * Builds a message dialog on the layout common_dialog_custom_view. The setters only store the
 * title, message, button texts, color resource ids, background, custom view and listeners.
 * onCreate runs when the dialog is first created and applies those values once, showing or hiding
 * each view, so values set after that do not appear. The nested builder gathers the same settings
 * with a default cancel label and hands them to a new dialog styled R.style.Dialog. The cancel
 * button always dismisses before its listener runs; the confirm button dismisses only while
 * dismissOnConfirm is true.
 */
package com.common.customs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

/**
 * 自定义弹出类
 */
public class DialogCustom extends Dialog{

    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;
    private LinearLayout contentLayout;
    private LinearLayout backgroundLayout;

    private String title;
    /**
     * The color fields hold color resource ids, not color values, and 0 or any non-positive id
     * keeps the layout's own color.
     */
    private int titleColor;
    private String message;
    private int messageColor;

    private String confirmText;
    private int confirmColor;
    private OnDialogClickListener confirmListener;

    private String cancelText;
    private int cancelColor;

    private OnDialogClickListener cancelListener;
    private View customView;
    private Context context;
    /**
     * Drawable resource id for the background view; 0 keeps the layout's background.
     */
    private int backgroundRes;
    /**
     * When false, the confirm button leaves the dialog open, and its listener can close it through
     * the dialog it receives.
     */
    private boolean dismissOnConfirm = true;

    public DialogCustom(Context context) {
        super(context);
        this.context = context;
    }

    public DialogCustom(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after setContentView, which is why the setters store values and
        // this method applies them.
        setContentView(R.layout.common_dialog_custom_view);

        titleView = findViewById(R.id.common_dialog_tv_title);
        messageView = findViewById(R.id.common_dialog_tv_message);
        cancelButton = findViewById(R.id.common_dialog_bt_Cancel);
        confirmButton = findViewById(R.id.common_dialog_bt_Confirm);
        contentLayout = findViewById(R.id.common_dialog_ll_view);
        backgroundLayout = findViewById(R.id.common_dialog_bgview);

        if(backgroundRes>0)
            backgroundLayout.setBackgroundResource(backgroundRes);

        // An empty or null title hides the title view rather than showing a blank row.
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            if(titleColor>0)
                titleView.setTextColor(ContextCompat.getColor(context, titleColor));
        }

         if(TextUtils.isEmpty(message)){
             messageView.setVisibility(View.GONE);
         }else{
             messageView.setVisibility(View.VISIBLE);
             messageView.setText(message);
            if(messageColor>0)
                messageView.setTextColor(ContextCompat.getColor(context, messageColor));
         }


        // The cancel button is hidden when its text is empty or null, which is how
        // hideCancelText(true) removes it.
        if(TextUtils.isEmpty(cancelText)){
            cancelButton.setVisibility(View.GONE);
        }else{
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            if(cancelColor>0)
                cancelButton.setTextColor(ContextCompat.getColor(context, cancelColor));
        }


        // The confirm button is never hidden; with no confirm text it keeps the label from the
        // layout.
        if(!TextUtils.isEmpty(confirmText)){
            confirmButton.setText(confirmText);
            if(confirmColor>0)
                confirmButton.setTextColor(ContextCompat.getColor(context, confirmColor));
        }

       // customView becomes a child of contentLayout, so it must have no parent yet, or addView
       // throws IllegalStateException.
       if(customView!=null){
           contentLayout.setVisibility(View.VISIBLE);
           contentLayout.addView(customView);
       }


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss comes first, so the listener runs while the dialog is already closing
                // and cannot keep it open.
                dismiss();
                if(cancelListener!=null)
                    cancelListener.onClick2(DialogCustom.this,view);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dismissOnConfirm)
                    dismiss();
                if(confirmListener!=null)
                    confirmListener.onClick2(DialogCustom.this,view);
            }
        });
    }


    /** 按钮点击监听 */
    public interface OnDialogClickListener{
        /**
         * Gets the dialog as well as the clicked view, so one listener can serve several dialogs
         * or dismiss the dialog itself.
         */
        void onClick2(DialogCustom custom,View view);
    }

    public void setCancelListener(OnDialogClickListener listener){
        cancelListener = listener;
    }

    public void setConfirmListener(OnDialogClickListener listener){
        confirmListener = listener;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument picks this method, which only
     * stores the text for the custom title view and leaves the window title alone.
     */
    public void setTitle(String title){
        this.title = title;
    }

    public void setTitleColor(int color){
        titleColor = color;
    }

    public void setMessage(String msg){
        message =msg;
    }

    public void setMessageColor(int color){
        messageColor =color;
    }

    public void setConfirmText(String msg){
        confirmText =msg;
    }

    public void setConfirmColor(int color){
        confirmColor = color;
    }

    public void setCancelText(String msg){
        cancelText =msg;
    }

    public void setCancelColor(int color){
        cancelColor = color;
    }

    public void setCustomView(View view){
        customView = view;
    }

    public void setBackgroundRes(int res){
        backgroundRes = res;
    }

    public void setDismissOnConfirm(boolean dismissOnConfirm) {
        this.dismissOnConfirm = dismissOnConfirm;
    }

    public static class Bulider{
        private OnDialogClickListener cancelListener;
        private OnDialogClickListener confirmListener;

        private Context context;

        private String title;
        private int titleColor;

        private String message;
        private int messageColor;

        private String confirmText;
        private int confirmColor;

        /**
         * Holds a default cancel label, so built dialogs show a cancel button unless
         * hideCancelText(true) clears it.
         */
        private String cancelText="取消";
        private int cancelColor;

        private int backgroundRes;
        private View customView;

        private boolean dismissOnConfirm = true;//是否在点击确认按钮后消失

        public Bulider(Context context){
            this.context =context;
        }

        public Bulider withCancelListener(OnDialogClickListener cancelListener){
            this.cancelListener = cancelListener;
            return this;
        }

        public Bulider withConfirmListener(OnDialogClickListener confirmListener){
            this.confirmListener = confirmListener;
            return this;
        }

        public Bulider withTitle(String title){
            this.title = title;
            return this;
        }

        public Bulider withTitleColor(int titleColor){
            this.titleColor = titleColor;
            return this;
        }

        public Bulider withMessage(String message){
            this.message = message;
            return this;
        }

        public Bulider withMessageColor(int messageColor){
            this.messageColor = messageColor;
            return this;
        }

        public Bulider withConfirmColor(int confirmColor){
            this.confirmColor = confirmColor;
            return this;
        }

        /**
         * Passing false keeps the current text and does not restore a label already cleared.
         */
        public Bulider hideCancelText(boolean isHide){
            if(isHide)
                cancelText=null;
            return this;
        }

        public  Bulider withCancelColor(int cancelColor){
            this.cancelColor = cancelColor;
            return this;
        }

        public DialogCustom build(){
            // Each builder value is copied into the new dialog through its setters. Nothing
            // reaches the views until the dialog is shown and onCreate runs.
            DialogCustom dialog=new DialogCustom(context,R.style.Dialog);
            dialog.setCancelColor(cancelColor);
            dialog.setCancelText(cancelText);
            dialog.setCancelListener(cancelListener);
            dialog.setConfirmColor(confirmColor);
            dialog.setConfirmText(confirmText);
            dialog.setConfirmListener(confirmListener);
            dialog.setCustomView(customView);
            dialog.setMessage(message);
            dialog.setMessageColor(messageColor);
            dialog.setTitle(title);
            dialog.setTitleColor(titleColor);
            dialog.setBackgroundRes(backgroundRes);
            dialog.setDismissOnConfirm(dismissOnConfirm);
            return dialog;
        }


    }

}
