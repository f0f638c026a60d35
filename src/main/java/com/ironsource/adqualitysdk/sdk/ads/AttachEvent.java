/*
 * Holds a key-event handler together with a JSON payload, a view and a key callback, so that the
 * handler call can run later as a Task. run passes all three held values on unchanged.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;

public final class AttachEvent extends Task {

    public final KeyEventHandler listener;
    public final JSONObject payload;
    public final View view;
    public final KeyEvent.Callback callback;

    public AttachEvent(KeyEventHandler listener, JSONObject payload, View view, KeyEvent.Callback callback) {
        this.listener = listener;
        this.payload = payload;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.listener.handle(this.payload, this.view, this.callback);
    }
}
