/*
 * Holds a buyer's profile as read from JSON by Gson, thirteen string fields keyed by
 * @SerializedName, with value-based equals, hashCode and a multi-line toString. equals and
 * hashCode cover the same twelve fields and leave out mid, so two buyers differing only in mid are
 * equal and hash alike, and the two methods stay consistent with each other. toString, by
 * contrast, prints all thirteen fields, mid included, starting with uid.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * 购买人信息
 **/
public class Buyer {
    /**
     * Excluded from equals and hashCode, so setting it on a Buyer already held in a HashSet or as
     * a HashMap key does not leave it under a stale hash.
     */
    @SerializedName("mid")
    private String mid = null;
    /**
     * First field compared and hashed; every other field except mid follows in the same order in
     * both methods.
     */
    @SerializedName("uid")
    private String uid = null;
    @SerializedName("smallHeadUrl")
    private String smallHeadUrl = null;
    @SerializedName("username")
    private String username = null;
    @SerializedName("level")
    private String level = null;
    /**
     * scores and buycount are kept as strings, so equality is by exact text, e.g. "05" differs
     * from "5".
     */
    @SerializedName("scores")
    private String scores = null;
    @SerializedName("bigHeadUrl")
    private String bigHeadUrl = null;
    @SerializedName("medHeadUrl")
    private String medHeadUrl = null;
    @SerializedName("buycount")
    private String buycount = null;
    @SerializedName("gender")
    private String gender = null;
    @SerializedName("displayName")
    private String displayName = null;
    @SerializedName("mobile")
    private String mobile = null;
    @SerializedName("ip")
    private String ip = null;

    /**
     * Get mid
     *
     * @return mid
     **/
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Get uid
     *
     * @return uid
     **/
    public String getUid() {
        return uid;
    }

    /**
     * Changing uid, or any field other than mid, on a Buyer held in a hash-based collection
     * changes its hash, so it has to be removed before the change and re-added after.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Get smallHeadUrl
     *
     * @return smallHeadUrl
     **/
    public String getSmallHeadUrl() {
        return smallHeadUrl;
    }

    public void setSmallHeadUrl(String smallHeadUrl) {
        this.smallHeadUrl = smallHeadUrl;
    }

    /**
     * Get username
     *
     * @return username
     **/
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Get level
     *
     * @return level
     **/
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Get scores
     *
     * @return scores
     **/
    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    /**
     * Get bigHeadUrl
     *
     * @return bigHeadUrl
     **/
    public String getBigHeadUrl() {
        return bigHeadUrl;
    }

    public void setBigHeadUrl(String bigHeadUrl) {
        this.bigHeadUrl = bigHeadUrl;
    }

    /**
     * Get medHeadUrl
     *
     * @return medHeadUrl
     **/
    public String getMedHeadUrl() {
        return medHeadUrl;
    }

    public void setMedHeadUrl(String medHeadUrl) {
        this.medHeadUrl = medHeadUrl;
    }

    /**
     * Get buycount
     *
     * @return buycount
     **/
    public String getBuycount() {
        return buycount;
    }

    public void setBuycount(String buycount) {
        this.buycount = buycount;
    }

