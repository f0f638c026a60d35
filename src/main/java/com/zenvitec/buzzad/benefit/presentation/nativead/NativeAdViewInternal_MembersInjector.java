package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NativeAdViewInternal_MembersInjector implements MembersInjector<NativeAdViewInternal> {
  public final Provider<BuzzAdNavigator> buzzAdNavigatorProvider;

  public NativeAdViewInternal_MembersInjector(Provider<BuzzAdNavigator> buzzAdNavigatorProvider) {
    this.buzzAdNavigatorProvider = buzzAdNavigatorProvider;
  }

  public static MembersInjector<NativeAdViewInternal> create(
      Provider<BuzzAdNavigator> buzzAdNavigatorProvider) {
    return new NativeAdViewInternal_MembersInjector(buzzAdNavigatorProvider);
  }

  @Override
  public void injectMembers(NativeAdViewInternal instance) {
    injectSetBuzzAdNavigator(instance, buzzAdNavigatorProvider.get());
  }

  public static void injectSetBuzzAdNavigator(NativeAdViewInternal instance,
      BuzzAdNavigator buzzAdNavigator) {
    instance.setBuzzAdNavigator(buzzAdNavigator);
  }
}
