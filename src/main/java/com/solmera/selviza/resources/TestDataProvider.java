/*
 * An empty public class with no fields or methods.
 */
package com.solmera.selviza.resources;

public class TestDataProvider {
}
