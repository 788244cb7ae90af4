// Stand-in for the unserved Xiaomi game-center SDK: a server answer (reads nothing here).
package com.xiaomi.gamecenter.sdk.protocol;

import org.json.JSONObject;

public class MessageResponse {
    public MessageResponse(JSONObject json) {
    }
}
