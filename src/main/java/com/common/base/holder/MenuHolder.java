/*
 * Controls the two items of a toolbar menu found by id. setMenuItems shows an item when it has a
 * title or a positive icon resource and hides it otherwise. setMenuItem is the shortcut for a
 * single text item.
 */
package com.common.base.holder;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.common.R;

public class MenuHolder extends BaseMenuHolder {

    public MenuItem itemOne;
    public MenuItem itemTwo;

    public MenuHolder(Toolbar toolbar) {
        super(toolbar);
        // The toolbar's menu must already contain menu_item_one and menu_item_two. Otherwise
        // findItem leaves these fields null and setMenuItems throws.
        itemOne = toolbar.getMenu().findItem(R.id.menu_item_one);
        itemTwo = toolbar.getMenu().findItem(R.id.menu_item_two);
    }

    public void setMenuItem(CharSequence title) {
        // Example: setMenuItem("Save") shows item one with that title and icon 0. It hides item
        // two, because its title is null and its icon is 0.
        setMenuItems(title, 0, null, 0);
    }

    public void setMenuItems(CharSequence titleOne, int iconResIdOne, CharSequence titleTwo, int iconResIdTwo) {
        // both title and icon are empty
        // then make the item invisible
        if(TextUtils.isEmpty(titleOne) && iconResIdOne <= 0){
            itemOne.setVisible(false);
        }else{
            itemOne.setVisible(true);
            itemOne.setIcon(iconResIdOne);
            itemOne.setTitle(titleOne);
        }

        // both title and icon are empty
        // then make the item invisible
        if(TextUtils.isEmpty(titleTwo) && iconResIdTwo <= 0){
            itemTwo.setVisible(false);
        }else{
            itemTwo.setVisible(true);
            itemTwo.setIcon(iconResIdTwo);
            itemTwo.setTitle(titleTwo);
        }
    }
}
