/*
 * Two static EditText helpers: one hides the soft keyboard through the input method service using
 * the field's window token, and one moves the cursor to the end of the text.
 */
package com.common.utils.viewutil;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 描    述：操作EditView的工具类
 */
public class EditViewUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 把输入框的光标移到最后
     */
    public static void setCursorToEnd(EditText editText) {
        Editable etext = editText.getEditableText();
        // A selection that starts and ends at the text length puts the cursor after the last
        // character; for empty text that is position 0.
        Selection.setSelection(etext, etext.length());
    }
}
