package com.callalin.nxplay.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * A one-button notice. Type 0 is the AR map's caution: the caller gives it its layout and button.
 * Type 1 is the main screen's notice before the notification permission is asked, with a layout of
 * its own. The button tells positiveListener (which closes the dialog itself).
 */
public class NXPArMapCautionDialog extends NXPDialog implements View.OnClickListener {

    public final int type;
    public TextView positiveButton;
    public DialogInterface.OnClickListener positiveListener;

    public NXPArMapCautionDialog(Context context, int type) {
        super(context);
        this.type = type;
        if (type == 1) {
            setContentView(R.layout.app_ui_dialog_push_permission);
            positiveButton = findViewById(R.id.positive_button);
            positiveButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        }
    }
}
