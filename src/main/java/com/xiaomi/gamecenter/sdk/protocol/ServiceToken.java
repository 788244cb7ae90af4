/*
 * Keeps the current service token in a static instance and persists it to an AES-encrypted file in
 * the app's private files directory. parse turns a JSON response into a token, makes it the
 * instance and writes the raw JSON to the file, tagged with the device id. loadCached reads that
 * file back through readFromFile, which checks the device id and hands the stored JSON to parse
 * again. The cache is thus tied to one device, and each successful read also rewrites the file.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import cn.com.wali.basetool.utils.AESEncryption;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.utils.DeviceInfo;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONObject;

public final class ServiceToken {
    long expireTime;
    String nonce;
    String passportToken;
    String refreshToken;
    String securityKey;
    String serviceToken;
    String userId;
    private static ServiceToken instance = null;

    /**
     * Returns whatever instance holds after the read: null when no cache file exists, otherwise
     * the token parsed from the file, or the earlier instance if reading or parsing failed.
     */
    public static ServiceToken loadCached() {
        File file = ServiceToken.getCacheFile();
        if (file != null && file.exists()) {
            ServiceToken.readFromFile();
        }
        else {
            instance = null;
        }

        return instance;
    }

    /**
     * Required fields are read with getString and getLong, which throw when a key is missing, so
     * such input yields null and leaves instance and the file untouched; only the refresh token
     * may be absent, becoming an empty string.
     */
    public static ServiceToken parse(String jsonStr) {
        ServiceToken serviceToken = null;
        try {
            serviceToken = new ServiceToken();
            JSONObject jsonObject = new JSONObject(jsonStr);
            serviceToken.serviceToken= jsonObject.getString(ProDefine.serviceTokenKey);
            serviceToken.passportToken = jsonObject.getString(ProDefine.passportTokenKey);
            serviceToken.securityKey = jsonObject.getString(ProDefine.securityKeyName);
            serviceToken.nonce = jsonObject.getString(ProDefine.extraFieldKey);
            serviceToken.userId = jsonObject.getString(ProDefine.userIdKey);
            if(jsonObject.has(ProDefine.refreshTokenKey))
                serviceToken.refreshToken = jsonObject.getString(ProDefine.refreshTokenKey);
            else
                serviceToken.refreshToken = "";
            serviceToken.expireTime = jsonObject.getLong(ProDefine.expireTimeKey);
            // instance is set only after every field has parsed, so a partial token is never
            // published.
            instance = serviceToken;
            ServiceToken.writeToFile(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            serviceToken = null;
        }

        return serviceToken;
    }

    /**
     * The file holds encrypt(deviceId + separator + json); after decrypting, values[0] must match
     * the current device id, or the cache is ignored. A file without a second field throws on
     * values[1] and, like a decryption failure, is caught, logged and the file closed.
     */
    public static void readFromFile() {
        String separator;
        RandomAccessFile raf;
        File file = ServiceToken.getCacheFile();
        if (file != null && file.exists()) {
            separator = ProDefine.fieldSeparator;
            raf = null;

            try {
                raf = new RandomAccessFile(file, "r");
                byte[] buffer = new byte[(int)raf.length()];
                raf.read(buffer);
                byte[] decryptBuffer = AESEncryption.decrypt(buffer, ProDefine.encryptionKey.getBytes());
                String[] values = new String(decryptBuffer).trim().split(separator);
                String deviceId = DeviceInfo.getDeviceId();
                if(!values[0].equals(deviceId)) {
                    if (raf == null) {
                        return;
                    }

                    try {
                        raf.close();
                    } catch (Exception e) {
                    }

                    return;
                }

                ServiceToken.parse(values[1]);
            } catch (Exception e) {
                e.printStackTrace();
                if (raf == null) {
                    return;
                }

                try {
                    raf.close();
                } catch (Exception e1) {
                }

                return;
            } catch (Throwable e) {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception e1) {

                    }
                }

                // Errors that are not Exceptions are rethrown after the file is closed.
                throw e;
            }

            if (raf == null) {
                return;
            }

            try {
                raf.close();
            } catch (Exception e) {
            }

            return;
        }
    }

    /**
     * Encryption happens before the file is opened, so an encryption failure leaves the old file
     * intact.
     */
    private static void writeToFile(String jsonStr) {
        File file = ServiceToken.getCacheFile();
        if (file != null) {
            String separator = ProDefine.fieldSeparator;
            byte[] bytes = (DeviceInfo.getDeviceId() + separator + jsonStr).getBytes();
            RandomAccessFile raf = null;
            try {
                byte[] encrypted = AESEncryption.encrypt(bytes, ProDefine.encryptionKey.getBytes());
                raf = new RandomAccessFile(file, "rw");
                raf.write(encrypted);
                // drop bytes left over from a longer earlier token
                raf.setLength(encrypted.length);
            } catch (Exception e) {
                e.printStackTrace();
                if(raf != null) {
                    try {
                        raf.close();
                    } catch (Exception e1) {

                    }
                }
                return;
            } catch (Throwable e) {
                if(raf != null) {
                    try {
                        raf.close();
                    } catch (Exception e1) {

                    }
                }
                throw e;
            }

            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Resolves to the cache file name inside the application's private files directory, which
     * needs MiCommplatform to have an application context.
     */
    private static File getCacheFile() {
        File cacheDir = MiCommplatform.getInstance().getApplicationContext().getFilesDir();
        return new File(cacheDir, ProDefine.cacheFileName);
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public String getUserId() {
        return userId;
    }
}
