/*
 * Supplies PublishGifticon objects. get resolves a GifticonService from the stored provider and
 * passes it to newInstance, so every call constructs a new PublishGifticon around the service the
 * provider returns.
 */
package com.zenvitec.booster.internal.feature.gifticon.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishGifticon_Factory implements Factory<PublishGifticon> {
  private final Provider<GifticonService> serviceProvider;

  public PublishGifticon_Factory(Provider<GifticonService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PublishGifticon get() {
    return newInstance(serviceProvider.get());
  }

  public static PublishGifticon_Factory create(Provider<GifticonService> serviceProvider) {
    return new PublishGifticon_Factory(serviceProvider);
  }

  /**
   * Usable without a provider when a service is already in hand.
   */
  public static PublishGifticon newInstance(GifticonService service) {
    return new PublishGifticon(service);
  }
}
