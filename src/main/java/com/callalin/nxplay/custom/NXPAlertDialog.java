package com.callalin.nxplay.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.callalin.nxplay.R;

/**
 * The app's alert: an optional title (or a longer sentence title), a message, and either a
 * single confirm button or negative/positive buttons. A button's listener gets the dialog and
 * the DialogInterface button id (or the clicked view); the listener dismisses the dialog itself,
 * and a button set with a null listener just dismisses it.
 */
public class NXPAlertDialog extends Dialog {

    public final TextView titleTextView;
    public final TextView sentenceTitleTextView;
    public final TextView messageTextView;
    public final TextView negativeButton;
    public final TextView positiveButton;
    public final TextView confirmButton;

    public NXPAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_nxp_alert);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        titleTextView = findViewById(R.id.alertTitle);
        sentenceTitleTextView = findViewById(R.id.alertSentenceTitle);
        messageTextView = findViewById(R.id.alertMessage);
        negativeButton = findViewById(R.id.alertNegativeButton);
        positiveButton = findViewById(R.id.alertPositiveButton);
        confirmButton = findViewById(R.id.alertConfirmButton);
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

    public void setSentenceTitle(CharSequence title) {
        sentenceTitleTextView.setText(title);
        sentenceTitleTextView.setVisibility(View.VISIBLE);
    }

    public void setSentenceTitle(int titleId) {
        setSentenceTitle(getContext().getText(titleId));
    }

    public void setMessage(CharSequence message) {
        messageTextView.setText(message);
        messageTextView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    /** A title and a message with spans (the coupon screens colour part of them). */
    public void setSpannableStringTitle(android.text.SpannableStringBuilder title) {
        setTitle(title);
    }

    public void setSpannableStringMessage(android.text.SpannableStringBuilder message) {
        setMessage(message);
    }

    /** For a message whose spans carry their own colours: the base text becomes the dark default. */
    public void setMessageTextColor() {
        messageTextView.setTextColor(Color.parseColor("#222222"));
        messageTextView.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        bind(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        bind(positiveButton, text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        bind(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        bind(negativeButton, text, listener);
    }

    public void setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        bind(confirmButton, text, listener, DialogInterface.BUTTON_NEUTRAL);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        bind(confirmButton, text, listener);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getString(textId), listener);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setNegativeButton(getContext().getString(textId), listener);
    }

    /** The single confirm button with its usual text. */
    public void setConfirmButton(DialogInterface.OnClickListener listener) {
        setConfirmButton(getContext().getString(R.string.confirm_btn), listener);
    }

    /** A yes/no question: "OK" goes to positive, "No" to negative. */
    public void setButtons(DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        setPositiveButton(getContext().getString(R.string.msg_ok), positive);
        setNegativeButton(getContext().getString(R.string.msg_no), negative);
    }

    public void setPositiveButtonText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeButtonText(String text) {
        negativeButton.setText(text);
    }

    /**
     * A button listener that closes its dialog; a screen's subclass calls super.onClick and then
     * does its own step.
     */
    public static class HashExceptionDialogClickListener implements View.OnClickListener {

        public final NXPAlertDialog dialog;

        public HashExceptionDialogClickListener(NXPAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private void bind(TextView button, String text, DialogInterface.OnClickListener listener, int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            } else {
                dismiss();
            }
        });
    }

    private void bind(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                dismiss();
            }
        });
    }
}
