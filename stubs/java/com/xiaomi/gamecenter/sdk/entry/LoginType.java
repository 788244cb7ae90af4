// Stand-in for the unserved Xiaomi game-center SDK: the sign-in kind (named by the SDK copy only).
package com.xiaomi.gamecenter.sdk.entry;

public class LoginType {
}
