/*
 * Envelope fields are private with getters, while constant and amount are public text fields that
 * are read and written directly.
 */
package io.swagger.client.model;

/**
 * Today's sign-in: constant is the run of signed days, amount the coins given.
 */
public class MiSignTodayResponce {
    private String status;
    private String code;
    private String msg;
    public String constant;
    public String amount;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
}
