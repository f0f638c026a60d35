package com.zenvitec;

/**
 * Styleable attribute arrays and indices under the merged holder the toy UI imports (the app's
 * R.styleable). For the toy store's stepper.
 */
public final class Styleables {
    public static final int[] NXPStepper = R.styleable.NXPStepper;
    public static final int NXPStepper_android_enabled = R.styleable.NXPStepper_android_enabled;
    public static final int NXPStepper_maximum = R.styleable.NXPStepper_maximum;
    public static final int NXPStepper_minimum = R.styleable.NXPStepper_minimum;
    public static final int NXPStepper_step = R.styleable.NXPStepper_step;
    public static final int NXPStepper_value = R.styleable.NXPStepper_value;
    public static final int NXPStepper_value_type = R.styleable.NXPStepper_value_type;
    public static final int NXPStepper_visibility_value = R.styleable.NXPStepper_visibility_value;
    public static final int NXPStepper_wrap = R.styleable.NXPStepper_wrap;

    private Styleables() {
    }
}
