/*
 * Adds a title view with the choose-image text to the toolbar holder, then finds the image
 * RecyclerView and lays it out as a three-column grid. The activity must have set its content view
 * beforehand.
 */
package com.solmera.selviza.main.wo.shaidan.fabu;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.common.base.holder.ActivityToolbarHolder;
import com.solmera.selviza.main.R;

/**
 * 选择相册
 */
public class ChooseImgHolder extends ActivityToolbarHolder {
    public RecyclerView imageRecycler;

    protected ChooseImgHolder(Activity activity) {
        super(activity);
        addView(createTitleView(activity.getString(R.string.choose_image)));
        imageRecycler = activity.findViewById(R.id.e_echat_fabu_chooseimg_recyclerview);
        imageRecycler.setLayoutManager(new GridLayoutManager(activity,3));
    }
}
