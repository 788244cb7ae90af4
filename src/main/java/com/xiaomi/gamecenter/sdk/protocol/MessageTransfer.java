/*
 * Holds a URL provider's URL as the command, plus a payload and a context. Construction fails with
 * IllegalArgumentException when the provider or its URL is null.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

class MessageTransfer {

    protected String command;
    /**
     * The caller's array is kept by reference, so later changes to it show here.
     */
    protected byte[] payload;
    protected Context context;
    protected UrlProvider spec;
    protected int requestId = -1;
    protected int errorCode = Integer.MIN_VALUE;

    public MessageTransfer(Context context, byte[] data, UrlProvider urlSpec) {
        this.context = context;
        if (null != urlSpec && null != urlSpec.getUrl()) {
            spec = urlSpec;
            command = urlSpec.getUrl();
        } else {
            throw new IllegalArgumentException();
        }
        payload = data;
    }

}
