package com.callalin.nxplay.service;

import android.graphics.Bitmap;
import android.util.Log;

import com.callalin.nxplay.util.BaseImageCallback;

/**
 * The screen-on receiver's preload of the next lock screen ad's image (0: an external ad's image,
 * 1: the ad's own 610x855 resource). The image only has to be in the loader's cache before the
 * lock screen shows it, so the result is only logged.
 */
public final class PreloadCallback extends BaseImageCallback {

    private static final String TAG = "PreloadCallback";

    public final Object owner;
    public final int $r8$classId;

    public PreloadCallback(Object owner, int classId) {
        this.owner = owner;
        this.$r8$classId = classId;
    }

    @Override
    public void onSuccess(Bitmap image) {
        Log.d(TAG, ($r8$classId == 0 ? "external ad image" : "ad image") + " preloaded");
    }

    @Override
    public void onFailure(boolean failure) {
        Log.d(TAG, ($r8$classId == 0 ? "external ad image" : "ad image") + " preload failed");
    }
}
