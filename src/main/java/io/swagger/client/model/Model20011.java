/*
 * Pairs a list of Message entries with the answer's status, code and message strings, all read
 * through getters only.
 */
package io.swagger.client.model;

import java.util.List;

public class Model20011 {
    private String status;
    private String code;
    private String msg;
    private List<Message> data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public List<Message> getData() { return data; }
}
