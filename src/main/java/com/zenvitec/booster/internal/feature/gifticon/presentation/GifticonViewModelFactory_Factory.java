/*
 * Builds GifticonViewModelFactory objects from four dependencies: the gifticon fetch and publish
 * use cases, the brand colour theme fetcher and a String. Each is held as a provider and resolved
 * only when get runs. get then passes the values in constructor order to newInstance, so each call
 * yields a new view-model factory.
 */
package com.zenvitec.booster.internal.feature.gifticon.presentation;

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBrandColorTheme;
import com.zenvitec.booster.internal.feature.gifticon.domain.FetchGifticons;
import com.zenvitec.booster.internal.feature.gifticon.domain.PublishGifticon;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GifticonViewModelFactory_Factory implements Factory<GifticonViewModelFactory> {
  private final Provider<FetchGifticons> gifticonsProvider;

  private final Provider<PublishGifticon> publishGifticonProvider;

  private final Provider<FetchBrandColorTheme> themeProvider;

  /**
   * This is an unqualified String binding. Its meaning comes from the graph's wiring, and the
   * value is passed on unchanged as the fourth constructor argument.
   */
  private final Provider<String> stringProvider;

  public GifticonViewModelFactory_Factory(Provider<FetchGifticons> gifticonsProvider,
      Provider<PublishGifticon> publishGifticonProvider, Provider<FetchBrandColorTheme> themeProvider,
      Provider<String> stringProvider) {
    this.gifticonsProvider = gifticonsProvider;
    this.publishGifticonProvider = publishGifticonProvider;
    this.themeProvider = themeProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public GifticonViewModelFactory get() {
    // All four providers are resolved on each call, in argument order, before the constructor
    // runs.
    return newInstance(gifticonsProvider.get(), publishGifticonProvider.get(), themeProvider.get(), stringProvider.get());
  }

  public static GifticonViewModelFactory_Factory create(
      Provider<FetchGifticons> gifticonsProvider,
      Provider<PublishGifticon> publishGifticonProvider,
      Provider<FetchBrandColorTheme> themeProvider, Provider<String> stringProvider) {
    return new GifticonViewModelFactory_Factory(gifticonsProvider, publishGifticonProvider, themeProvider, stringProvider);
  }

  /**
   * Argument positions must line up with the GifticonViewModelFactory constructor. Swapping two
   * values of different types would fail to compile, but the String slot has no such check.
   */
  public static GifticonViewModelFactory newInstance(FetchGifticons gifticons,
      PublishGifticon publishGifticon, FetchBrandColorTheme theme, String string) {
    return new GifticonViewModelFactory(gifticons, publishGifticon, theme, string);
  }
}
