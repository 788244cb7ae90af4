/*
 * Mutable address body with a getter and a setter for each field and no checks. Every field starts
 * null and keeps whatever string the caller sets, empty or null included. Nothing is validated or
 * combined here, so phone and area formats are left to the caller.
 */
package io.swagger.client.model;

/**
 * The delivery address of a won issue; DefaultApi.saveOrderAddress sends each field as a query
 * parameter.
 */
public class MIOrderAddressBody {
    private String productId;
    private String issueId;
    private String recAddress;
    private String recName;
    private String recTel;
    /**
     * userId is set on the body like every other field; nothing here takes it from a session.
     */
    private String userId;
    private String prodName;
    private String provAreas;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getIssueId() { return issueId; }
    public void setIssueId(String issueId) { this.issueId = issueId; }
    public String getRecAddress() { return recAddress; }
    public void setRecAddress(String recAddress) { this.recAddress = recAddress; }
    public String getRecName() { return recName; }
    public void setRecName(String recName) { this.recName = recName; }
    public String getRecTel() { return recTel; }
    public void setRecTel(String recTel) { this.recTel = recTel; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getProdName() { return prodName; }
    public void setProdName(String prodName) { this.prodName = prodName; }
    public String getProvAreas() { return provAreas; }
    public void setProvAreas(String provAreas) { this.provAreas = provAreas; }
}
