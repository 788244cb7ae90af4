/*
 * Keeps totalCount apart from records, so it need not equal records.size(); score and money stay
 * text and must be parsed before any arithmetic.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * One page of ActionRecord rows with the user's score (integer as text) and money (decimal as text).
 */
public class Model20023Data {
    private String score;
    private String money;
    private int totalCount;
    private List<ActionRecord> records;

    public String getScore() { return score; }
    public String getMoney() { return money; }
    public int getTotalCount() { return totalCount; }
    public List<ActionRecord> getRecords() { return records; }
}
