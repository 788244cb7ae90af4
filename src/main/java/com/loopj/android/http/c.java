/*
 * Declares overloaded methods taking a synchronous-mode flag, HttpClient request headers, a URI,
 * responses, byte progress and retry counts, and an int with headers, bytes and a Throwable.
 */
package com.loopj.android.http;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public interface c {
    public void a(boolean useSynchronousMode);
    public void a(Header[] requestHeaders);
    public void a(URI requestURI);
    public void a(HttpResponse response);
    public void a(c callback, HttpResponse response);
    public void b(c callback, HttpResponse response);
    public boolean g();
    public void i();
    public void b(int bytesWritten, int totalSize);
    public void b(int retryNo);
    public void j();
    void k();

    public void b(int i, Header[] headers, byte[] bytes, Throwable throwable);
}
