package com.solmera.selviza.resources;

public final class BuildConfig {
}
