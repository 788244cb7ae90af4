/*
 * Holder that takes over an AppCompat activity's toolbar. The constructor checks the activity type
 * and the toolbar id, then installs the toolbar as the support action bar with an up arrow.
 * Subclasses then place custom views, such as title text views, into the toolbar through addView
 * and createTitleView.
 */
package com.common.base.holder;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.common.R;

public abstract class ActivityToolbarHolder extends ActivityHolder {

    protected AppCompatActivity compatActivity;

    public Toolbar toolbar;

    protected ActivityToolbarHolder(Activity activity) {
        super(activity);
        // Construction fails with IllegalArgumentException if the activity is not an
        // AppCompatActivity or its layout has no R.id.toolbar. The content view must therefore
        // already be set when the holder is built.
        if (activity instanceof AppCompatActivity) {
            compatActivity = (AppCompatActivity) activity;
        } else {
            throw new IllegalArgumentException(activity.getLocalClassName() +
                    " must be instanceof ActionBarActivity");
        }

        toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new IllegalArgumentException(activity.getLocalClassName() +
                    " must have a Toolbar with id=toolbar");
        }

        initActionBar((AppCompatActivity) activity);
    }

    private void initActionBar(AppCompatActivity activity) {
        setupActionBar(activity, true);
    }

    /**
     * Public, so callers can redo the setup, for example with the up arrow turned off. The back
     * icon and elevation are applied only when an action bar exists.
     */
    public void setupActionBar(AppCompatActivity activity, boolean displayHomeAsUpEnabled) {
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
            actionBar.setHomeAsUpIndicator(R.drawable.uu_back_icon);
            actionBar.setElevation(10);
        }
    }

    protected void addView(View view) {
        addView(view, false, 0);
    }

    /**
     * Adding a custom view turns off the action bar's own title so the two do not overlap. With
     * stretch true the view spans the full width and is vertically centred; with false it wraps
     * its content and is centred. Each call adds another view, so repeated calls stack views in
     * the toolbar.
     */
    protected void addView(View view, boolean stretch, int rightMargin) {
        ActionBar actionBar = compatActivity.getSupportActionBar();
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
        toolbar.addView(view, params);
    }

    protected TextView createTitleView(CharSequence text, int textSize, int colorRes) {
        // Null or empty text becomes an empty string. textSize is in scale-independent pixels, and
        // colorRes is a colour resource id resolved against the activity.
        text = TextUtils.isEmpty(text) ? "" : text;

        TextView titleView = new TextView(activity);
        titleView.setText(text);
        titleView.setTextSize(textSize);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(ContextCompat.getColor(activity, colorRes));
        return titleView;
    }

    protected TextView createTitleView(CharSequence text) {
        return createTitleView(text, 16, R.color.white);
    }
}
