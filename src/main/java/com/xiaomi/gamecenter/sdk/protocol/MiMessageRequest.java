/*
 * Request base that adds a random nonce unless withoutAuth is set, then adds a millisecond
 * timestamp to the parameter list.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import cn.com.wali.basetool.utils.MD5;

import java.util.Calendar;
import java.util.UUID;

abstract class MiMessageRequest extends MessageRequest {

    public MiMessageRequest(Context context, UrlProvider urlSpec, MessageMethod httpMethod, boolean withoutAuth) {
        super(urlSpec, httpMethod);
        if(!withoutAuth){
            super.addParam(ProDefine.nonceKey, generateNonce());      
        }
        super.addParam(ProDefine.timestampKey, String.valueOf(Calendar.getInstance().getTimeInMillis()));
    }

    /**
     * 生成随机标识
     * @return  随机UUID的MD5
     */
    private String generateNonce() {
        // MD5 of a fresh random UUID string, so each request gets its own nonce.
        return MD5.getMD5(UUID.randomUUID().toString().getBytes());
    }
}
