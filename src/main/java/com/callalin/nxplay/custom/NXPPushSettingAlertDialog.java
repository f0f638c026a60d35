package com.callalin.nxplay.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * The notice shown once after the notification permission was refused: the positive button goes
 * to the app's notification settings, the negative one leaves it for later. Each button tells its
 * listener (which closes the dialog itself). A listener is a DialogInterface.OnClickListener (the
 * main screen's) or a View.OnClickListener (the lock screen settings').
 */
public class NXPPushSettingAlertDialog extends NXPDialog implements View.OnClickListener {

    public final TextView positiveButton;
    public final TextView negativeButton;
    public Object positiveListener;
    public Object negativeListener;

    public NXPPushSettingAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.app_ui_dialog_push_setting);
        setCancelable(false);
        positiveButton = findViewById(R.id.positive_button);
        negativeButton = findViewById(R.id.negative_button);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveButton.setText(textId);
        positiveListener = listener;
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        negativeButton.setText(textId);
        negativeListener = listener;
    }

    @Override
    public void onClick(View view) {
        Object listener = null;
        int which = 0;
        if (view == positiveButton) {
            listener = positiveListener;
            which = DialogInterface.BUTTON_POSITIVE;
        } else if (view == negativeButton) {
            listener = negativeListener;
            which = DialogInterface.BUTTON_NEGATIVE;
        }
        if (listener instanceof DialogInterface.OnClickListener) {
            ((DialogInterface.OnClickListener) listener).onClick(this, which);
        } else if (listener instanceof View.OnClickListener) {
            ((View.OnClickListener) listener).onClick(view);
        } else {
            dismiss();
        }
    }
}
