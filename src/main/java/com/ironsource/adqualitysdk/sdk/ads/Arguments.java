package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

/** Ends a message being built: a hidden text, then a value. */
public final class Arguments {
    private Arguments() {
    }

    public static String of(StringBuilder builder, String data, String key, String value) {
        return builder.append(StringFog.decrypt(data, key)).append(value).toString();
    }
}
