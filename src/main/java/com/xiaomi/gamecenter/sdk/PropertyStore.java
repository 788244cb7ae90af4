/*
 * Keeps string key/value settings in memory and in one encrypted file, which is loaded once by
 * init and rewritten as a whole by save. The key comes from MiResourceManager, so that class must
 * be initialized first. load checks an MD5 of the encrypted bytes and throws EInvalidException on
 * a mismatch. Other unreadable states just leave the store empty. put and remove change only
 * memory until save runs.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.exception.EInvalidException;
import cn.com.wali.basetool.utils.AESEncryption;
import cn.com.wali.basetool.utils.MD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PropertyStore {

    private ConcurrentHashMap<String, String> properties;
    private File file;
    private String encryptionKey;

    private Context context;

    private static PropertyStore instance;

    private PropertyStore(Context context, File file) throws EInvalidException {
        properties = new ConcurrentHashMap<String, String>();

        this.context = context;

        // MiResourceManager.getInstance() is null before its init, and this line would then throw
        // a NullPointerException.
        this.encryptionKey = MiResourceManager.getInstance().getString(-1288853949);

        // file is assigned only after load returns, so an EInvalidException aborts the constructor
        // and init leaves instance null.
        load(file);
        this.file = file;
    }

    public static PropertyStore getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance, and later arguments are ignored.
     */
    public static void init(Context context, File file) throws EInvalidException {
        if (instance == null) {
            instance = new PropertyStore(context, file);
        }
        return;
    }

    // file layout: 16 bytes MD5 of the encrypted content, then the encrypted content
    private synchronized void load(File file) throws EInvalidException {
        byte[] data = null;
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            data = new byte[(int) raf.length()];
            raf.readFully(data);
            raf.close();
        } catch (Exception e) {
            data = null;
        }

        // A missing or unreadable file, or one shorter than 16 bytes, gives an empty store without
        // an error.
        if (data == null || data.length < 16) {
            return;
        }

        byte[] checkSum = new byte[16];
        byte[] content = new byte[data.length - 16];

        System.arraycopy(data, 0, checkSum, 0, 16);
        System.arraycopy(data, 16, content, 0, data.length - 16);

        byte[] newMd5 = MD5.digest(content);
        // Any mismatch between the stored checksum and the recomputed MD5 aborts the load with
        // EInvalidException.
        for (int i = 0; i < checkSum.length; i++) {
            if (checkSum[i] != newMd5[i]) {
                throw new EInvalidException();
            }
        }

        byte[] decode = null;
        try {
            // If decryption fails, the store stays empty without an error.
            decode = AESEncryption.decrypt(content, encryptionKey.getBytes());
        } catch (Exception e) {
            return;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(decode);
        DataInputStream dis = new DataInputStream(bais);
        try {
            // Layout of the decrypted bytes: a short count, then that many UTF key and value
            // pairs. A read error keeps the pairs read before it.
            short size = dis.readShort();
            for (int i = 0; i < size; i++) {
                String k = dis.readUTF();
                String v = dis.readUTF();
                properties.put(k, v);
            }
        } catch (Exception e) {
        }
    }

    public synchronized String get(String key) {
        return properties.get(key);
    }

    public synchronized void put(String key, String value) {
        // Null or empty keys and values are rejected, so every stored entry is non-empty.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("key or value is null ");
        }
        properties.put(key, value);
    }

    public synchronized void save() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // writeShort keeps only the low 16 bits, and load reads the count back signed, so at
            // most 32767 entries survive a save and load.
            dos.writeShort(properties.size());
            for (Map.Entry<String, String> p : properties.entrySet()) {
                // writeUTF throws for a string longer than 65535 encoded bytes. That exception is
                // caught here, and save returns without writing.
                dos.writeUTF(p.getKey());
                dos.writeUTF(p.getValue());
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            return;
        }

        byte[] content = baos.toByteArray();
        byte[] encrypted = null;
        try {
            encrypted = AESEncryption.encrypt(content, this.encryptionKey.getBytes());
        } catch (Exception e) {
            // An encryption failure also returns without a write, leaving the file as it was.
            return;
        }

        // The checksum covers the encrypted bytes, which is what load recomputes.
        byte[] headsum = MD5.digest(encrypted);

        try {
            // This replaces the whole file: it is written beside it and then renamed over it, so on
            // a write error the old file stays whole, the in-memory values are unaffected and the
            // error reaches the caller.
            File temp = new File(file.getPath() + ".tmp");
            FileOutputStream fos = new FileOutputStream(temp);
            try {
                fos.write(headsum, 0, 16);
                fos.write(encrypted);
            } finally {
                fos.close();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void remove(String key) {
        // The removal reaches the file only at the next save.
        properties.remove(key);
    }
}
