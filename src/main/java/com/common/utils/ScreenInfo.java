/*
 * Caches the screen's pixel width and height, read once when init runs. getInstance returns null
 * until init is called, and later size changes such as rotation are not picked up.
 */
package com.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenInfo {

    private volatile static ScreenInfo instance;

    public static void init(Context context){
        instance = new ScreenInfo(context);
    }

    public static ScreenInfo getInstance() {
        return instance;
    }

    // 屏幕宽度
    private int width;

    // 屏幕高度
    private int height;

    public int getWidth() {
        return width;
    }

    private ScreenInfo(Context context) {
        Resources      resources      = context.getResources();
        // Missing resources or metrics leave both sizes at 0.
        if(resources != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if(displayMetrics != null) {
                this.width  = displayMetrics.widthPixels;
                this.height = displayMetrics.heightPixels;
            }
        }
    }


}
