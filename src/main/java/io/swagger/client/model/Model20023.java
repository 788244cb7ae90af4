/*
 * Pairs one Model20023Data page with the answer's status, code and message strings, read through
 * getters only.
 */
package io.swagger.client.model;

public class Model20023 {
    private String status;
    private String code;
    private String msg;
    private Model20023Data data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public Model20023Data getData() { return data; }
}
