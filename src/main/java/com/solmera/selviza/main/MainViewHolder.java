/*
 * Looks up the main layout's tab bar, content container and background view, and builds the tab
 * views for the bar. Four styled tabs are created, but only home, recently announced and personal
 * center are added, at positions 0, 1 and 2. tabViews holds them in that order, which matches the
 * fragment order MainActivity uses.
 */
package com.solmera.selviza.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.base.holder.ActivityHolder;

public class MainViewHolder extends ActivityHolder {
    public TabLayout tabLayout;
    public FrameLayout contentContainer;
    public View backgroundView;

    /**
     * Has length 3 and follows the order of the tabs added to tabLayout, so the list tab is never
     * in it.
     */
    public AppCompatCheckedTextView[] tabViews;

    public AppCompatCheckedTextView homeTab;
    public AppCompatCheckedTextView recentTab;

    public AppCompatCheckedTextView listTab;
    public AppCompatCheckedTextView personalTab;

    protected MainViewHolder(Activity activity) {
        super(activity);

        tabLayout = activity.findViewById(R.id.db_main_viewpager_title);
        contentContainer = activity.findViewById(R.id.db_main_container);

        backgroundView = activity.findViewById(R.id.main_bg);
        tabViews = new AppCompatCheckedTextView[3];

        homeTab = createTab(activity, activity.getString(R.string.home_page), R.drawable.main_home_radio_bg);
        recentTab = createTab(activity, activity.getString(R.string.recently_announced), R.drawable.main_soon_result_radio_bg);
        listTab = createTab(activity, activity.getString(R.string.list), R.drawable.main_qingdan_radio_bg);
        personalTab = createTab(activity, activity.getString(R.string.personal_center), R.drawable.main_wo_radio_bg);

        // the list tab is created but not added to the tab bar
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[0] = homeTab));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[1] = recentTab));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[2] = personalTab));
    }

    private AppCompatCheckedTextView createTab(Context context, CharSequence text, int imgId) {
        AppCompatCheckedTextView tabView = new AppCompatCheckedTextView(context);
        // A transparent drawable replaces the default check mark, so nothing is drawn for it.
        tabView.setCheckMarkDrawable(new ColorDrawable(Color.TRANSPARENT));
        tabView.setText(text);
        // Text is 10sp with its colour from a colour state list. The icon sits above the text as
        // the top compound drawable, at its intrinsic size.
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextColor(ContextCompat.getColorStateList(context, R.color.jz_common_tab_text_color));
        tabView.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
        return tabView;
    }
}
