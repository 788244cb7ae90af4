/*
 * Model with an empty body, so it carries nothing readable.
 */
package io.swagger.client.model;

public class ConfigInfo {
}
