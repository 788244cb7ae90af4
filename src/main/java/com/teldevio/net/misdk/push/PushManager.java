/*
 * Turns account push on or off through the push client. enablePush sets the alias to the stored
 * account id only when UserPrefs says the user is logged in, then subscribes the fixed topic;
 * disablePush undoes both in the same order. The single instance is created lazily and holds no
 * state.
 */
package com.teldevio.net.misdk.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.teldevio.net.misdk.prefs.UserPrefs;

public class PushManager {

    private static PushManager sInstance;

    private PushManager() {}

    public static PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public void enablePush(Context context) {
        // 用户别名
        if (UserPrefs.getInstance().isLogin(context)) {
            MiPushClient.setAlias(context, UserPrefs.getInstance().getMid(context), null);
        }
        // 用户主题
        MiPushClient.subscribe(context, "com.xiaomi.gamecenter.duobao", null);
    }

    public void disablePush(Context context) {
        // 用户别名
        if (UserPrefs.getInstance().isLogin(context)) {
            MiPushClient.unsetAlias(context, UserPrefs.getInstance().getMid(context), null);
        }
        // 用户主题
        MiPushClient.unsubscribe(context, "com.xiaomi.gamecenter.duobao", null);
    }

}
