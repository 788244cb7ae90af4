// Stand-in for the unserved Xiaomi game-center SDK: the exit callback (named by the SDK copy).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
