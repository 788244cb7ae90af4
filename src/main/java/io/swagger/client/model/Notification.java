/*
 * Pairs a notice text with a shop id; toString returns the text itself, so concatenation shows it
 * directly.
 */
package io.swagger.client.model;

/**
 * A notice of the home strip; toString() is the shown text (HTML allowed).
 */
public class Notification {
    private String shopId;
    private String content;

    public String getShopId() { return shopId; }

    @Override
    public String toString() { return content; }
}
