/*
 * Pairs one Address with the answer's status, code and message strings, all read through getters
 * only.
 */
package io.swagger.client.model;

public class Model2002 {
    private String status;
    private String code;
    private String msg;
    private Address data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public Address getData() { return data; }
}
