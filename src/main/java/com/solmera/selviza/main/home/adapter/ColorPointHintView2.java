/*
 * Page indicator whose dots are drawn as small filled shapes. ShapeHintView obtains the focused
 * dot from makeFocusDrawable in firstColor and the other dots from makeNormalDrawable in
 * secondColor.
 */
package com.solmera.selviza.main.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ShapeHintView;

public class ColorPointHintView2 extends ShapeHintView {
    private int firstColor;
    private int secondColor;

    /**
     * Both colors are color ints passed to GradientDrawable.setColor, not resource ids. They are
     * read each time a drawable is built.
     */
    public ColorPointHintView2(Context context, int firstColor, int secondColor) {
        super(context);
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }

    /**
     * Same shape as makeNormalDrawable(); only the fill color differs, so size or radius changes
     * must be made in both.
     */
    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(firstColor);
        // A 2dp corner radius on a 4dp square is half the side, so the dot is drawn fully round.
        drawable.setCornerRadius(Util.dip2px(getContext(), 2.0F));
        drawable.setSize(Util.dip2px(getContext(), 4.0F), Util.dip2px(getContext(), 4.0F));
        return drawable;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(secondColor);
        drawable.setCornerRadius(Util.dip2px(getContext(), 2.0F));
        drawable.setSize(Util.dip2px(getContext(), 4.0F), Util.dip2px(getContext(), 4.0F));
        return drawable;
    }
}
