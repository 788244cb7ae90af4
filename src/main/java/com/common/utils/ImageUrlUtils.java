/*
 * Rewrites a server download address into a thumbnail address for the same file.
 */
package com.common.utils;

import android.os.Build;

public class ImageUrlUtils {
    /**
     * @param url 照片原链
     * @return 照片拼接尺寸后的链接
     * <p>
     * 服务器rule
     * 原图url规则：/download/<file_id>
     * <p>
     * 缩略图url格式：/thumbnail/<kind>/q<quality>w<width>h<height>/<file_id>
     * <kind> 支持jpeg和webp
     * <q>表示<quality>，图片压缩质量，1-100
     * <w>表示<width>，<h>表示<height>，缩略图的像素尺寸
     * <file_id>原图id。
     */
    public static String getThumbnailUrl(String url, int width, int height) {
        int index = url.indexOf("/download/");
        if (-1 != index) {
            StringBuilder sb;
            // WebP from API 17 up, JPEG below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                sb = new StringBuilder("/thumbnail/webp/");
            } else {
                sb = new StringBuilder("/thumbnail/jpeg/");
            }

            if (0 < width || 0 < height) {
                if (0 < width) {
                    sb.append('w').append(width);
                }

                if (0 < height) {
                    sb.append('h').append(height);
                }
            }

            // Example: "/download/abc" with width 200 and height 0 on API 17+ becomes
            // "/thumbnail/webp/w200q80/abc". Non-positive sizes are left out, every "/download/"
            // occurrence is replaced, and URLs without it return unchanged.
            url = url.replace("/download/", sb.append("q80/").toString());
        }

        return url;
    }
}
