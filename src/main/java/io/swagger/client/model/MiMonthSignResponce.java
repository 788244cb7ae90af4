/*
 * Month sign-in answer: status, code and msg around a nested Data object. Every value is text or a
 * list of text, read through getters only.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * The month's sign-in record.
 */
public class MiMonthSignResponce {
    private String status;
    private String code;
    private String msg;
    private Data data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    /**
     * Static nested, so it can be built without a response instance.
     */
    public static class Data {
        private String constant;
        private List<String> signArr;
        private String status;
        private String mibiTotal;

        public String getConstant() { return constant; }
        public List<String> getSignArr() { return signArr; }
        public String getStatus() { return status; }
        public String getMibiTotal() { return mibiTotal; }
    }
}
