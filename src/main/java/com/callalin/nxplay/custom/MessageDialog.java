package com.callalin.nxplay.custom;

import android.content.Context;

/**
 * The message dialog of the point charge, my-info, reserve product and setting pages: the app's
 * common alert (title, message, positive/negative/confirm buttons) under the name those pages use.
 */
public class MessageDialog extends CommonAlertDialog {

    public MessageDialog(Context context) {
        super(context);
    }
}
