/*
 * Activity base that closes the screen when the action bar's home item is tapped, and passes every
 * other menu item on to the superclass.
 */
package com.common.base;

import android.view.MenuItem;

/**
 * 基类Activity 含左上角返回箭头功能的 actionbar
 *
 */
public class BaseActivity2 extends BaseActivity {
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                //左上角返回箭头按钮
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
