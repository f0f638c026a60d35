/*
 * Forwards a captured argument list to the proxy entry stored in a RequestContext. It passes along
 * the context's session registry, that registry's key and its network adapter, so the send happens
 * when this task executes.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

public final class DispatchTask extends Task2 {
    public final RequestContext requestContext;
    public final ArrayList args;

    public DispatchTask(RequestContext requestContext, ArrayList args) {
        this.requestContext = requestContext;
        this.args = args;
    }

    @Override
    public final void execute() {
        AdNetworkProxyEntry entry = this.requestContext.factory;
        AdSessionRegistry registry = this.requestContext.config;
        AdNetworkAdapter adapter = this.requestContext.adapter;
        entry.send(registry, registry.key, adapter, this.args);
    }
}
