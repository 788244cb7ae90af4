/*
 * Wraps the token one level down, read as getData().getToken(), beside a status string.
 */
package io.swagger.client.model;

public class UserToken {
    private String status;
    private Data data;

    public String getStatus() { return status; }
    public Data getData() { return data; }

    public static class Data {
        private String token;

        public String getToken() { return token; }
    }
}
