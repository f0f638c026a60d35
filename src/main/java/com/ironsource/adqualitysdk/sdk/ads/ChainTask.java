/*
 * Wraps one RequestFactory call as a Task2. The handler receives the request, the request's
 * configId, the scope and the shared list, with this task already at index 0 of that list.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

// puts itself at the head of the chain list while the handler runs
public final class ChainTask extends Task2 {
    public final List list;

    public final RequestFactory handler;

    public final ConfigHolder request;

    public final RequestParams scope;

    public ChainTask(List list, RequestFactory requestHandler, ConfigHolder request,
                     RequestParams scope) {
        this.list = list;
        this.handler = requestHandler;
        this.request = request;
        this.scope = scope;
    }

    @Override
    public final void execute() {
        List list = this.list;
        list.add(0, this);
        RequestFactory handler = this.handler;
        ConfigHolder request = this.request;
        handler.execute(request, request.configId, this.scope, list);
        // The removal is by index, not by identity, so it takes off this task only if the handler
        // left the front of the list as it found it. There is no try/finally, so if the handler
        // throws, this task stays at index 0.
        list.remove(0);
    }

}
