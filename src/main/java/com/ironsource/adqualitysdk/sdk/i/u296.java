/*
 * Receives a broadcast and routes it to the handler, either inline or deferred, depending on the
 * flag fixed at construction.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class u296 extends BroadcastReceiver {
    public final u150b ｋ;
    public final ufb54 ﻛ;
    public final List ﻐ;
    public final uff6d ﻏ;
    public final u2179 ﾇ;
    public final boolean ﾒ;

    public u296(uff6d dispatcher, u2179 handler, ufb54 context, u150b request, List interceptors, boolean dispatchEnabled) {
        this.ﻏ = dispatcher;
        this.ﾒ = dispatchEnabled;
        this.ﾇ = handler;
        this.ｋ = request;
        this.ﻛ = context;
        this.ﻐ = interceptors;
    }

    @Override
    public final void onReceive(Context context, Intent event) {
        try {
            // With the flag set, the action list is built from the interceptors and this receiver,
            // context and intent, and the handler runs at once. Otherwise a u2b7 holding those
            // three values goes to n.ｋ.
            if(ﾒ) {
                final ArrayList currentActions = uff6d.ﾒ(ﻏ, ﻐ, new Object[]{this, context, event});
                ﾇ.ﾒ(ｋ, ｋ.ｋ, ﻛ, currentActions);
            } else {
                n.ｋ(new u2b7(this, context, event));
            }
        } catch (Throwable t) {
            // Any Throwable is caught here and reported with the handler's ﾒ field appended, so
            // none escapes onReceive.
            u403.ﾒ(t, ﻛ.ﾇ(), false, StringFog.decrypt("", "") + ﾇ.ﾒ);
        }
    }
}
