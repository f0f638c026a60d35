/*
 * Fills the injectable members of a NativeToFeedOverlayView that it does not construct itself.
 * injectMembers resolves three providers and writes, in order, the native unit id, the view model
 * and, through a setter, the navigator. The static inject methods let each member be set alone
 * with an already resolved value.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation;

import com.zenvitec.buzzad.benefit.presentation.di.NativeUnitId;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class NativeToFeedOverlayView_MembersInjector implements MembersInjector<NativeToFeedOverlayView> {
    public final Provider<String> nativeUnitIdProvider;
    public final Provider<NativeToFeedOverlayViewModel> viewModelProvider;
    public final Provider<BuzzAdNavigator> navigatorProvider;

    public NativeToFeedOverlayView_MembersInjector(
            Provider<String> nativeUnitIdProvider,
            Provider<NativeToFeedOverlayViewModel> viewModelProvider,
            Provider<BuzzAdNavigator> navigatorProvider) {
        this.nativeUnitIdProvider = nativeUnitIdProvider;
        this.viewModelProvider = viewModelProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public void injectMembers(NativeToFeedOverlayView instance) {
        injectNativeUnitId(instance, nativeUnitIdProvider.get());
        injectViewModel(instance, viewModelProvider.get());
        // The navigator goes through the view's setter rather than a direct field write, so any
        // logic in that setter runs during injection.
        injectSetBuzzAdNavigator$buzzad_benefit_native_release(instance, navigatorProvider.get());
    }

    public static MembersInjector<NativeToFeedOverlayView> create(
            Provider<String> nativeUnitIdProvider,
            Provider<NativeToFeedOverlayViewModel> viewModelProvider,
            Provider<BuzzAdNavigator> navigatorProvider) {
        return new NativeToFeedOverlayView_MembersInjector(nativeUnitIdProvider, viewModelProvider, navigatorProvider);
    }

    /**
     * Carries the NativeUnitId qualifier, marking which String binding feeds this field.
     */
    @NativeUnitId
    public static void injectNativeUnitId(NativeToFeedOverlayView instance, String nativeUnitId) {
        // Writes the field directly, so it must stay visible from this package; making it private
        // would break this assignment.
        instance.nativeUnitId = nativeUnitId;
    }

    public static void injectViewModel(NativeToFeedOverlayView instance,
            NativeToFeedOverlayViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectSetBuzzAdNavigator$buzzad_benefit_native_release(
            NativeToFeedOverlayView instance, BuzzAdNavigator buzzAdNavigator) {
        instance.setBuzzAdNavigator$buzzad_benefit_native_release(buzzAdNavigator);
    }
}
