package com.callalin.nxplay.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of the app's own dialogs: no title bar and a transparent window, so that the dialog's
 * layout draws its own box.
 */
public class NXPDialog extends Dialog {

    public NXPDialog(Context context) {
        super(context);
        init();
    }

    public NXPDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
