/*
 * Declares an empty class with no fields or methods.
 */
package com.solmera.selviza.main.home.ui.entry;

public class LuckUserEntry {
}
