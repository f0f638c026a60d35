/*
 * Fills the injectable fields of PopContentActivity. injectMembers reads one value from each of
 * six providers and hands it to a static helper that assigns the field directly. The helpers are
 * public and static, so each field can also be set on its own. Field names do not always match
 * helper names; injectPopEventTracker, for example, writes eventTracker.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class PopContentActivity_MembersInjector implements MembersInjector<PopContentActivity> {
    public final Provider<PopConfig> configProvider;
    public final Provider<PottoStateUseCase> pottoStateUseCaseProvider;
    public final Provider<PopEventTracker> eventTrackerProvider;
    public final Provider<String> unitIdProvider;
    public final Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider;
    public final Provider<SdkFeedGame> buzzRouletteProvider;

    /**
     * Takes one provider per injected field, in the same order injectMembers uses them.
     */
    public PopContentActivity_MembersInjector(Provider<PopConfig> configProvider, Provider<PottoStateUseCase> pottoStateUseCaseProvider, Provider<PopEventTracker> eventTrackerProvider, Provider<String> unitIdProvider, Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider, Provider<SdkFeedGame> buzzRouletteProvider) {
        this.configProvider = configProvider;
        this.pottoStateUseCaseProvider = pottoStateUseCaseProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.unitIdProvider = unitIdProvider;
        this.overlayPermissionUseCaseProvider = overlayPermissionUseCaseProvider;
        this.buzzRouletteProvider = buzzRouletteProvider;
    }

    /**
     * Static entry point that only wraps the constructor.
     */
    public static MembersInjector<PopContentActivity> create(Provider<PopConfig> configProvider, Provider<PottoStateUseCase> pottoStateUseCaseProvider, Provider<PopEventTracker> eventTrackerProvider, Provider<String> unitIdProvider, Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider, Provider<SdkFeedGame> buzzRouletteProvider) {
        return new PopContentActivity_MembersInjector(configProvider, pottoStateUseCaseProvider, eventTrackerProvider, unitIdProvider, overlayPermissionUseCaseProvider, buzzRouletteProvider);
    }

    @Override
    public void injectMembers(PopContentActivity instance) {
        // Fields are assigned in this fixed order, and each provider is read once per injection,
        // so the activity gets whatever that provider returns at that moment.
        injectPopConfig(instance, configProvider.get());
        injectPottoStateUseCase(instance, pottoStateUseCaseProvider.get());
        injectPopEventTracker(instance, eventTrackerProvider.get());
        injectPopUnitId(instance, unitIdProvider.get());
        injectOverlayPermissionUseCase(instance, overlayPermissionUseCaseProvider.get());
        injectBuzzRoulette(instance, buzzRouletteProvider.get());
    }

    public static void injectPopConfig(PopContentActivity instance, PopConfig popConfig) {
        instance.popConfig = popConfig;
    }

    public static void injectPottoStateUseCase(PopContentActivity instance, PottoStateUseCase pottoStateUseCase) {
        instance.pottoStateUseCase = pottoStateUseCase;
    }

    public static void injectPopEventTracker(PopContentActivity instance, PopEventTracker popEventTracker) {
        instance.eventTracker = popEventTracker;
    }

    /**
     * The qualifier marks this String as the Pop unit id, keeping it apart from other String
     * bindings.
     */
    @PopUnitId
    public static void injectPopUnitId(PopContentActivity instance, String popUnitId) {
        instance.unitId = popUnitId;
    }

    public static void injectOverlayPermissionUseCase(PopContentActivity instance, OverlayPermissionUseCase overlayPermissionUseCase) {
        instance.overlayPermissionUseCase = overlayPermissionUseCase;
    }

    /**
     * The activity's feedGame field holds the SdkFeedGame taken from buzzRouletteProvider.
     */
    public static void injectBuzzRoulette(PopContentActivity instance, SdkFeedGame buzzRoulette) {
        instance.feedGame = buzzRoulette;
    }
}
