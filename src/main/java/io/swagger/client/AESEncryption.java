/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, and requires a
 * 16-byte key, which selects AES-128. The String overloads turn their strings into bytes with the
 * platform default charset and hand off to the byte-array versions. Every failure is rethrown as a
 * plain Exception with an empty message that wraps the cause, and that includes the key checks.
 */
package io.swagger.client;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密
 */
public final class AESEncryption {


    /**
     * AES加密
     */
    public static byte[] encrypt(String source, String key) throws Exception {
        // Both strings go through getBytes() with the default charset, so the key has to encode to
        // exactly 16 bytes, for example 16 ASCII characters.
        return encrypt(source.getBytes(), key.getBytes());
    }

    /**
     * AES解密
     */
    public static byte[] decrypt(byte[] source, String key) throws Exception {
        return decrypt(source, key.getBytes());
    }

    /**
     * AES加密
     */
    public static byte[] encrypt(byte[] source, byte[] key) throws Exception {
        try {
            if (key == null) {
                throw new Exception("");  //AES密钥不能为空
            }
            if (key.length != 16) {
                throw new Exception("");  //AES密钥长度必须为16位
            } else {
                SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                return cipher.doFinal(source);
            }
        } catch (Exception e) {
            // This also catches the key-check exceptions thrown above, so callers only ever see
            // them as the cause of this outer exception.
            throw new Exception("", e); //AES加密异常
        }
    }

    /**
     * AES解密
     */
    public static byte[] decrypt(byte[] source, byte[] key) throws Exception {
        try {
            if (key == null) {
                System.out.print("");    //AES密钥不能为空
                throw new Exception("");
            } else if (key.length != 16) {
                throw new Exception("");  //AES密钥长度必须为16位
            } else {
                SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
                // doFinal fails when the input length is not a multiple of 16 or the padding does
                // not check out, and the catch below wraps that failure.
                return cipher.doFinal(source);
            }
        } catch (Exception e) {
            throw new Exception("", e); //AES解密异常
        }
    }
}
