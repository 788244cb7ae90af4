/*
 * Shows a single RecordFragment of type LUCKY under a toolbar titled lucky_record. onCreate
 * inflates the shared toolbar-and-container layout, builds the title holder and then adds the
 * fragment into common_container.
 */
package com.solmera.selviza.main.wo.indianarecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.solmera.selviza.main.R;
import com.teldevio.net.misdk.prefs.UserPrefs;

public class LuckyRecordActivity extends BaseActivity2
{

    private LuckyRecordHolder holder;

    public static Intent newIntent(Context context)
    {
        return new Intent(context, LuckyRecordActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            //设置半透明的flag参数
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // The layout must be in place before LuckyRecordHolder is built, because the holder adds
        // its title view to the inflated toolbar.
        setContentView(R.layout.common_toolbar_fragment_activity);
        this.holder = new LuckyRecordHolder(this);

        // The member id from UserPrefs is passed twice, filling both id arguments of newFragment.
        // IndianaRecordActivity uses the two-argument form of newFragment instead.
        this.addFragment(R.id.common_container, RecordFragment.newFragment(RecordFragment.RecordType.LUCKY, UserPrefs.getInstance().getMid(this), UserPrefs.getInstance().getMid(this)));
    }

    class LuckyRecordHolder extends ActivityToolbarHolder
    {
        protected LuckyRecordHolder(Activity activity)
        {
            super(activity);

            addView(createTitleView(getString(R.string.lucky_record)));
        }
    }
}
