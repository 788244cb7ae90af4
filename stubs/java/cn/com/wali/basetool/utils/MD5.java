// Stand-in for the unserved Xiaomi base-tool library: MD5 digests.
package cn.com.wali.basetool.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digest as lowercase hex. */
    public static String getMD5(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
