package com.callalin.nxplay.custom;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The settings screen's notice before the notification permission is asked again: the same
 * one-button notice as NXPArMapCautionDialog type 1, with the button's text and listener set by id.
 */
public class NXPPushExplainAlertDialog extends NXPArMapCautionDialog {

    public NXPPushExplainAlertDialog(Context context) {
        super(context, 1);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveButton.setText(textId);
        positiveListener = listener;
    }
}
