package com.solmera.selviza.main;

public final class BuildConfig {
}
