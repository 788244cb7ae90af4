// Stand-in for the unserved Xiaomi base-tool library: the SDK copy only uses this class to look up its
// class-path resources (which are not supplied).
package cn.com.wali.basetool.utils;

public final class FileUtils {
}
