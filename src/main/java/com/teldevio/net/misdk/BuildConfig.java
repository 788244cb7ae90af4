package com.teldevio.net.misdk;

public final class BuildConfig {

}
