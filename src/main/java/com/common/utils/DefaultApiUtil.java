/*
 * Creates one shared DefaultApi lazily on the first getApi call and returns that same instance on
 * every later call.
 */
package com.common.utils;

public class DefaultApiUtil {

    private static io.swagger.client.api.DefaultApi apiInstance;

    public static io.swagger.client.api.DefaultApi getApi() {
        if (apiInstance == null) {
            apiInstance = new io.swagger.client.api.DefaultApi();
        }

        return apiInstance;
    }
}
