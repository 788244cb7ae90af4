package com.common.utils;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * <p>高亮显示str的第一个关键字</p>
     *
     * @param str
     * @param keyWords
     * @param color    整型值 例如: Color.RED
     */
    public static SpannableStringBuilder highlightFirst(@NonNull String str, @NonNull String keyWords, int color) {
        // Matching is case-sensitive, an empty keyword returns null, and a keyword not in str
        // leaves it uncolored. Example: "abcabc" with "bc" colors indices 1 to 3.
        SpannableStringBuilder style = new SpannableStringBuilder(str);

        if (TextUtils.isEmpty(keyWords)) {
            style = null;
        } else {
            int start = str.indexOf(keyWords);
            // EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the match is not
            // colored.
            if (start >= 0)
                style.setSpan(new ForegroundColorSpan(color), start, start + keyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * <p>高亮显示str的最后一个关键字</p>
     *
     * @param str
     * @param keyWords
     * @param color    整型值 例如: Color.RED
     */
    public static SpannableStringBuilder highlightLast(@NonNull String str, @NonNull String keyWords, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        if (TextUtils.isEmpty(keyWords)) {
            style = null;
        } else {
            // Same as highlightFirst but on the last match: "abcabc" with "bc" colors indices 4 to
            // 6.
            int start = str.lastIndexOf(keyWords);
            if (start >= 0)
                style.setSpan(new ForegroundColorSpan(color), start, start + keyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * <p>高亮显示tv中的第一个关键字</p>
     *
     * @param tv
     * @param keyWords
     */
    public static void highlightText(TextView tv, String keyWords) {
        // An empty keyword leaves the TextView's text as it is.
        if (!TextUtils.isEmpty(keyWords))
            tv.setText(highlightFirst(tv.getText().toString(), keyWords, Color.parseColor("#f14940")));
    }

}
