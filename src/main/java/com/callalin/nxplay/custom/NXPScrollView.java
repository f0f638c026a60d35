package com.callalin.nxplay.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The product and coupon screens' scrolling content; the screens follow its scroll through
 * View.setOnScrollChangeListener.
 */
public class NXPScrollView extends ScrollView {

    public NXPScrollView(Context context) {
        super(context);
    }

    public NXPScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
