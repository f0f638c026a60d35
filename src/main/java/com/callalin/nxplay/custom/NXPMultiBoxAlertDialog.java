package com.callalin.nxplay.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * The box opening alert: a title, an optional subtitle (with the space above the message), a
 * message and up to three stacked buttons, open one (onePositiveButton), open many
 * (multiPositiveButton) and close (negativeButton). The caller shows the buttons it needs and sets
 * their listeners; each listener closes the dialog itself.
 */
public class NXPMultiBoxAlertDialog extends NXPDialog implements View.OnClickListener {

    public final TextView titleTextView;
    public final TextView subTitleTextView;
    public final View messageTextMarginTopView;
    public final TextView messageTextView;
    public final TextView onePositiveButton;
    public final TextView multiPositiveButton;
    public final TextView negativeButton;
    public DialogInterface.OnClickListener onePositiveListener;
    public DialogInterface.OnClickListener multiPositiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public NXPMultiBoxAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.app_ui_dialog_multi_box_alert);
        titleTextView = findViewById(R.id.multi_box_title);
        subTitleTextView = findViewById(R.id.multi_box_sub_title);
        messageTextMarginTopView = findViewById(R.id.multi_box_message_margin_top);
        messageTextView = findViewById(R.id.multi_box_message);
        onePositiveButton = findViewById(R.id.multi_box_one_positive);
        multiPositiveButton = findViewById(R.id.multi_box_multi_positive);
        negativeButton = findViewById(R.id.multi_box_negative);
        onePositiveButton.setOnClickListener(this);
        multiPositiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
        titleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setMessage(CharSequence message) {
        messageTextView.setText(message);
        messageTextView.setVisibility(View.VISIBLE);
    }

    /** For a message whose spans carry their own colours: the base text becomes the dark default. */
    public void setMessageTextColor() {
        messageTextView.setTextColor(Color.parseColor("#222222"));
        messageTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        DialogInterface.OnClickListener listener = null;
        int which = 0;
        if (view == onePositiveButton) {
            listener = onePositiveListener;
            which = DialogInterface.BUTTON_POSITIVE;
        } else if (view == multiPositiveButton) {
            listener = multiPositiveListener;
            which = DialogInterface.BUTTON_NEUTRAL;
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
