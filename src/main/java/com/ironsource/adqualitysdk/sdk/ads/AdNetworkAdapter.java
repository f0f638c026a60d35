package com.ironsource.adqualitysdk.sdk.ads;

/** The ad network a script runs for, known by its name. */
public class AdNetworkAdapter {
    public final String name;

    public AdNetworkAdapter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
