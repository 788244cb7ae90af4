// Stand-in for the unserved Xiaomi WeChat-pay SDK: the H5 pay page (shows nothing here).
package com.xiaomi.gamecenter.wxwap.fragment;

import android.app.Fragment;

public class HyWxWapH5Fragment extends Fragment {
}
