/*
 * Wraps a forwarded value and, when marked, returns the parent's u1d67 result with its refreshing
 * flag forced on.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FlaggedTask extends ForwardingTask {

    public FlaggedTask(AbstractValue forward) {
        super(forward);
    }

    @Override
    public final u1d67 markFlagged(AdSessionRegistry registry, AdNetworkAdapter adapter) {
        final u1d67 result = super.markFlagged(registry, adapter);
        // The flag is set after the parent returns, so it overrides whatever value the parent's
        // result carried.
        result.refreshing = true;
        return result;
    }

    @Override
    public final String toString() {
        if (value != null) {
            return StringFog.decrypt("", "") + super.toString();
        }
        return StringFog.decrypt("", "");
    }
}
