// Stand-in for the unserved Xiaomi base-tool library: URL-safe Base64.
package cn.com.wali.basetool.utils;

import android.util.Base64;

public final class URLBase64 {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
