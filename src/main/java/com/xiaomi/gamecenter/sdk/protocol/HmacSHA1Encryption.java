/*
 * Computes an HMAC-SHA1 of a string under a string key, with both UTF-8 encoded, and returns the
 * digest as lowercase hex.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSHA1Encryption {

    public static String sign(String certificate, String secretKey) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException {
        byte[] keyBytes = secretKey.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);

        byte[] rawHmac = mac.doFinal(certificate.getBytes("UTF-8"));
        // The 20-byte digest becomes 40 hex characters.
        return toHex(rawHmac).toString();
    }

    public static StringBuilder toHex(byte[] array) {
        // Null in gives null out; sign never passes null here.
        if (array == null) {
            return null;
        }

        StringBuilder strBuilder = new StringBuilder();
        for (byte b : array) {
            // %02x pads to two digits and treats the byte as unsigned, so 0x0a gives "0a" and -1
            // gives "ff".
            strBuilder.append(String.format("%02x", b));
        }

        return strBuilder;
    }
}
