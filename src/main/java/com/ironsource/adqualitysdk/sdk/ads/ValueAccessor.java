/*
 * Command bound to one bridge. Mode 0 resolves a class name without logging failures, mode 1
 * reports whether the bridge has a cached name override, and any other mode stores the first
 * argument as that override and returns it.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

public final class ValueAccessor implements Command {
    public final int classId;
    public final AbstractJsBridge bridge;

    public ValueAccessor(AbstractJsBridge bridge, int classId) {
        this.classId = classId;
        this.bridge = bridge;
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.Command
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        switch (this.classId) {
            case 0:
                return this.bridge.findClass((String) args.get(0), false);
            case 1:
                return Boolean.valueOf(this.bridge.cachedName != null);
            default:
                // castArg converts argument 0 to a String before it replaces the bridge's
                // cachedName, which getCachedName then returns.
                String strCastArg = (String) ErrorLogger.castArg(args, 0, String.class);
                this.bridge.cachedName = strCastArg;
                return strCastArg;
        }
    }
}
