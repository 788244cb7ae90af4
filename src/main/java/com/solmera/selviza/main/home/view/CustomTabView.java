/*
 * Drives the custom "latest" tab: setType finds the badge and label inside this layout, styles the
 * label like the plain text tabs and shows the type's label, and onToggle then shows or hides the
 * badge. setType must run before onToggle or hideNewBadge, because it assigns the badge view they
 * both touch. Once hideNewBadge has run, the hidden flag turns later onToggle calls into no-ops,
 * so the badge stays gone.
 */
package com.solmera.selviza.main.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.itemfragments.ItemSortType;
import com.solmera.selviza.main.home.listener.ToggleListener;

public class CustomTabView extends FrameLayout implements ToggleListener {

    private ItemSortType tabType;
    private View newBadgeView;
    private boolean hidden;

    public CustomTabView(Context context) {
        super(context);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setType(ItemSortType type) {
        this.tabType = type;
        newBadgeView = findViewById(R.id.tab_latest_new);

        AppCompatCheckedTextView textView =  findViewById(R.id.tab_latest_text);
        // A transparent check mark keeps the checkable view's checked state, which the text-colour
        // selector uses, without drawing any mark.
        textView.setCheckMarkDrawable(new ColorDrawable(Color.TRANSPARENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_mian_menu_text_color));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textView.setText(tabType.getLabel());
    }

    @Override
    public void onToggle(boolean on) {
        // Set only by hideNewBadge and never cleared in this class.
        if (hidden) return;
        newBadgeView.setVisibility(on ? VISIBLE : GONE);
    }

    public void hideNewBadge() {
        hidden = true;
        newBadgeView.setVisibility(GONE);
    }
}
