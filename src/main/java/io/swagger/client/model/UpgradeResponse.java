/*
 * Holds the fields of the upgrade check. The JSON key return is a Java keyword, so @SerializedName
 * maps it onto returnValue, and getReturn reads it back. The class has no explicit constructor, so
 * any boolean that the answer omits keeps its default of false.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The decrypted answer of the upgrade check. messagePage and message are Base64 text.
 */
public class UpgradeResponse {
    @SerializedName("return")
    private boolean returnValue;
    private boolean upgrade;
    private String versionNumber;
    /**
     * Read through getIsMust, which keeps the is prefix inside the getter name instead of using
     * the field name as the getter.
     */
    private boolean isMust;
    private String messagePage;
    private String message;
    private String downloadPath;

    public boolean getReturn() { return returnValue; }
    public boolean isUpgrade() { return upgrade; }
    public String getVersionNumber() { return versionNumber; }
    public boolean getIsMust() { return isMust; }
    public String getMessagePage() { return messagePage; }
    public String getMessage() { return message; }
    public String getDownloadPath() { return downloadPath; }
}
