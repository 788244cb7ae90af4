// Stand-in for the unserved Xiaomi base-tool library's AES helper: hands on to the app's own
// io.swagger.client.AESEncryption, which has the same members.
package cn.com.wali.basetool.utils;

public final class AESEncryption {
    public static byte[] encrypt(byte[] source, byte[] key) throws Exception {
        return io.swagger.client.AESEncryption.encrypt(source, key);
    }

    public static byte[] decrypt(byte[] source, byte[] key) throws Exception {
        return io.swagger.client.AESEncryption.decrypt(source, key);
    }
}
