/*
 * A subclass that adds nothing: the theme goes straight to MIProgressDialog, and its behaviour is
 * kept unchanged.
 */
package com.common.customs;

import android.content.Context;

import com.common.customs.mi.MIProgressDialog;

/**
 * The same progress dialog as MIProgressDialog, under the name DialogUtils.showCustomProgressDialog
 * gives it.
 */
public class CustomProgressDialog extends MIProgressDialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
