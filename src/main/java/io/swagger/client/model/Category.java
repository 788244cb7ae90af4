/*
 * Holds only an id as text, exposed through one getter.
 */
package io.swagger.client.model;

public class Category {
    private String id;

    public String getId() { return id; }
}
