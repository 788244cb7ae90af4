/*
 * Pairs one Buyer with the answer's status, code and message strings, all read through getters
 * only.
 */
package io.swagger.client.model;

public class Model20013 {
    private String status;
    private String code;
    private String msg;
    private Buyer data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public Buyer getData() { return data; }
}
