/*
 * A LinearLayout that fills itself with the mi_progress_view layout in every constructor and keeps
 * a reference to its message text view.
 */
package com.common.customs.mi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

public class MiProgressView extends LinearLayout {

    private TextView messageView;

    public MiProgressView(Context context) {
        super(context);
        initView(context);
    }

    public MiProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MiProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children. The returned view is
        // therefore this layout, and the lookup searches inside it.
        View view = inflater.inflate(R.layout.mi_progress_view, this);
        messageView = view.findViewById(R.id.x_progress_tv_message);
    }

}
