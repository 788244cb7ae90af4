/*
 * Envelope for a list of full-price orders: status, code and msg as text, and data as
 * FullBuyRecordsData items, all read-only.
 */
package io.swagger.client.model;

import java.util.List;

public class FullBuyRecords {
    private String status;
    private String code;
    private String msg;
    private List<FullBuyRecordsData> data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public List<FullBuyRecordsData> getData() { return data; }
}
