/*
 * Coupon answer whose status, code and msg are private with getters, while errcode and tickets are
 * public fields read directly.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * The user's coupons; errcode "200" is success.
 */
public class MICounponResponse {
    private String status;
    private String code;
    private String msg;
    public String errcode;
    public List<TicketsE> tickets;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }

    /**
     * status "1".."6"; balance in cents; expireTime in milliseconds.
     */
    public static class TicketsE {
        public String status;
        public String balance;
        /**
         * A balance of "150" means 150 cents, or 1.50 in whole units.
         */
        public String expireTime;
    }
}
