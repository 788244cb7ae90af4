/*
 * Controls the two fixed toolbar menu items, menu_item_one and menu_item_two, which are looked up
 * once from the toolbar's menu at construction. The menu must already be inflated by then, or
 * findItem finds nothing. setItems shows each slot with its title and icon, or hides it when it
 * has neither.
 */
package com.solmera.selviza.main.holder;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.common.base.holder.BaseMenuHolder;
import com.solmera.selviza.main.R;

public class MenuHolder extends BaseMenuHolder {
    public MenuItem firstItem, secondItem;

    public MenuHolder(Toolbar toolbar) {
        super(toolbar);

        firstItem = toolbar.getMenu().findItem(R.id.menu_item_one);
        secondItem = toolbar.getMenu().findItem(R.id.menu_item_two);
    }

    /**
     * Shows the first slot with the text and icon id 0, and hides the second.
     */
    public void setTitleOnly(CharSequence title) {
        setItems(title, 0, null, 0);
    }

    public void setTitleAndIcon(CharSequence title, @DrawableRes int iconRes) {
        setItems(title, iconRes, null, 0);
    }

    /**
     * A slot is hidden only when its title is null or empty and its icon id is 0 or below.
     * Otherwise it is shown and both values are set, even an empty title or icon id 0. For
     * example, setTitleAndIcon(help, home_help) shows the first item, and its null and 0 hide the
     * second.
     */
    public void setItems(CharSequence title1, @DrawableRes int iconRes1,
                         CharSequence title2, @DrawableRes int iconRes2) {

        if (TextUtils.isEmpty(title1) && iconRes1 <= 0) {
            firstItem.setVisible(false);
        } else {
            firstItem.setVisible(true);
            firstItem.setIcon(iconRes1);
            firstItem.setTitle(title1);
        }

        if (TextUtils.isEmpty(title2) && iconRes2 <= 0) {
            secondItem.setVisible(false);
        } else {
            secondItem.setVisible(true);
            secondItem.setIcon(iconRes2);
            secondItem.setTitle(title2);
        }

    }

}
