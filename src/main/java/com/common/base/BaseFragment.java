/*
 * Base fragment that records a statistics page start on each resume, against the host activity,
 * and the matching end on each pause.
 */
package com.common.base;

import android.support.v4.app.Fragment;

import com.xiaomi.mistatistic.sdk.MiStatInterface;

/**
 * 基类Fragment 主要用于Fragment统计页面停留
 *
 */
public class BaseFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        MiStatInterface.recordPageStart(getActivity(), "");
    }

    @Override
    public void onPause() {
        super.onPause();
        MiStatInterface.recordPageEnd();
    }
}
