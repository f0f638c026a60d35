/*
 * When run, removes the dispatcher's VAST ad keyed by the handler's base path joined to the item
 * key's value; for example, ads/ plus 7 gives ads/7.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class ImpressionTask extends Task {

    public final ImpressionHandler handler;
    public final ItemKey key;

    public ImpressionTask(ImpressionHandler handler, ItemKey key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public final void run() {
        this.handler.dispatcher.removeVastAd(this.handler.basePath + this.key.value);
    }
}
