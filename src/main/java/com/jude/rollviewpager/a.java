package com.jude.rollviewpager;

public interface a {

    /**
     * @param current 新的当前位置
     */
    public void setCurrent(int current);

    /**
     * Both arguments are ints, so the offset arrives as an integer and not as a fraction.
     */
    public void a(int position, int positionOffset);
}
