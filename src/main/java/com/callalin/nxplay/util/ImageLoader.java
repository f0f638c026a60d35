package com.callalin.nxplay.util;

import android.widget.ImageView;

/**
 * The image loader as the app screens call it (ImageLoader.getInstance().displayImage): loads the
 * image at the address into the view through NXPImageUtils, with the view's own context.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView view) {
        NXPImageUtils.displayImageFromUrl(view.getContext(), url, view);
    }

    public void displayImage(String url, ImageView view, ImageLoaderOptions options) {
        NXPImageUtils.displayImageFromUrl(view.getContext(), url, view);
    }

    /** With a loading listener (its complete or failed callback runs when the load ends). */
    public void displayImage(String url, ImageView view, Object listener) {
        NXPImageUtils.displayImageFromUrl(view.getContext(), url, view, listener);
    }

    public void loadImage(String url, ImageView view) {
        NXPImageUtils.displayImageFromUrl(view.getContext(), url, view);
    }
}
