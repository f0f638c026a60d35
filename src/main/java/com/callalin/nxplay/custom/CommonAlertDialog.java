package com.callalin.nxplay.custom;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The account and safety screens' alert: NXPAlertDialog with the text forms those screens call
 * (a message text by id, a confirm and a cancel button by text id).
 */
public class CommonAlertDialog extends NXPAlertDialog {

    public CommonAlertDialog(Context context) {
        super(context);
    }

    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void setMessageText(int messageId) {
        setMessage(messageId);
    }

    public void setConfirmButton(int textId, DialogInterface.OnClickListener listener) {
        setConfirmButton(getContext().getString(textId), listener);
    }

    /** The cancel button; a null listener only closes the dialog. */
    public void setCancelButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getString(textId), listener);
    }
}
