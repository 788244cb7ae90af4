/*
 * Stores the current user's profile and app flags in the plain SharedPreferences file "data", but
 * keeps the user id and mid in a SecurePreferences store. The single instance opens that store
 * lazily, on the first call that has a non-null Context, and reuses it after that. Every getter
 * has a fixed fallback for a null Context, and every setter then returns without writing, so
 * callers may pass null without checking.
 */
package com.teldevio.net.misdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

public class UserPrefs {

    /**
     * Created by ensurePrefs on first use and kept for the life of the singleton; null until then.
     */
    private SecurePreferences securePrefs;

    /**
     * Built lazily in getInstance with double-checked locking.
     */
    private static UserPrefs instance;

    private UserPrefs() {
    }

    public static UserPrefs getInstance() {
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null)
                    instance = new UserPrefs();
            }
        }
        return instance;
    }

    private void ensurePrefs(Context context) {
        if (context == null)
            return;

        if (securePrefs == null) {
            // Later calls keep this first store, even if they pass a different Context.
            securePrefs = new SecurePreferences(context, "", "data");
        }
    }

    public String getUserId(Context context) {
        String defaultId = "";
        if (context == null)
            return defaultId;

        ensurePrefs(context);

        // Falls back to defaultId when the store has no userid entry.
        return securePrefs.getString("userid", defaultId);
    }

    public void setUserId(Context context, String userid) {
        if (context == null)
            return;

        // remove old userid
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("userid", "").apply();

        ensurePrefs(context);
        // The id now lives in the secure store; getUserId reads it from there, never from the
        // plain file.
        securePrefs.edit().putString("userid", userid).apply();
    }

    public String getUsername(Context context) {
        String defaultUsername = "";
        if (context == null)
            return defaultUsername;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getString("username", defaultUsername);
    }

    public void setUsername(Context context, String username) {
        if (context == null)
            return;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but the in-memory value is visible to getUsername
        // at once.
        prefs.edit().putString("username", username).apply();
    }

    public String getUserImg(Context context) {
        String defaultUserImg = "";
        if (context == null)
            return defaultUserImg;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getString("userimg", defaultUserImg);
    }

    public void setUserImg(Context context, String userimg) {
        if (context == null)
            return;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        prefs.edit().putString("userimg", userimg).apply();
    }

    public String getToken(Context context) {
        String defaultToken = "";
        if (context == null)
            return defaultToken;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // The token is read from the plain file, not from the secure store.
        return prefs.getString("token", defaultToken);
    }

    public void setToken(Context context, String token) {
        if (context == null)
            return;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        prefs.edit().putString("token", token).apply();
    }

    public boolean isLogin(Context context) {
        boolean defaultLogin = false;
        if (context == null)
            return defaultLogin;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Reports false when no login flag has been saved yet.
        return prefs.getBoolean("isLogin", defaultLogin);
    }

    public void setLogin(Context context, boolean isLogin) {
        if (context == null)
            return;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("isLogin", isLogin).apply();
    }

    public String getPhone(Context context) {
        String defaultPhone = "";
        if (context == null)
            return defaultPhone;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getString("phone", defaultPhone);
    }

    public boolean isPushAllowed(Context context) {
        boolean defaultPush = false;
        if (context == null)
            return defaultPush;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // With a Context the default is true, so push counts as allowed until
        // setPushAllowed(false) is saved; only a null Context gives false.
        return prefs.getBoolean("pushallowed", true);
    }

    public void setPushAllowed(Context context, boolean allowed) {
        if (context == null)
            return;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("pushallowed", allowed).apply();
    }

    public void setMid(Context context, long mid) {
        if (context == null)
            return;

        ensurePrefs(context);
        // The long is stored as its decimal text; for example, 12345 becomes "12345", which getMid
        // returns as a string.
        securePrefs.edit().putString("USER_MID", String.valueOf(mid)).apply();

        // delete old data
        context.getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit().putString("USER_MID", "").apply();
    }

    public String getMid(Context context) {
        String defaultMid = "";
        if (context == null)
            return defaultMid;

        ensurePrefs(context);

        return securePrefs.getString("USER_MID", defaultMid);
    }

    public void setPaySession(Context context, String session) {
        if (context == null)
            return;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Stored in the plain file, unlike the user id and mid.
        prefs.edit().putString("USER_PAY_SESSION", session).apply();
    }

    public String getPaySession(Context context) {
        String defaultSession = "";
        if (context == null)
            return defaultSession;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getString("USER_PAY_SESSION", defaultSession);
    }

    /**
     * Shared key for setFirstRun and isFirstRun.
     */
    private static String firstRunKey = "APP_ISFRIST";

    public void setFirstRun(Context context, boolean isFirst) {
        if (context == null)
            return;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(firstRunKey, isFirst).apply();
    }

    public Boolean isFirstRun(Context context) {
        if (context == null)
            return false;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Defaults to true, so a launch reads true until setFirstRun(context, false) has been
        // saved; a null Context gives false.
        return prefs.getBoolean(firstRunKey, true);
    }

    public String getNewestGoodId(Context context) {
        if (context == null)
            return null;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Null when nothing has been saved, and also for a null Context.
        return prefs.getString("newest_good_id", null);
    }

    public void setNewestGoodId(Context context, String goodId) {
        if (context == null)
            return;

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        prefs.edit().putString("newest_good_id", goodId).apply();
    }

    public String getLastUpgradeVersion(Context context) {
        if (context == null)
            return null;
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Defaults to the string "0" when no version has been saved, while a null Context gives
        // null.
        return prefs.getString("last_upgrade_version", "0");
    }

    public void setLastUpgradeVersion(Context context, String version) {
        if (context == null)
            return;
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        prefs.edit().putString("last_upgrade_version", version).apply();
    }

}
