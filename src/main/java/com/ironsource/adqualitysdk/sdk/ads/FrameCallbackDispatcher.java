/*
 * Choreographer frame callback whose behaviour depends on kind. Kind 0 fires once, passes its
 * CacheRequestFlusher target to Dispatcher2.dispatch and logs any throwable without rethrowing.
 * Any other kind treats the target as a SceneView and drives it on every frame.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.view.Choreographer;

import com.ironsource.adqualitysdk.sdk.StringFog;

import io.github.sceneview.SceneView;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback {
    public final Object target;
    public final int kind;

    public FrameCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (kind) {
            case 0:
                try {
                    Dispatcher2.dispatch((CacheRequestFlusher) target);
                    return;
                } catch (Throwable t) {
                    String s = StringFog.decrypt("", "");
                    Logger.log(s, s, StringFog.decrypt("", ""), t, null, false);
                    return;
                }
            default:
                // Reposting before onFrame keeps the per-frame loop scheduled even if onFrame
                // throws. The loop continues until the Choreographer callback is removed.
                Choreographer.getInstance().postFrameCallback(this);
                ((SceneView) target).onFrame(frameTimeNanos);
        }
    }
}
