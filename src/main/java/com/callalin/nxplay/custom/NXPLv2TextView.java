package com.callalin.nxplay.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text view of the newer layouts: an NXPTextView (the point shop and prime shop screens
 * share one product layout, read as either).
 */
public class NXPLv2TextView extends NXPTextView {

    public NXPLv2TextView(Context context) {
        super(context);
    }

    public NXPLv2TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPLv2TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
