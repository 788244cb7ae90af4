// Stand-in for the unserved Xiaomi game-center SDK: one request parameter.
package com.xiaomi.gamecenter.sdk.protocol;

class ParamEntry {
    private final String name;
    private String value;

    ParamEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    String getName() {
        return name;
    }

    void setValue(String value) {
        this.value = value;
    }
}
