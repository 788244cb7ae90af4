/*
 * Holds a banner's image URL and detail text. toString prints both fields quoted, with a null
 * field printed as null.
 */
package com.solmera.selviza.main.home.entry;

public class BannerEntry {
    public String bannerImgUrl;
    public String bannerDetail;

    @Override
    public String toString() {
        return "BannerEntry{" +
                "bannerImgUrl='" + bannerImgUrl + '\'' +
                ", bannerDetail='" + bannerDetail + '\'' +
                '}';
    }
}
