// Stand-in for the unserved Xiaomi game-center SDK: the web page of the real-name check, with the members
// that the SDK copy's verifyid listeners touch (it shows nothing here).
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Fragment;
import android.webkit.WebView;

public class HyWebFragment extends Fragment {
    WebView webView;
    CancelHandler cancelHandler;

    void setVerifyResultListener(VerifyResultListener listener) {
    }

    interface CancelHandler {
        void cancel();
    }

    static class ViewHolder {
        HyWebFragment fragment;
    }
}
