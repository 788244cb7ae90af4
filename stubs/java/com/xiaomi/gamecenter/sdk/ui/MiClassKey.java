// Stand-in for the unserved Xiaomi game-center SDK: the SDK screens that ActionTransfor starts.
package com.xiaomi.gamecenter.sdk.ui;

public enum MiClassKey {
    LOGIN
}
