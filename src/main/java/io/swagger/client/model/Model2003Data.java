/*
 * Holds one page of BuyingRecord rows; totalCount is kept apart and need not equal records.size().
 */
package io.swagger.client.model;

import java.util.List;

public class Model2003Data {
    private int totalCount;
    private List<BuyingRecord> records;

    public int getTotalCount() { return totalCount; }
    public List<BuyingRecord> getRecords() { return records; }
}
