/*
 * Converts dp to screen pixels, rounding to the nearest pixel by adding 0.5 before truncating.
 */
package com.common.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels, rounded: 80 dp at density 2 gives 160.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
