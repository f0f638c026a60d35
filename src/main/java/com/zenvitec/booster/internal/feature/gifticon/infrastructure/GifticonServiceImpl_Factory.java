/*
 * Builds GifticonServiceImpl objects from three dependencies, which are the network API, a
 * GifticonMapper and a String. Each is held as a provider and resolved only when get runs. get
 * then forwards the three values to newInstance, which calls the constructor, so a new service is
 * made on every call.
 */
package com.zenvitec.booster.internal.feature.gifticon.infrastructure;

import com.zenvitec.booster.internal.feature.gifticon.infrastructure.mapper.GifticonMapper;
import com.zenvitec.booster.internal.library.network.BuzzBoosterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GifticonServiceImpl_Factory implements Factory<GifticonServiceImpl> {
  private final Provider<BuzzBoosterApi> apiProvider;

  private final Provider<GifticonMapper> mapperProvider;

  /**
   * This is an unqualified String binding. Which string arrives depends on how the graph wires
   * this factory, and the value is passed on unchanged as the constructor's third argument.
   */
  private final Provider<String> stringProvider;

  public GifticonServiceImpl_Factory(Provider<BuzzBoosterApi> apiProvider,
      Provider<GifticonMapper> mapperProvider, Provider<String> stringProvider) {
    this.apiProvider = apiProvider;
    this.mapperProvider = mapperProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public GifticonServiceImpl get() {
    // The argument order must match the constructor's parameter order exactly. The mapper and the
    // String are not interchangeable here, but a wrong String binding would still compile.
    return newInstance(apiProvider.get(), mapperProvider.get(), stringProvider.get());
  }

  public static GifticonServiceImpl_Factory create(Provider<BuzzBoosterApi> apiProvider,
      Provider<GifticonMapper> mapperProvider, Provider<String> stringProvider) {
    return new GifticonServiceImpl_Factory(apiProvider, mapperProvider, stringProvider);
  }

  public static GifticonServiceImpl newInstance(BuzzBoosterApi api, GifticonMapper mapper,
      String string) {
    return new GifticonServiceImpl(api, mapper, string);
  }
}
