// Stand-in for the unserved Xiaomi game-center SDK: a stored user profile (no fields are read here).
package com.xiaomi.gamecenter.sdk.protocol.pojo;

public class UserProfile {
}
