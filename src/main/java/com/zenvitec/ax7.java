package com.zenvitec;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

/**
 * A check box's tint under its release short name (the same as androidx CompoundButtonCompat's
 * setButtonTintList). The cashblock dialogs call it.
 */
public final class ax7 {
    private ax7() {
    }

    public static void z0(CompoundButton button, ColorStateList tint) {
        CompoundButtonCompat.setButtonTintList(button, tint);
    }
}
