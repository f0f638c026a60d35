/*
 * Groups a component dispatcher with a label and a base path; ImpressionTask joins the base path
 * with an item key to remove a VAST ad. describe renders a fixed prefix followed by the label.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ImpressionHandler {
    static {
        StringFog.decrypt("", "");
    }

    public final String basePath;
    public final String label;
    public final ComponentDispatcher dispatcher;

    public ImpressionHandler(ComponentDispatcher dispatcher, String label, String basePath) {
        this.basePath = basePath;
        this.label = label;
        this.dispatcher = dispatcher;
    }

    public static String describe(ImpressionHandler impressionHandler) {
        return ArgumentReader.format(new StringBuilder().append(StringFog.decrypt("", ""))
                .append(impressionHandler.label), "", "");
    }
}
