/*
 * Task that resets an AdSetting: it empties its listeners and pending collections and sets
 * lastConfig to null.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class ClearCachesTask extends Task2 {
    public final AdSetting initializer;

    public ClearCachesTask(AdSetting initializer) {
        this.initializer = initializer;
    }

    @Override
    public void execute() {
        AdSetting setting = this.initializer;
        setting.listeners.clear();
        setting.pending.clear();
        setting.lastConfig = null;
    }
}
