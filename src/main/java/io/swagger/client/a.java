package io.swagger.client;

/**
 * Called first in DBApplication.onCreate: sets up the one ApiClient (and its request queue)
 * before any DefaultApi is made.
 */
public class a {
    public static void a() {
        ApiClient.getInstance();
    }
}
