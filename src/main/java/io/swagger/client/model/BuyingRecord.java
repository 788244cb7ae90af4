/*
 * Read-only record joining a SimpleShop and a Buyer with the time and the codes. There are no
 * setters, so fields are filled only by reflection and otherwise stay null.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * The user's part in one issue: the issue, the buyer with the shares bought, and the codes.
 */
public class BuyingRecord {
    private SimpleShop shop;
    private Buyer buyer;
    private String time;
    private List<String> codes;
    private String targetType;
    private String addressStatus;

    public SimpleShop getShop() { return shop; }
    public Buyer getBuyer() { return buyer; }
    public String getTime() { return time; }
    public List<String> getCodes() { return codes; }
    public String getTargetType() { return targetType; }
    public String getAddressStatus() { return addressStatus; }
}
