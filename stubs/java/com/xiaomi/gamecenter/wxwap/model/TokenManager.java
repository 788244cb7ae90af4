// Stand-in for the unserved Xiaomi WeChat-pay SDK: its stored sign-in token (none here).
package com.xiaomi.gamecenter.wxwap.model;

import android.content.Context;

public class TokenManager {
    private static final TokenManager instance = new TokenManager();

    public static TokenManager getInstance() {
        return instance;
    }

    public Token getToken(Context context) {
        return null;
    }

    public void deleteToken(Context context) {
    }

    public boolean save2File(Context context, String token) {
        return false;
    }

    public static class Token {
        public String getUid() {
            return null;
        }

        public String getSession() {
            return null;
        }
    }
}
