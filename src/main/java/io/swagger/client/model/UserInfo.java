/*
 * Holds the signed-in user's profile as strings only, so score, money and issign are parsed or
 * compared as text. token sits here beside the display fields uid, name and bigHeadUrl, and every
 * field is read through getters only.
 */
package io.swagger.client.model;

/**
 * The signed-in user's profile. score (coins) is an integer as text, money a decimal as text;
 * issign "1" when today is signed.
 */
public class UserInfo {
    private String uid;
    private String name;
    private String bigHeadUrl;
    private String token;
    private String score;
    private String money;
    private String issign;

    public String getUid() { return uid; }
    public String getName() { return name; }
    public String getBigHeadUrl() { return bigHeadUrl; }
    public String getToken() { return token; }
    public String getScore() { return score; }
    public String getMoney() { return money; }
    public String getIssign() { return issign; }
}
