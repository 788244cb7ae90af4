// Stand-in for the unserved Xiaomi game-center SDK: the real-name check's result callback.
package com.xiaomi.gamecenter.sdk.verifyid;

public interface VerifyListener {
    void onVerified();

    void onFailed();
}
