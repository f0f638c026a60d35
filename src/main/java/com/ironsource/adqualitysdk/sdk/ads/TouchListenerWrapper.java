/*
 * Wraps a view's touch listener so TouchHandler observes each touch before the original listener
 * handles it. Whatever the original listener returns decides whether the touch counts as consumed.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class TouchListenerWrapper extends ListenerWrapperBase implements View.OnTouchListener {
    public static final String TAG = StringFog.decrypt("", "");
    public final TouchHandler touchHandler;

    public TouchListenerWrapper(View.OnTouchListener delegate, TouchHandler touchHandler) {
        super(delegate);
        this.touchHandler = touchHandler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A Throwable from the handler is reported and swallowed, so the original listener always
        // receives the event.
        try {
            this.touchHandler.handle(this, v, event);
        } catch (Throwable error) {
            ArgumentReader.report(error, TAG, false, StringFog.decrypt("", ""));
        }
        Object delegate = this.delegate;
        if (delegate != null) {
            return ((View.OnTouchListener) delegate).onTouch(v, event);
        }
        // With no wrapped listener, false tells Android the touch was not consumed.
        return false;
    }
}
