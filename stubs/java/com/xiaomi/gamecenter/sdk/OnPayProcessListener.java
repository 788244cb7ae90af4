// Stand-in for the unserved Xiaomi game-center SDK: the billing result callback.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
