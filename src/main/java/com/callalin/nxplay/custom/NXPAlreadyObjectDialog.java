package com.callalin.nxplay.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * The AR map's notice for a target already shot: close, or shoot again. The caller shows each
 * button it wants (hasNegativeButton/hasPositiveButton, with the line between them when both are
 * shown) and gives its listener; each listener closes the dialog itself.
 */
public class NXPAlreadyObjectDialog extends NXPDialog implements View.OnClickListener {

    public final TextView negativeButton;
    public final TextView positiveButton;
    public final View verticalLine;
    public boolean hasNegativeButton = false;
    public boolean hasPositiveButton = false;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;

    public NXPAlreadyObjectDialog(Context context) {
        super(context);
        setContentView(R.layout.app_ui_dialog_already_object);
        negativeButton = findViewById(R.id.negative_button);
        positiveButton = findViewById(R.id.positive_button);
        verticalLine = findViewById(R.id.vertical_line);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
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
