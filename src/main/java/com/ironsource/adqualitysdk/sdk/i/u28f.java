/*
 * On each ﾒ callback, builds an action list through uff6d.ﾒ from the listeners and an array of
 * this object, clickInfo and view. It then passes the request, request.ｋ, the context and that
 * list to the handler.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class u28f implements u142 {
    public final u150b ﾇ;
    public final ufb54 ｋ;
    public final List ﻛ;
    public final uff6d ﻐ;
    public final u2179 ﾒ;

    public u28f(uff6d dispatcher, u2179 handler, u150b request, ufb54 context, List listeners) {
        this.ﻐ = dispatcher;
        this.ﾒ = handler;
        this.ﾇ = request;
        this.ｋ = context;
        this.ﻛ = listeners;
    }

    @Override
    public final void ﾒ(u140 clickInfo, View view) {
        final ArrayList currentActions = uff6d.ﾒ(ﻐ, ﻛ, new Object[]{this, clickInfo, view});
        ﾒ.ﾒ(ﾇ, ﾇ.ｋ, ｋ, currentActions);
    }
}
