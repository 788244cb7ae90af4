/*
 * Holds only an empty nested permission class, declaring no permission constants.
 */
package com.selviza.solmera;

public final class Manifest {
    public static final class permission {
    }
}
