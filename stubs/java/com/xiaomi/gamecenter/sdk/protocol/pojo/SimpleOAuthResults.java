// Stand-in for the unserved Xiaomi game-center SDK: stored OAuth results (no fields are read here).
package com.xiaomi.gamecenter.sdk.protocol.pojo;

public class SimpleOAuthResults {
}
