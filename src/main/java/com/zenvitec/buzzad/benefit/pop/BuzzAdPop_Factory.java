/*
 * Builds BuzzAdPop for the dependency graph: get() reads one value from each of its four providers
 * and constructs a new BuzzAdPop on every call.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class BuzzAdPop_Factory implements Factory<BuzzAdPop> {
    public final Provider<Context> contextProvider;

    public final Provider<BuzzAdPopOptInManager> optInManagerProvider;

    public final Provider<PopConfig> configProvider;

    public final Provider<PopEventTracker> eventTrackerProvider;

    public BuzzAdPop_Factory(Provider<Context> contextProvider,
                             Provider<BuzzAdPopOptInManager> optInManagerProvider,
                             Provider<PopConfig> configProvider,
                             Provider<PopEventTracker> eventTrackerProvider) {
        this.contextProvider = contextProvider;
        this.optInManagerProvider = optInManagerProvider;
        this.configProvider = configProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    @Override
    public BuzzAdPop get() {
        // Values are passed in constructor order: context, opt-in manager, config, then event
        // tracker, which differs from the order of the fields above.
        return newInstance(contextProvider.get(), optInManagerProvider.get(), configProvider.get(), eventTrackerProvider.get());
    }

    public static BuzzAdPop_Factory create(Provider<Context> contextProvider,
                                           Provider<BuzzAdPopOptInManager> optInManagerProvider,
                                           Provider<PopConfig> configProvider,
                                           Provider<PopEventTracker> eventTrackerProvider) {
        return new BuzzAdPop_Factory(contextProvider, optInManagerProvider, configProvider, eventTrackerProvider);
    }

    /**
     * Lets callers build BuzzAdPop from ready values without going through providers.
     */
    public static BuzzAdPop newInstance(Context context, BuzzAdPopOptInManager optInManager, PopConfig config, PopEventTracker eventTracker) {
        return new BuzzAdPop(context, optInManager, config, eventTracker);
    }
}
