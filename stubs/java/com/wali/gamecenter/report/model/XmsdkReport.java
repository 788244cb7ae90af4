// Stand-in for the unserved Xiaomi report library: one SDK report (send sends nothing here).
package com.wali.gamecenter.report.model;

import android.content.Context;

import com.wali.gamecenter.report.ReportType;

public class XmsdkReport {
    public String ver;
    public String index;
    public String jarver;

    public XmsdkReport(Context context) {
    }

    public void setClient(String client) {
    }

    public void setUid(String uid) {
    }

    public void setAppid(String appid) {
    }

    public void setCID(String cid) {
    }

    public void setCpChannel(String channel) {
    }

    public void setType(ReportType type) {
    }

    public void setMd5imei(String md5imei) {
    }

    public void setNum(String num) {
    }

    public EXT getExt() {
        return null;
    }

    public void send() {
    }
}
