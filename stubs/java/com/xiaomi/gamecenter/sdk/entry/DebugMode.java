// Stand-in for the unserved Xiaomi game-center SDK: the server mode (named by the SDK copy only).
package com.xiaomi.gamecenter.sdk.entry;

public enum DebugMode {
    ONLINE
}
