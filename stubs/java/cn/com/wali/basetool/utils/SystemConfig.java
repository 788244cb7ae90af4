// Stand-in for the unserved Xiaomi base-tool library: system properties (none are read here).
package cn.com.wali.basetool.utils;

public final class SystemConfig {
    public static String get(String key) {
        return null;
    }
}
