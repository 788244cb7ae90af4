// Stand-in for the unserved Xiaomi game-center SDK: the card billing result callback (named by the SDK copy).
package com.xiaomi.gamecenter.sdk;

public interface OnCardPayProcessListener {
    void finishCardPayProcess(int code);
}
