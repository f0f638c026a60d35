package com.callalin.nxplay.component.common;

import android.content.Context;

/**
 * The loading spinner as the my-info, point-charge, safety center and settings screens name it:
 * the app's loading dialog (custom.LoadingDialog) with the factories they call returning this type,
 * and show, which opens it at once.
 */
public class LoadingDialog extends com.callalin.nxplay.custom.LoadingDialog {

    public LoadingDialog(Context context, boolean cancelable, int type) {
        super(context, cancelable, type);
    }

    /** A text under the spinner (the point charge page's "getting the play lock ready"). */
    public void setMessage(CharSequence message) {
        android.widget.TextView view = findViewById(com.callalin.nxplay.R.id.loadingMessage);
        view.setText(message);
        view.setVisibility(android.view.View.VISIBLE);
    }

    public static LoadingDialog create(Context context, boolean cancelable, int type) {
        return new LoadingDialog(context, cancelable, type);
    }

    public static LoadingDialog newInstance(Context context, boolean cancelable, int type) {
        return new LoadingDialog(context, cancelable, type);
    }

    public static LoadingDialog show(Context context, boolean cancelable, int type) {
        LoadingDialog dialog = new LoadingDialog(context, cancelable, type);
        dialog.show();
        return dialog;
    }
}
