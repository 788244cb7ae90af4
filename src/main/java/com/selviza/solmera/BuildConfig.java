package com.selviza.solmera;

public final class BuildConfig {
}
