// Stand-in for the unserved SecurePreferences library: string entries kept in the app's private
// SharedPreferences file of the given name, each under a SHA-256 hash of its key (as the library
// keeps them), so that they never meet the file's plain entries of the same name. The values are
// stored as they are: this stand-in does not encrypt.
package com.securepreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The library's SecurePreferences implements SharedPreferences and its Editor. This stub
 * implements neither, so only string reads, string writes and apply are offered.
 */
public class SecurePreferences {
    private final SharedPreferences prefs;

    /** @param password not used: nothing is encrypted */
    public SecurePreferences(Context context, String password, String prefsFile) {
        prefs = context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(String key, String defValue) {
        return prefs.getString(hash(key), defValue);
    }

    public Editor edit() {
        return new Editor(prefs.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            editor.putString(hash(key), value);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
