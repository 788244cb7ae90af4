/*
 * Hosts the payment screen and chooses a fragment from the payment list that the caller put in the
 * launching Intent. The WXMWEB method gets HyWxWapH5Fragment and anything else gets
 * HyWxScanFragment; each is added over the content view with the same bundle as its arguments.
 */
package com.xiaomi.gamecenter.wxwap;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.WindowManager;

import com.xiaomi.gamecenter.wxwap.fragment.HyWxScanFragment;
import com.xiaomi.gamecenter.wxwap.fragment.HyWxWapH5Fragment;
import com.xiaomi.gamecenter.wxwap.model.AppInfo;

import java.util.Arrays;

public class HyWxWappayActivity extends Activity {

    /**
     * Holds whichever fragment this instance added; stays null after recreation, because no
     * fragment is added then.
     */
    private Fragment mCurrentFragment;

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getBundleExtra("_bundle");

        // The array becomes one string such as "[WXMWEB]", so a contains check can match the
        // method name.
        String paymentList = Arrays.toString(((AppInfo) bundle.getSerializable("_appinfo"))
                .getPaymentList());
        // A recreated activity gets its fragment back from the saved state.
        if (paymentList.contains("WXMWEB")) {
            if (savedInstanceState == null) {
                addWapH5Fragment();
            }
            // Runs on every creation in the WXMWEB case, including recreation, unlike the fragment
            // add.
            hideWindow();
        } else if (savedInstanceState == null) {
            addNativeFragment();
        }
    }

    private void addNativeFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        mCurrentFragment = new HyWxScanFragment();
        mCurrentFragment.setArguments(bundle);
        transaction.add(android.R.id.content, mCurrentFragment, "HyWxScanFragment");
        transaction.commit();
    }

    private void addWapH5Fragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        mCurrentFragment = new HyWxWapH5Fragment();
        mCurrentFragment.setArguments(bundle);
        transaction.add(android.R.id.content, mCurrentFragment, "HyWxH5WapFragment");
        transaction.commit();
    }

    /**
     * Sets the width and height in the window's layout params object to zero.
     */
    private void hideWindow() {
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.height = 0;
        param.width = 0;
    }

}
