/*
 * Declares no fields or methods, so its instances carry no data.
 */
package io.swagger.client.model;

public class Model20019 {
}
