package com.callalin.nxplay;

/**
 * The build's settings as the Android Gradle plugin would generate them for this app; this build
 * is a release build.
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
