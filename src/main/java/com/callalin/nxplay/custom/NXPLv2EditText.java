package com.callalin.nxplay.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's text field in the NXPLv2TextView style (the friend request message). */
public class NXPLv2EditText extends AppCompatEditText {

    public NXPLv2EditText(Context context) {
        super(context);
    }

    public NXPLv2EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPLv2EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
