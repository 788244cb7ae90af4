/*
 * Nests the allotted codes two levels down, reached as data.codeInfo.buyCode; every field is a
 * public String, so successNum, failureNum and totalNum are text, not numbers.
 */
package io.swagger.client.model;

/**
 * The codes allotted to a paid order; buyCode holds them separated by '|'.
 */
public class ShopBuyCode {
    public String status;
    public String code;
    public String msg;
    public Data data;

    public static class Data {
        public CodeInfo codeInfo;
    }

    public static class CodeInfo {
        public String successNum;
        public String failureNum;
        public String totalNum;
        public String issueTitle;
        public String issueCode;
        public String buyCode;
    }
}
