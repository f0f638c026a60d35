package com.zenvitec.lottie;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SDK's relocated copy of Lottie (com.zenvitec.lottie) is not in the tree: its view is Lottie
 * 3.7's own, under the name that the SDK's layouts and bindings use.
 */
public class LottieAnimationView extends com.airbnb.lottie.LottieAnimationView {
    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
