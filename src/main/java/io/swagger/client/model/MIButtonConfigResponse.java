/*
 * Four entry flags kept as raw text with getters only, so "0", null and any other value arrive
 * unchanged for the caller to test.
 */
package io.swagger.client.model;

/**
 * Which personal-tab entries are shown; "0" hides one.
 */
public class MIButtonConfigResponse {
    private String allRecord;
    private String myRecord;
    private String myShare;
    private String sign;

    public String getAllRecord() { return allRecord; }
    public String getMyRecord() { return myRecord; }
    public String getMyShare() { return myShare; }
    public String getSign() { return sign; }
}
