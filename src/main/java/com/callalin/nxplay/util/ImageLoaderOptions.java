package com.callalin.nxplay.util;

/**
 * How ImageLoader shows a picture; the default (the push popup's profile image) keeps the
 * view's current drawable until the picture arrives, and keeps it when the load fails.
 */
public final class ImageLoaderOptions {

    private static final ImageLoaderOptions DEFAULT = new ImageLoaderOptions();

    private ImageLoaderOptions() {
    }

    public static ImageLoaderOptions getDefault() {
        return DEFAULT;
    }
}
