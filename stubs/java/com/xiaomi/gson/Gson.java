// Stand-in for the Xiaomi SDK's repackaged Gson: hands on to Gson (com.google.gson.Gson, which is final).
package com.xiaomi.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
