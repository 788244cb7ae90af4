/*
 * Read-only record with no setters. amount is a boxed Double, so an unset amount reads null, not
 * 0, while result and action stay plain text.
 */
package io.swagger.client.model;

/**
 * One coin or money movement: time in seconds as text, amount signed.
 */
public class ActionRecord {
    private String time;
    private Double amount;
    private String result;
    private String action;

    public String getTime() { return time; }
    public Double getAmount() { return amount; }
    public String getResult() { return result; }
    public String getAction() { return action; }
}
