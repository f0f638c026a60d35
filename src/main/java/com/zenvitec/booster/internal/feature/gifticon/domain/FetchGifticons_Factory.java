/*
 * Supplies FetchGifticons objects. get resolves a GifticonService from the stored provider and
 * hands it to newInstance, so each call builds a new FetchGifticons around whatever service the
 * provider returns.
 */
package com.zenvitec.booster.internal.feature.gifticon.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchGifticons_Factory implements Factory<FetchGifticons> {
  private final Provider<GifticonService> serviceProvider;

  public FetchGifticons_Factory(Provider<GifticonService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FetchGifticons get() {
    return newInstance(serviceProvider.get());
  }

  public static FetchGifticons_Factory create(Provider<GifticonService> serviceProvider) {
    return new FetchGifticons_Factory(serviceProvider);
  }

  /**
   * Lets callers holding a service construct directly, bypassing the provider.
   */
  public static FetchGifticons newInstance(GifticonService service) {
    return new FetchGifticons(service);
  }
}
