package com.callalin.nxplay.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * An alert whose message scrolls (a long scanned address, for example), with the buttons the
 * caller shows (hasNegativeButton/hasPositiveButton, with the line between them when both are
 * shown) and their listeners; each listener closes the dialog itself.
 */
public class NXPScrollAlertDialog extends NXPDialog implements View.OnClickListener {

    public final TextView messageTextView;
    public final TextView negativeButton;
    public final TextView positiveButton;
    public final View verticalLine;
    public boolean hasNegativeButton = false;
    public boolean hasPositiveButton = false;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;

    public NXPScrollAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.app_ui_dialog_scroll_alert);
        messageTextView = findViewById(R.id.scroll_alert_message);
        negativeButton = findViewById(R.id.negative_button);
        positiveButton = findViewById(R.id.positive_button);
        verticalLine = findViewById(R.id.vertical_line);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    /** For a message whose spans carry their own colours: the base text becomes the dark default. */
    public void applyMessageTextColor() {
        messageTextView.setTextColor(Color.parseColor("#222222"));
    }

    @Override
    public void onClick(View view) {
        DialogInterface.OnClickListener listener = null;
        int which = 0;
        if (view == positiveButton) {
            listener = positiveListener;
            which = DialogInterface.BUTTON_POSITIVE;
        } else if (view == negativeButton) {
            listener = negativeListener;
            which = DialogInterface.BUTTON_NEGATIVE;
        }
        if (listener != null) {
            listener.onClick(this, which);
        } else {
            dismiss();
        }
    }
}
