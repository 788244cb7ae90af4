/*
 * Wraps the JSON reply to the service-token verification request and leaves all parsing to
 * MessageResponse.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import com.xiaomi.gamecenter.sdk.protocol.MessageResponse;

import org.json.JSONObject;

public final class MessageResponse_VerfiyServiceToken extends MessageResponse {

    public MessageResponse_VerfiyServiceToken(JSONObject pJsObject) {
        super(pJsObject);
    }
}
