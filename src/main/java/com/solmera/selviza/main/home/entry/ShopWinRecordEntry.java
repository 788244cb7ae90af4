/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.solmera.selviza.main.home.entry;

public class ShopWinRecordEntry {
}
