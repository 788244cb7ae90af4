// Stand-in for the unserved Xiaomi game-center SDK: the HTTP method of its requests.
package com.xiaomi.gamecenter.sdk.protocol;

public enum MessageMethod {
    GET
}
