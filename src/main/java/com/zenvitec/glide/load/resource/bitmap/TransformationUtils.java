package com.zenvitec.glide.load.resource.bitmap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Bitmap transformations' pieces that the SDK's callers fill in. */
public final class TransformationUtils {
    private TransformationUtils() {
    }

    /** Draws the rounded shape of a bitmap into the canvas, with the bitmap's paint. */
    public interface DrawRoundedCornerFn {
        void drawRoundedCorners(Canvas canvas, RectF rect, Paint paint);
    }
}
