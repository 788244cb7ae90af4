// Stand-in for the unserved Xiaomi game-center SDK: the game-center service's sign-in answer (named by the
// SDK copy only).
package com.xiaomi.gamecenter.sdk.entry;

public class LoginResult {
    public int getErrcode() {
        return 0;
    }

    public MiAccountInfo getAccount() {
        return null;
    }
}
