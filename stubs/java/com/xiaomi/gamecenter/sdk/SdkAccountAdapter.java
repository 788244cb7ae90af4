// Stand-in for the unserved Xiaomi game-center SDK: the account-mode switches that the SDK copy reads.
package com.xiaomi.gamecenter.sdk;

class SdkAccountAdapter {
    boolean isServiceExitEnabled() {
        return false;
    }

    boolean isLocalLoginEnabled() {
        return false;
    }

    boolean isServiceLoginEnabled() {
        return false;
    }

    boolean isLoggedIn() {
        return false;
    }

    boolean isInitialized() {
        return false;
    }
}
