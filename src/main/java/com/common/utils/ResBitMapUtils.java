/*
 * Decodes bitmap resources in a format that uses less memory.
 */
package com.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ResBitMapUtils {

    /**
     * Decodes a bitmap resource in RGB_565, which needs half the memory of ARGB_8888.
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // RGB_565 has no alpha, so any transparency in the resource is lost. decodeStream gives
        // null for data it cannot decode.
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
    }
}
