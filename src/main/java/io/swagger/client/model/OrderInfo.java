/*
 * Mixes public fields errCode, orderId and status with private code and msg; getStatus simply
 * returns the public status field.
 */
package io.swagger.client.model;

/**
 * A reserved order; errCode "200" is success.
 */
public class OrderInfo {
    public String errCode;
    public String orderId;
    public String status;
    private String code;
    private String msg;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
}
