package com.callalin.nxplay.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button: label text whose weight (100-900, 400 regular, 700 bold) the screens set with
 * setCustomFontWeight, e.g. to mark the selected tab.
 */
public class NXPButton extends AppCompatButton {

    public NXPButton(Context context) {
        super(context);
    }

    public NXPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomFontWeight(int weight) {
        Typeface base = getTypeface() != null ? getTypeface() : Typeface.DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setTypeface(Typeface.create(base, weight, false));
        } else {
            setTypeface(Typeface.create(base, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
