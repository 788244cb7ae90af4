/*
 * Declares one method, a, that returns a byte array.
 */
package com.loopj.android.http;

public interface b {

    public byte[] a();
}
