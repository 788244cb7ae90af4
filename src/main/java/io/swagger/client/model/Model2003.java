/*
 * Pairs one Model2003Data page with the answer's status, code and message strings, read through
 * getters only.
 */
package io.swagger.client.model;

public class Model2003 {
    private String status;
    private String code;
    private String msg;
    private Model2003Data data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public Model2003Data getData() { return data; }
}
