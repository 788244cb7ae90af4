// Stand-in for the unserved Xiaomi game-center SDK: the real-name page's result callback.
package com.xiaomi.gamecenter.sdk.verifyid;

interface VerifyResultListener {
    void onVerified();

    void onFailed();
}
