/*
 * Pairs one UserInfo with the answer's status, code and message strings, all read through getters
 * only.
 */
package io.swagger.client.model;

public class Model20014 {
    private String status;
    private String code;
    private String msg;
    private UserInfo data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public UserInfo getData() { return data; }
}
