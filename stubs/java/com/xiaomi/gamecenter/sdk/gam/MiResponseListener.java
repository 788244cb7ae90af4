// Stand-in for the unserved Xiaomi game-center SDK: a server status callback.
package com.xiaomi.gamecenter.sdk.gam;

public interface MiResponseListener {
    void onResponseStatus(int status, String message);
}
