// Stand-in for the unserved Xiaomi Alipay SDK: its stored sign-in token (none here).
package com.xiaomi.gamecenter.alipay.model;

import android.content.Context;

public class TokenManager {
    private static final TokenManager instance = new TokenManager();

    public static TokenManager getInstance() {
        return instance;
    }

    public void deleteToken(Context context) {
    }
}
