package com.ironsource.adqualitysdk.sdk.i;

import java.util.ArrayList;

public final class u294 implements u43e {
    public final u150b ｋ;
    public final ArrayList ﾒ;
    public final ufb54 ﻛ;
    public final u2179 ﾇ;

    public u294(ArrayList chain, u2179 handler, u150b request, ufb54 context) {
        this.ﾒ = chain;
        this.ﾇ = handler;
        this.ｋ = request;
        this.ﻛ = context;
    }

    @Override
    public final void ﾒ() {
        // This step sits at the head of the chain only while the handler runs.
        ﾒ.add(0, this);
        ﾇ.ﾒ(ｋ, ｋ.ｋ, ﻛ, ﾒ);
        ﾒ.remove(0);
    }
}
