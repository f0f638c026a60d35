package com.callalin.nxplay.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The alert that asks for the "draw over other apps" permission the lock screen needs: a message
 * and two buttons (open the settings / go on without). The screens set the buttons' texts and
 * listeners straight on the fields; a button calls its listener when tapped, or only closes the
 * dialog when none is set.
 */
public class NXPDrawOverlaySettingAlertDialog extends NXPAlertDialog {

    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public NXPDrawOverlaySettingAlertDialog(Context context) {
        super(context);
        messageTextView.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        });
        negativeButton.setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveButton.setText(text);
        positiveListener = listener;
    }

    @Override
    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeButton.setText(text);
        negativeListener = listener;
    }
}
