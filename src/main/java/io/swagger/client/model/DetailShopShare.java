/*
 * An empty class, with nothing to set and nothing to read.
 */
package io.swagger.client.model;

public class DetailShopShare {
}
