package com.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class MetricsUtils {

    /**
     * 计算GridView的列表项的宽度
     *
     * @param padding 两侧边距
     * @param columnCount 列数
     * @return 宽度
     */
    public static int getGridItemWidth(final Context context, final int padding, final int columnCount) {
        // padding is in dp and is subtracted once. Example: 1080 px wide, 16 dp padding at density
        // 3 (48 px), 3 columns gives 344.
        final DisplayMetrics dm = getDisplayMetrics(context);
        final float px = dpToPx(dm, padding);
        return (int) ((dm.widthPixels - px) / columnCount);
    }

    /**
     * 获取手机屏幕信息
     *
     * @param context 上下文
     * @return 屏幕属性
     */
    public static DisplayMetrics getDisplayMetrics(final Context context) {
        final Resources resources = context.getResources();
        return resources.getDisplayMetrics();
    }


    /**
     * dp值转换为px值
     *
     * @param dm 屏幕属性
     * @param dp dp值
     * @return px值
     */
    public static float dpToPx(final DisplayMetrics dm, final int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    /**
     * The result is truncated: 100 px at density 3 gives 33.
     */
    public static int pxToDp(int px, final float density) {
        return (int) (px / density);
    }
}
