/*
 * Provides localized strings and drawables packed inside the SDK's classpath resources rather than
 * Android's res system. init builds one shared instance. Its StringLoader reads an encrypted
 * string table once, and its ImageLoader reads an id-to-file-name index once. getString looks a
 * text up by id with a fallback to the "zh" table. getDrawable decodes an image on first use,
 * scaled for the screen, and keeps it behind a SoftReference so the garbage collector can drop it
 * and a later call decodes it again.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cn.com.wali.basetool.utils.AESEncryption;
import cn.com.wali.basetool.utils.FileUtils;
import cn.com.wali.basetool.utils.SystemConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;

public final class MiResourceManager {

    /**
     * Stays null until init runs, so getInstance returns null before then.
     */
    private static MiResourceManager instance;

    private StringLoader stringLoader;
    private ImageLoader imageLoader;

    /**
     * Maps a resource id to its decoded drawable. Soft references let the cache shrink under
     * memory pressure instead of pinning every image.
     */
    private HashMap<Integer, SoftReference<Drawable>> drawableCache;

    private Context context;

    private MiResourceManager(Context context) {
        drawableCache = new HashMap<Integer, SoftReference<Drawable>>();

        this.context = context;

        stringLoader = new StringLoader();
        imageLoader = new ImageLoader();
    }

    public static MiResourceManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance, and the Context passed to later calls is ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new MiResourceManager(context);
        }
        return;
    }

    public String getString(int resID) {
        return stringLoader.getString(resID);
    }

    /**
     * The cache is checked first. For example, a second call with the same id returns the earlier
     * Drawable as long as the garbage collector has not cleared its reference.
     */
    public Drawable getDrawable(int resID) {
        Drawable d = null;

        SoftReference<Drawable> ref = drawableCache.get(resID);
        // A cleared reference and an id that once decoded to null both lead to a fresh load, since
        // a null drawable is cached as a reference whose get() is null.
        if (ref == null || ref.get() == null) {
            d = imageLoader.loadDrawable(resID);
            ref = new SoftReference<Drawable>(d);
            drawableCache.put(resID, ref);
        } else {
            d = ref.get();
        }

        return d;
    }

    class StringLoader {

        // <语言，资源ID，内容>
        private HashMap<String, HashMap<Integer, String>> strings;

        public StringLoader() {
            loadStrings();
        }

        private void loadStrings() {
            strings = new HashMap<String, HashMap<Integer, String>>();
            // The absolute path resolves through the class loader of FileUtils.
            InputStream inputStream = FileUtils.class.getResourceAsStream("/com/xiaomi/gamecenter/sdk/resource/mistr.bin");

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            try {
                int n = 0;
                // Any failure while reading ends the process with status -1. This includes a
                // missing resource, where the stream is null and read throws a
                // NullPointerException that the catch handles.
                while ((n = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(-1);
                return;
            } finally {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }

            byte[] data = outputStream.toByteArray();
            // With fewer than 128 bytes the strings map stays empty.
            if (data == null || data.length < 128) {
                return;
            }

            // the last 16 bytes hold the key for the rest
            byte[] key = new byte[16];

            // content is everything but the final 16 bytes. For example, a 1040-byte file gives
            // 1024 bytes of content and a key from bytes 1024 to 1039.
            byte[] content = new byte[data.length - key.length];
            System.arraycopy(data, 0, content, 0, content.length);
            System.arraycopy(data, data.length - key.length, key, 0, key.length);

            byte[] b = null;
            try {
                // If decryption fails, the table stays empty.
                b = AESEncryption.decrypt(content, key);
            } catch (Exception ie) {
                ie.printStackTrace();
                return;
            }

            // Decrypted layout: one byte for the language count, then for each language a UTF
            // code, a short entry count and that many pairs of an int id and a UTF string.
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(b));
            byte langNum = 0;
            try {
                // If this read fails, langNum stays 0 and no languages are loaded. readByte is
                // signed, so a count above 127 reads as negative and the loop is skipped.
                langNum = dis.readByte();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            for (int i = 0; i < langNum; i++) {
                try {
                    String lang = dis.readUTF();
                    short resNum = dis.readShort();
                    HashMap<Integer, String> temp = new HashMap<Integer, String>();
                    for (int j = 0; j < resNum; j++) {
                        int id = dis.readInt();
                        String res = dis.readUTF();
                        temp.put(id, res);
                    }
                    strings.put(lang, temp);
                } catch (Exception e) {
                    try {
                        dis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                    return;
                }

            }
        }

        String getString(int resID) {
            // This is the language part of the default locale only, such as "en", so regional
            // variants share one table.
            String lang = Locale.getDefault().getLanguage();
            HashMap<Integer, String> temp = strings.get(lang);
            if (temp == null) {
                // A language without a table falls back to "zh". For example, a "fr" locale with
                // no "fr" entry reads from the "zh" map.
                temp = strings.get("zh");
            }

            String str = temp.get(resID);
            if (str == null) {
                // An id missing from the chosen language is looked up again in "zh", and the
                // result is null if it is missing there too.
                str = strings.get("zh").get(resID);
            }

            return str;
        }
    }

    /**
     * Resolves resource ids to image file names under the same resource directory and decodes
     * those files on request.
     */
    class ImageLoader {
        private HashMap<Integer, String> drawableNames;

        public ImageLoader() {
            drawableNames = new HashMap<Integer, String>();

            try {
                InputStream inputStream = FileUtils.class.getResourceAsStream("/com/xiaomi/gamecenter/sdk/resource/mimage.bin");
                DataInputStream dis = new DataInputStream(inputStream);

                // Layout: a short image count, then that many pairs of an int id and a UTF file
                // name.
                short imageNum = dis.readShort();
                for (int i = 0; i < imageNum; i++) {
                    int id = dis.readInt();
                    String name = dis.readUTF();
                    drawableNames.put(id, name);
                }

                inputStream.close();
            } catch (Exception e) {
                // On an error the map keeps every entry read before it, and ids not reached
                // resolve to null.
                e.printStackTrace();
            }
        }

        /**
         * A nine-patch chunk gives a stretchable NinePatchDrawable, and without one the result is
         * a plain BitmapDrawable.
         */
        private Drawable createDrawable(Resources r, Bitmap bmp, byte[] chunk, Rect padding, String srcName) {
            if (chunk != null) {
                return new NinePatchDrawable(r, bmp, chunk, padding, srcName);
            } else {
                return new BitmapDrawable(r, bmp);
            }
        }

        private Drawable decodeDrawable(Resources r, TypedValue value,
                                        InputStream is, String resName, BitmapFactory.Options decodeOptions) {

            Drawable d = null;

            if (is != null) {
                Rect pad = new Rect();
                if (decodeOptions == null) {
                    decodeOptions = new BitmapFactory.Options();
                }

                // This overwrites whatever screen density the caller set, so the value always
                // comes from getScreenDensity.
                decodeOptions.inScreenDensity = this.getScreenDensity();

                // When the image is a nine-patch, the decoder fills pad with its padding.
                Bitmap bmp = BitmapFactory.decodeResourceStream(r, value, is, pad, decodeOptions);

                try {
                    is.close();
                } catch (Exception e) {

                }

                if (bmp != null) {
                    byte[] np = bmp.getNinePatchChunk();
                    // For an ordinary image both chunk and padding are set to null, so
                    // createDrawable takes the BitmapDrawable branch.
                    if (np == null || !NinePatch.isNinePatchChunk(np)) {
                        np = null;
                        pad = null;
                    }
                    d = createDrawable(r, bmp, np, pad, resName);
                }
            }

            return d;
        }

        int getScreenDensity() {
            // Reads the system property holding the panel density, and falls back to DENSITY_HIGH
            // (240) when it is empty. A non-numeric value makes parseInt throw a
            // NumberFormatException.
            if (TextUtils.isEmpty(SystemConfig.get("ro.sf.lcd_density"))) {
                return DisplayMetrics.DENSITY_HIGH;
            }
            return Integer.parseInt(SystemConfig.get("ro.sf.lcd_density"));
        }

        Drawable loadDrawable(int resID) {
            Drawable d = null;
            String resName = drawableNames.get(resID);
            // An id not in the index returns null without touching any file.
            if (resName != null) {
                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                String imageDir = "/com/xiaomi/gamecenter/sdk/resource/";
                String resPath = imageDir + resName;
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // Images are treated as authored at 160 dpi and scaled to the device's densityDpi.
                // For example, at 480 dpi a 100-pixel-wide image decodes 300 pixels wide.
                decodeOptions.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                decodeOptions.inTargetDensity = dm.densityDpi;
                decodeOptions.inScaled = true;

                decodeOptions.inScreenDensity = this.getScreenDensity();
                InputStream is = FileUtils.class.getResourceAsStream(resPath);

                // The Resources and TypedValue arguments are null, so the drawables are built
                // without an app Resources object.
                d = decodeDrawable(null, null, is, resName, decodeOptions);
            }

            return d;
        }
    }
}