    /**
     * Get gender
     *
     * @return gender
     **/
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Get displayName
     *
     * @return displayName
     **/
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Get mobile
     *
     * @return mobile
     **/
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Get ip
     *
     * @return ip
     **/
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass instead of instanceof keeps equals symmetric: a subclass instance never equals
        // a plain Buyer, nor the reverse.
        if (o == null || getClass() != o.getClass()) return false;
        Buyer buyer = (Buyer) o;
        // Each clause treats two nulls as a match and a null against a non-null as a mismatch;
        // evaluation stops at the first differing field.
        return (this.uid == null ? buyer.uid == null : this.uid.equals(buyer.uid)) &&
                (this.smallHeadUrl == null ? buyer.smallHeadUrl == null : this.smallHeadUrl.equals(buyer.smallHeadUrl)) &&
                (this.username == null ? buyer.username == null : this.username.equals(buyer.username)) &&
                (this.level == null ? buyer.level == null : this.level.equals(buyer.level)) &&
                (this.scores == null ? buyer.scores == null : this.scores.equals(buyer.scores)) &&
                (this.bigHeadUrl == null ? buyer.bigHeadUrl == null : this.bigHeadUrl.equals(buyer.bigHeadUrl)) &&
                (this.medHeadUrl == null ? buyer.medHeadUrl == null : this.medHeadUrl.equals(buyer.medHeadUrl)) &&
                (this.buycount == null ? buyer.buycount == null : this.buycount.equals(buyer.buycount)) &&
                (this.gender == null ? buyer.gender == null : this.gender.equals(buyer.gender)) &&
                (this.displayName == null ? buyer.displayName == null : this.displayName.equals(buyer.displayName)) &&
                (this.mobile == null ? buyer.mobile == null : this.mobile.equals(buyer.mobile)) &&
                (this.ip == null ? buyer.ip == null : this.ip.equals(buyer.ip));
    }

    @Override
    public int hashCode() {
        // Accumulates 31*h + fieldHash over twelve fields in the order equals checks them, with
        // null contributing 0. Starting from 17, twelve multiplications by 31 exceed the int range
        // and the arithmetic wraps around, which Java defines and which changes only the value,
        // not its consistency with equals.
        int _hash = 17;
        // Example: if only uid is set, with hash h, the later steps multiply by 31 eleven more
        // times, so the result is (31*17 + h)*31^11 wrapped to a signed int.
        _hash = 31 * _hash + (uid == null ? 0 : this.uid.hashCode());
        _hash = 31 * _hash + (smallHeadUrl == null ? 0 : this.smallHeadUrl.hashCode());
        _hash = 31 * _hash + (username == null ? 0 : this.username.hashCode());
        _hash = 31 * _hash + (level == null ? 0 : this.level.hashCode());
        _hash = 31 * _hash + (scores == null ? 0 : this.scores.hashCode());
        _hash = 31 * _hash + (bigHeadUrl == null ? 0 : this.bigHeadUrl.hashCode());
        _hash = 31 * _hash + (medHeadUrl == null ? 0 : this.medHeadUrl.hashCode());
        _hash = 31 * _hash + (buycount == null ? 0 : this.buycount.hashCode());
        _hash = 31 * _hash + (gender == null ? 0 : this.gender.hashCode());
        _hash = 31 * _hash + (displayName == null ? 0 : this.displayName.hashCode());
        _hash = 31 * _hash + (mobile == null ? 0 : this.mobile.hashCode());
        _hash = 31 * _hash + (ip == null ? 0 : this.ip.hashCode());
        return _hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each field goes on its own indented line; a null field prints as the word null,
        // indistinguishable from the string "null".
        sb.append("class Buyer {\n");

        // uid is printed before mid, unlike the declaration order; the block ends with "}\n", so
        // the text always ends in a newline.
        sb.append("  uid: ").append(uid).append("\n");
        sb.append("  mid: ").append(mid).append("\n");
        sb.append("  smallHeadUrl: ").append(smallHeadUrl).append("\n");
        sb.append("  username: ").append(username).append("\n");
        sb.append("  level: ").append(level).append("\n");
        sb.append("  scores: ").append(scores).append("\n");
        sb.append("  bigHeadUrl: ").append(bigHeadUrl).append("\n");
        sb.append("  medHeadUrl: ").append(medHeadUrl).append("\n");
        sb.append("  buycount: ").append(buycount).append("\n");
        sb.append("  gender: ").append(gender).append("\n");
        sb.append("  displayName: ").append(displayName).append("\n");
        sb.append("  mobile: ").append(mobile).append("\n");
        sb.append("  ip: ").append(ip).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
