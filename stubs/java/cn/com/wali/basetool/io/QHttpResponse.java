// Stand-in for the unserved Xiaomi base-tool library: an HTTP answer.
package cn.com.wali.basetool.io;

public class QHttpResponse {
    public byte[] getData() {
        return null;
    }
}
