/*
 * Callback receiving an int state with a message, plus message-only updates.
 */
package com.xiaomi.gamecenter.sdk.pay;

/**
 * 支付结果返回接口
 */
public interface PayCallback {

    public void onResult(int errstate, String msg);

    public void onUpdate(String msg);
}
