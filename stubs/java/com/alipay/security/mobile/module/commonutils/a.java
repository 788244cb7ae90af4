// Stand-in for the unserved Alipay security SDK class that SecurityParams calls under its obfuscated name:
// a(s) tells whether s is empty.
package com.alipay.security.mobile.module.commonutils;

public class a {
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
