// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): one stored
// key entry of the SDK's key map (u1d20 case 19), its bytes in ﾒ.
package com.ironsource.adqualitysdk.sdk.ads;

public final class u1e5f {
    public final byte[] ﾒ;

    public u1e5f(byte[] bytes) {
        this.ﾒ = bytes;
    }
}
