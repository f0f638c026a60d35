package com.zenvitec;

/**
 * Style ids under the merged holder the toy UI imports (the app's R.style). For the toy alert
 * dialogs.
 */
public final class Styles {
    public static final int ToyDialogTheme = R.style.ToyDialogTheme;

    private Styles() {
    }
}
