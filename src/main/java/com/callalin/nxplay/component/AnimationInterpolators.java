package com.callalin.nxplay.component;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The easing curves of the card dock and the card holder: STANDARD eases in and out (the dock's
 * extend, fold and open), COLLAPSE and the holder's slide slow down toward their end.
 */
public final class AnimationInterpolators {

    public static final Interpolator STANDARD = new AccelerateDecelerateInterpolator();

    public static final Interpolator COLLAPSE = new DecelerateInterpolator();

    public static final Interpolator holderInterpolator = new DecelerateInterpolator();

    private AnimationInterpolators() {
    }
}
