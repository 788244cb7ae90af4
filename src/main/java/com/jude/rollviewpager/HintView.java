/*
 * Page-hint contract: initView prepares it for a page count and placement, and setCurrent marks
 * one page.
 */
package com.jude.rollviewpager;

public interface HintView {

    /**
     * @param current 新的当前位置
     */
    public void setCurrent(int current);

    /**
     * Sets the hint up for length pages, placed by gravity (a Gravity value).
     */
    public void initView(int length, int gravity);
}
