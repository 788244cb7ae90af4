// Stand-in for the unserved Xiaomi base-tool library: thrown for data that fails its check.
package cn.com.wali.basetool.exception;

public class EInvalidException extends Exception {
}
