package com.jude.rollviewpager;

public interface a {

    /**
     * @param current 新的当前位置
     */
    public void setCurrent(int current);

    /**
     * Sets the hint up for length pages, placed by gravity (a Gravity value).
     */
    public void a(int length, int gravity);
}
