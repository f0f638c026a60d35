// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the key bytes
// that the SDK's store codec (u4ad) is made with.
package com.ironsource.adqualitysdk.sdk.ads;

public final class u403 {
    public static final byte[] ﾒ_2 = new byte[16];

    private u403() {
    }
}
