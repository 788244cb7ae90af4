/*
 * Abstracts where a request's URL comes from behind one getter.
 */
package com.xiaomi.gamecenter.sdk.protocol;

public interface UrlProvider {
    public String getUrl();
}
