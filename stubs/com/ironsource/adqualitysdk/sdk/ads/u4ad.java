// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the codec of
// the values the SDK keeps in its local store (u3a5). The stand-in keeps values as Base64 text of
// their UTF-8 bytes; it takes the app package, device info, name and key bytes the SDK passes.
package com.ironsource.adqualitysdk.sdk.ads;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class u4ad {
    public final String packageName;
    public final Object contextInfo;
    public final String name;
    public final byte[] key;

    public u4ad(String packageName, Object contextInfo, String name, byte[] key) {
        this.packageName = packageName;
        this.contextInfo = contextInfo;
        this.name = name;
        this.key = key;
    }

    /** The stored form of value. */
    public final String ﾒ(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The value of a stored form; text that is not a stored form fails with u4ae. */
    public final String ﾇ(String stored) throws u4ae {
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new u4ae("not a stored value", e);
        }
    }
}
