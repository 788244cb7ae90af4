// Stand-in for the unserved Xiaomi base-tool library: sends no request and gives no answer (callers treat
// null as none).
package cn.com.wali.basetool.io;

import android.content.Context;

public class HttpUtils {
    public static QHttpResponse execute(Context context, QHttpRequest request) {
        return null;
    }
}
