/*
 * Thin stateless wrapper over the platform codec: the bytes {1, 2, 3} encode to "AQID", and decode
 * turns that back into the same bytes.
 */
package io.swagger.client;

/**
 * Standard Base64 (not URL-safe), without line breaks, over android.util.Base64.
 */
public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
