/*
 * Holds one shared static timestamp that row holders use when an item has no arrival time of its
 * own.
 */
package com.solmera.selviza.main.soonresult.adapter;

public class CompatTime {
    public static long timeOffset;
}
