/*
 * Public fields read straight off the answer: result, errcode and error text.
 */
package io.swagger.client.model;

public class MIOrderAddressResponce {
    public String result;
    public String errcode;
    public String error;
}
