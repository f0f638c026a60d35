package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Ends a text the ad quality SDK builds: its hidden closing part goes through StringFog (which
 * hands it back as it came; nothing is decoded) and the whole text is returned.
 */
public final class TextBuilders {

    private TextBuilders() {
    }

    public static String finish(StringBuilder builder, String hidden, String key) {
        return builder.append(StringFog.decrypt(hidden, key)).toString();
    }
}
