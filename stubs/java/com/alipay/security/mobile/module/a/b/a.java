// Stand-in for the unserved Alipay security SDK class that SecurityParams reads under its obfuscated name:
// Wi-Fi BSSID (a) and MAC address (b).
package com.alipay.security.mobile.module.a.b;

public class a {
    public String a;
    public String b;
}
