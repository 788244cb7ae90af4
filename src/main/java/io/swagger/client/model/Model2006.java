/*
 * Pairs one DetailShop with the answer's status, code and message strings, read through getters
 * only.
 */
package io.swagger.client.model;

public class Model2006 {
    private String status;
    private String code;
    private String msg;
    private DetailShop data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public DetailShop getData() { return data; }
}
