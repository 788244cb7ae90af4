/*
 * Wraps a single int maxBuyNum in a nested Data object beside status, code and message; callers
 * read it as getData().getMaxBuyNum(), so getData() must be non-null first.
 */
package io.swagger.client.model;

public class ShopMaxBuyNum {
    private String status;
    private String code;
    private String msg;
    private Data data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    public static class Data {
        private int maxBuyNum;

        public int getMaxBuyNum() { return maxBuyNum; }
    }
}
