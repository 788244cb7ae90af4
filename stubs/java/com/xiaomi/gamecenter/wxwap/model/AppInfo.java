// Stand-in for the unserved Xiaomi WeChat-pay SDK: the app facts handed to the pay screen.
package com.xiaomi.gamecenter.wxwap.model;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private String appid;
    private String appkey;
    private int callId;
    private String[] paymentList;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setPaymentList(String[] paymentList) {
        this.paymentList = paymentList;
    }

    public String[] getPaymentList() {
        return paymentList;
    }
}
