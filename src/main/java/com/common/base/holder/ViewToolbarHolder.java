/*
 * Toolbar helper for a layout held as a view rather than an activity. It finds the toolbar by id,
 * can install it as an AppCompat activity's action bar with a chosen up icon, and builds title
 * text and image views to place in it. Nothing is checked at construction, so toolbar is null when
 * the layout lacks R.id.toolbar.
 */
package com.common.base.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;

public class ViewToolbarHolder extends ViewHolder {

    public Toolbar toolbar;

    protected ViewToolbarHolder(View view) {
        super(view);
        toolbar = view.findViewById(R.id.toolbar);
    }

    public void setupActionBar(Activity activity, int leftIcon, boolean displayHomeAsUpEnabled) {
        // Activities that are not an AppCompatActivity are ignored without any error. For the
        // rest, the toolbar becomes the support action bar before its options are set.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            compatActivity.setSupportActionBar(toolbar);
            compatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
            compatActivity.getSupportActionBar().setElevation(10);
            compatActivity.getSupportActionBar().setHomeAsUpIndicator(leftIcon);
        }
    }

    public void addView(AppCompatActivity activity, View view) {
        addView(activity, view, false, 0);
    }

    /**
     * Same placement rules as ActivityToolbarHolder.addView, except that the left margin is set to
     * 0. The action bar title is hidden when an action bar exists, so the added view takes its
     * place.
     */
    public void addView(AppCompatActivity activity, View view, boolean stretch, int rightMargin) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        Toolbar.LayoutParams params;
        if (stretch) {
            params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL);
        } else {
            params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
        }
        params.rightMargin = rightMargin;
        params.leftMargin=0;
        toolbar.addView(view, params);
    }

    /**
     * Unlike ActivityToolbarHolder.createTitleView, this passes the text through unchanged, and
     * its default overload uses 18sp instead of 16sp.
     */
    public TextView createTitleView(Context context, CharSequence text, int textSize, int colorRes) {
        TextView titleView = new TextView(context);
        titleView.setText(text);
        titleView.setTextSize(textSize);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(ContextCompat.getColor(context, colorRes));
        return titleView;
    }

    public TextView createTitleView(Context context, CharSequence text) {
        return createTitleView(context, text, 18, R.color.white);
    }

    public ImageView createImageView(Context context, int res) {
        ImageView imageView = new ImageView(context);
        // CENTER_INSIDE scales the image down to fit without cropping and never enlarges it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(res);
        return imageView;
    }
}
