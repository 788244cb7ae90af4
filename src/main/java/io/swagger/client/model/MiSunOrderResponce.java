/*
 * Exposes an order answer's status, code and message strings through getters only; nothing in the
 * class sets them.
 */
package io.swagger.client.model;

public class MiSunOrderResponce {
    private String status;
    private String code;
    private String msg;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
}
