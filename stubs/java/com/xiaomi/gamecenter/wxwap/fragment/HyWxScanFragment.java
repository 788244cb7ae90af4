// Stand-in for the unserved Xiaomi WeChat-pay SDK: the scan-to-pay page (shows nothing here).
package com.xiaomi.gamecenter.wxwap.fragment;

import android.app.Fragment;

public class HyWxScanFragment extends Fragment {
}
