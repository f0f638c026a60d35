// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the failure
// of reading back a stored value (u4ad.ﾇ).
package com.ironsource.adqualitysdk.sdk.ads;

public final class u4ae extends Exception {
    public u4ae(String message, Throwable cause) {
        super(message, cause);
    }
}
