/*
 * Wires a PointRedemptionHistoryViewModelFactory from four dependencies: a FetchPointUnit, a
 * FetchPointRedemptionHistories, a FetchBrandColorTheme and a String. The factory keeps one
 * provider for each and only resolves them inside get(), so building the factory itself fetches
 * nothing and the dependencies are fetched anew per instance. newInstance is the single place that
 * maps them onto the constructor's positional parameters.
 */
package com.zenvitec.booster.internal.feature.point.presentation;

import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBrandColorTheme;
import com.zenvitec.booster.internal.feature.point.domain.FetchPointRedemptionHistories;
import com.zenvitec.booster.internal.feature.point.domain.FetchPointUnit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointRedemptionHistoryViewModelFactory_Factory implements Factory<PointRedemptionHistoryViewModelFactory> {
  private final Provider<FetchPointUnit> unitProvider;

  private final Provider<FetchPointRedemptionHistories> historiesProvider;

  private final Provider<FetchBrandColorTheme> themeProvider;

  /**
   * An unqualified String binding; the value is whatever the graph binds for String.
   */
  private final Provider<String> stringProvider;

  public PointRedemptionHistoryViewModelFactory_Factory(Provider<FetchPointUnit> unitProvider,
      Provider<FetchPointRedemptionHistories> historiesProvider,
      Provider<FetchBrandColorTheme> themeProvider, Provider<String> stringProvider) {
    this.unitProvider = unitProvider;
    this.historiesProvider = historiesProvider;
    this.themeProvider = themeProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public PointRedemptionHistoryViewModelFactory get() {
    // Providers are resolved in order unit, histories, theme, string, left to right; if one
    // provider throws, later ones are not queried and no instance is built.
    return newInstance(unitProvider.get(), historiesProvider.get(), themeProvider.get(), stringProvider.get());
  }

  public static PointRedemptionHistoryViewModelFactory_Factory create(
      Provider<FetchPointUnit> unitProvider,
      Provider<FetchPointRedemptionHistories> historiesProvider,
      Provider<FetchBrandColorTheme> themeProvider, Provider<String> stringProvider) {
    return new PointRedemptionHistoryViewModelFactory_Factory(unitProvider, historiesProvider, themeProvider, stringProvider);
  }

  /**
   * Order must match the constructor exactly; since only one parameter is a String, a mix-up among
   * the others is caught at compile time.
   */
  public static PointRedemptionHistoryViewModelFactory newInstance(FetchPointUnit unit,
      FetchPointRedemptionHistories histories, FetchBrandColorTheme theme, String string) {
    return new PointRedemptionHistoryViewModelFactory(unit, histories, theme, string);
  }
}
