/*
 * Builds PointViewModelFactory from a FetchPoint use case and a String, pulling both from stored
 * providers on each get() call and forwarding them to the constructor.
 */
package com.zenvitec.booster.internal.feature.point.presentation;

import com.zenvitec.booster.internal.feature.point.domain.FetchPoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointViewModelFactory_Factory implements Factory<PointViewModelFactory> {
  private final Provider<FetchPoint> pointProvider;

  private final Provider<String> stringProvider;

  public PointViewModelFactory_Factory(Provider<FetchPoint> pointProvider,
      Provider<String> stringProvider) {
    this.pointProvider = pointProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public PointViewModelFactory get() {
    // pointProvider is resolved first; an exception from it stops the call before stringProvider
    // is touched.
    return newInstance(pointProvider.get(), stringProvider.get());
  }

  public static PointViewModelFactory_Factory create(Provider<FetchPoint> pointProvider,
      Provider<String> stringProvider) {
    return new PointViewModelFactory_Factory(pointProvider, stringProvider);
  }

  /**
   * Direct construction route for callers already holding both values.
   */
  public static PointViewModelFactory newInstance(FetchPoint point, String string) {
    return new PointViewModelFactory(point, string);
  }
}
