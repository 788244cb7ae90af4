/*
 * Forces ApiClient's lazy instance into being, which also starts its request queue.
 */
package io.swagger.client;

/**
 * Called first in DBApplication.onCreate: sets up the one ApiClient (and its request queue)
 * before any DefaultApi is made.
 */
public class ApiClientInitializer {
    public static void initApiClient() {
        ApiClient.getInstance();
    }
}
