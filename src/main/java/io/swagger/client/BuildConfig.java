package io.swagger.client;

public final class BuildConfig {
}
