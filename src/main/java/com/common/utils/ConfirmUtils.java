/*
 * Static checks on user input; each one matches against the whole string.
 */
package com.common.utils;

/**
 * Input checks; a null input fails every check.
 */
public class ConfirmUtils {

    /**
     * An http or https address without spaces.
     */
    public static boolean isUrl(String text) {
        return text != null && text.matches("(?i)https?://\\S+");
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * A consignee name of 2 to 15 characters.
     */
    public static boolean isValidName(String text) {
        // Length is counted after trimming, e.g. "  Li " counts as 2 and passes.
        return text != null && text.trim().length() >= 2 && text.trim().length() <= 15;
    }
}
