// Stand-in for the unserved Xiaomi game-center SDK: the app's id and key, and the signed-in account.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String appId;
    private String appKey;
    private MiAccountInfo account;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }

    public MiAccountInfo getAccount() {
        return account;
    }
}
