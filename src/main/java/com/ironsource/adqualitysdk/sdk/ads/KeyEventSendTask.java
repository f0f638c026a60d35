/*
 * Task that keeps a JSON payload, a view and a key-event callback from construction, and passes
 * them to KeyEventHandler.dispatchSend when executed rather than at creation time.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;

public final class KeyEventSendTask extends Task2 {
    public final KeyEvent.Callback callback;
    public final KeyEventHandler handler;
    public final JSONObject json;
    public final View view;

    public KeyEventSendTask(KeyEventHandler handler, JSONObject json, View view, KeyEvent.Callback callback) {
        this.handler = handler;
        this.json = json;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void execute() {
        View view = this.view;
        KeyEvent.Callback callback = this.callback;
        this.handler.dispatchSend(this.json, view, callback);
    }
}
