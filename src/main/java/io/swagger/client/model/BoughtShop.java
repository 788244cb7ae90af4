/*
 * Holds one shop entry with two totals, filled from JSON by Gson through the @SerializedName keys
 * and compared by value. equals and hashCode both cover all three fields, so two entries with the
 * same shop, sumCount and sumMoney can stand in for each other as map keys or set members.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class BoughtShop {
    @SerializedName("shop")
    private SimpleShop shop = null;
    /**
     * The totals are kept as strings exactly as received, so equality compares text and "1.0"
     * differs from "1.00".
     */
    @SerializedName("sumCount")
    private String sumCount = null;
    @SerializedName("sumMoney")
    private String sumMoney = null;

    /**
     * Get shop
     *
     * @return shop
     **/
    public SimpleShop getShop() {
        return shop;
    }

    public void setShop(SimpleShop shop) {
        this.shop = shop;
    }

    /**
     * Get sumCount
     *
     * @return sumCount
     **/
    public String getSumCount() {
        return sumCount;
    }

    public void setSumCount(String sumCount) {
        this.sumCount = sumCount;
    }

    /**
     * Get sumMoney
     *
     * @return sumMoney
     **/
    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // BoughtShop.
        if (o == null || getClass() != o.getClass()) return false;
        BoughtShop that = (BoughtShop) o;
        return (this.shop == null ? that.shop == null : this.shop.equals(that.shop)) &&
                (this.sumCount == null ? that.sumCount == null : this.sumCount.equals(that.sumCount)) &&
                (this.sumMoney == null ? that.sumMoney == null : this.sumMoney.equals(that.sumMoney));
    }

    @Override
    public int hashCode() {
        // With every field null the result is 31*(31*(31*17)) = 506447; a null field adds 0 at its
        // step, matching equals treating two nulls as equal.
        int _hash = 17;
        _hash = 31 * _hash + (shop == null ? 0 : this.shop.hashCode());
        _hash = 31 * _hash + (sumCount == null ? 0 : this.sumCount.hashCode());
        _hash = 31 * _hash + (sumMoney == null ? 0 : this.sumMoney.hashCode());
        return _hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BoughtShop {\n");

        sb.append("  shop: ").append(shop).append("\n");
        sb.append("  sumCount: ").append(sumCount).append("\n");
        sb.append("  sumMoney: ").append(sumMoney).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
