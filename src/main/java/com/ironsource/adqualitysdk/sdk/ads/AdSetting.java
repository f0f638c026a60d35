package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The SDK's settings while it starts: whether its config came, what waits for it, and where an
 * init error is reported to.
 */
public final class AdSetting {
    public InitState initState;
    public final InitHolder initHolder;
    public boolean configLoaded;
    public JSONObject lastConfig;
    public final ArrayList listeners = new ArrayList<>();
    public final ArrayList pending = new ArrayList<>();

    public AdSetting(InitState initState, InitErrorReporter errorReporter) {
        this.initState = initState;
        this.initHolder = new InitHolder(new Owner(new Services(errorReporter)));
    }

    public static final class InitHolder {
        public final Owner owner;

        public InitHolder(Owner owner) {
            this.owner = owner;
        }
    }

    public static final class Owner {
        public final Services services;

        public Owner(Services services) {
            this.services = services;
        }
    }

    public static final class Services {
        public final InitErrorReporter errorReporter;

        public Services(InitErrorReporter errorReporter) {
            this.errorReporter = errorReporter;
        }
    }
}
