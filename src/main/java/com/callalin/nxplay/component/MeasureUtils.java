package com.callalin.nxplay.component;

import android.view.View;

/**
 * The custom layouts' measuring: the size they want, reconciled with the parent's measure spec
 * (View.resolveSizeAndState), under the names each layout calls.
 */
public final class MeasureUtils {

    private MeasureUtils() {
    }

    public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
        return View.resolveSizeAndState(size, measureSpec, childMeasuredState);
    }

    public static int resolveMeasuredSize(int size, int measureSpec, int childMeasuredState) {
        return resolveSizeAndState(size, measureSpec, childMeasuredState);
    }

    public static int resolveSize(int size, int measureSpec, int childMeasuredState) {
        return resolveSizeAndState(size, measureSpec, childMeasuredState);
    }
}
