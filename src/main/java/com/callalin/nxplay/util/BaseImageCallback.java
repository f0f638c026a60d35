package com.callalin.nxplay.util;

import android.graphics.Bitmap;

/**
 * A preload's result as NXPImageUtils reports it: the bitmap, or a failure.
 */
public abstract class BaseImageCallback {

    public abstract void onSuccess(Bitmap image);

    public abstract void onFailure(boolean failure);
}
