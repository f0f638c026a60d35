package com.callalin.nxplay.playrock.screen;

import android.graphics.Bitmap;

/**
 * Told when a lock screen image (background, play button) has loaded or failed to load.
 */
public interface ImageLoadingProgressListener {
    void onLoadingComplete(Bitmap loadedImage);

    void onLoadingFailed();
}
