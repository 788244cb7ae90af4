/*
 * Declares URLBase64 as a final class with no fields or methods.
 */
package io.swagger.client;

public final class URLBase64 {
}
