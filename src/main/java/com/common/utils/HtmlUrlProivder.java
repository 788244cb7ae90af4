/*
 * Holds three public, mutable static page addresses, each set to the same initial value.
 */
package com.common.utils;

/**
 * html5相关页面地址
 */
public class HtmlUrlProivder {

    public static String primaryUrl = "http://www.mi.com/";

    public static String secondaryUrl = "http://www.mi.com/";

    public static String tertiaryUrl = "http://www.mi.com/";
}
