// Stand-in for the unserved Xiaomi game-center SDK: one purchase (the app's order id and amount).
package com.xiaomi.gamecenter.sdk.entry;

import android.text.TextUtils;

public class MiBuyInfo {
    private String cpOrderId;
    private int amount;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && amount > 0;
    }
}
