/*
 * Supplies a fixed base URL through the UrlProvider interface; the address is set once in the
 * constructor.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import com.xiaomi.gamecenter.sdk.entry.DebugMode;

public class SdkEncipher implements UrlProvider {
    private static String cache = null;
    private DebugMode mode = DebugMode.ONLINE;
    private String url;

    public SdkEncipher() {
        url = "https://api.gamesdk.example";
    }

    @Override
    public String getUrl() {
        return url;
    }

}
