/*
 * Pairs a list of SimpleShop entries with a status string, without any code or message.
 */
package io.swagger.client.model;

import java.util.List;

public class Model2007 {
    private String status;
    private List<SimpleShop> data;

    public String getStatus() { return status; }
    public List<SimpleShop> getData() { return data; }
}
