/*
 * Builds its content in onCreate, which runs the first time the dialog is shown. The last message
 * is kept in a field, so a message set before then is applied at that point.
 */
package com.common.customs.mi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.R;

/**
 * Progress dialog around MiProgressView: a spinner over the message, the spinner alone when the
 * message is empty.
 */
public class MIProgressDialog extends Dialog {

    private String message;
    private TextView messageView;

    public MIProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new MiProgressView(getContext());
        setContentView(view);
        // This is null when MiProgressView has no view with this id. setMessage then only stores
        // the text.
        messageView = view.findViewById(R.id.x_progress_tv_message);
        setMessage(message);
    }

    /**
     * Takes effect at once when the dialog is already created, else when it is.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the text view, so the spinner stands alone.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
