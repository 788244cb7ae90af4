/*
 * Sets text on a TextView, doing nothing for a null view and showing an empty string for null or
 * empty text.
 */
package com.common.view.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * textView显示安全保护
 */

public class TextViewUtil {

    public static void setTextSafely(TextView textView, String text) {
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setText("");
            } else {
                textView.setText(text);
            }
        }
    }
}
