/*
 * Shown after an order address has been saved, with a success title and two ways onward: back to
 * the main screen or to the record list, each opened through the shared transition helper.
 */
package com.solmera.selviza.main.wo.info.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.utils.TransitionUtils;
import com.solmera.selviza.main.MainActivity;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.indianarecord.IndianaRecordActivity;

public class ConfrimAddressActivity extends BaseActivity2 {

    public static Intent createIntent(Context context) {
        return new Intent(context, ConfrimAddressActivity.class);
    }

    private ConfirmViewHolder viewHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confrim_address);

        viewHolder = new ConfirmViewHolder(this);
    }

    /**
     * Both handlers start the next screen without finishing this one.
     */
    public void onClickGoingJoin(View view) {
        TransitionUtils.startActivity(this, view, MainActivity.createIntent(this, 0));
    }

    public void onClickJoinRecord(View view) {
        TransitionUtils.startActivity(this, view, IndianaRecordActivity.newIntent(this, 0));
    }

    class ConfirmViewHolder extends ActivityToolbarHolder {

        ConfirmViewHolder(Activity activity) {
            super(activity);
            addView(createTitleView(getString(R.string.submit_success)));
        }
    }
}
