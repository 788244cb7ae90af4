// Stand-in for the unserved Xiaomi base-tool library: an HTTP request (HttpUtils sends none here).
package cn.com.wali.basetool.io;

import java.util.Map;

public class QHttpRequest {
    public enum Method {
        POST
    }

    public static QHttpRequest create(String url, Method method, byte[] body, Map<String, String> headers,
            boolean gzip) {
        return new QHttpRequest();
    }
}
