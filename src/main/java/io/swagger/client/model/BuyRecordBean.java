/*
 * Carries one purchase record as mapped from JSON by Gson, with a toString for logging. It
 * overrides neither equals nor hashCode, so two records with identical fields are still distinct
 * objects to collections.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * 购买记录
 **/
public class BuyRecordBean {
    /**
     * A primitive int, so a JSON record lacking buyTimes reads as 0 rather than null, and zero
     * cannot be told apart from absent.
     */
    @SerializedName("buyTimes")
    private int buyTimes = 0;
    @SerializedName("name")
    private String name = null;
    @SerializedName("payTime")
    private String payTime = null;
    @SerializedName("recordId")
    private String recordId = null;
    @SerializedName("showVal")
    private String showVal = null;

    /**
     * Get buyTimes
     *
     * @return buyTimes
     **/
    public int getBuyTimes() {
        return buyTimes;
    }

    public void setBuyTimes(int buyTimes) {
        this.buyTimes = buyTimes;
    }

    /**
     * Get name
     *
     * @return name
     **/
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get payTime
     *
     * @return payTime
     **/
    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * Get recordId
     *
     * @return recordId
     **/
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Get showVal
     *
     * @return showVal
     **/
    public String getShowVal() {
        return showVal;
    }

    public void setShowVal(String showVal) {
        this.showVal = showVal;
    }




    @Override
    public String toString() {
        // Null strings render inside the quotes, e.g. name='null', the same as the text null
        // would.
        return "BuyRecordBean{" +
                "buyTimes=" + buyTimes +
                ", name='" + name + '\'' +
                ", payTime='" + payTime + '\'' +
                ", recordId='" + recordId + '\'' +
                ", showVal='" + showVal + '\'' +
                '}';
    }
}
