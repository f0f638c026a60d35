/*
 * Dagger factory for PottoViewModel that holds six providers: config, lottery use case, state use
 * case, mapper, native ad loader and a String. get() resolves all six on every call and passes
 * them to newInstance in constructor order, so each call builds a new view model. create() only
 * wraps the providers; no dependency is resolved until get() runs.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.zenvitec.lottery.LotteryUseCase;

public final class PottoViewModel_Factory implements Factory<PottoViewModel> {
  public final Provider<PottoConfig> configProvider;

  public final Provider<LotteryUseCase> lotteryUseCaseProvider;

  public final Provider<PottoStateUseCase> stateUseCaseProvider;

  public final Provider<PottoMapper> mapperProvider;

  public final Provider<NativeAdLoader> nativeAdLoaderProvider;

  /**
   * Supplies the plain String that goes into the view model's last constructor argument.
   */
  public final Provider<String> stringProvider;

  public PottoViewModel_Factory(Provider<PottoConfig> configProvider,
      Provider<LotteryUseCase> lotteryUseCaseProvider,
      Provider<PottoStateUseCase> stateUseCaseProvider, Provider<PottoMapper> mapperProvider,
      Provider<NativeAdLoader> nativeAdLoaderProvider, Provider<String> stringProvider) {
    this.configProvider = configProvider;
    this.lotteryUseCaseProvider = lotteryUseCaseProvider;
    this.stateUseCaseProvider = stateUseCaseProvider;
    this.mapperProvider = mapperProvider;
    this.nativeAdLoaderProvider = nativeAdLoaderProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public PottoViewModel get() {
    // Arguments are resolved and passed in the order the constructor declares; changing that order
    // here would break the call or put values in the wrong parameters.
    return newInstance(configProvider.get(), lotteryUseCaseProvider.get(), stateUseCaseProvider.get(), mapperProvider.get(), nativeAdLoaderProvider.get(), stringProvider.get());
  }

  public static PottoViewModel_Factory create(Provider<PottoConfig> configProvider,
      Provider<LotteryUseCase> lotteryUseCaseProvider,
      Provider<PottoStateUseCase> stateUseCaseProvider, Provider<PottoMapper> mapperProvider,
      Provider<NativeAdLoader> nativeAdLoaderProvider, Provider<String> stringProvider) {
    return new PottoViewModel_Factory(configProvider, lotteryUseCaseProvider, stateUseCaseProvider, mapperProvider, nativeAdLoaderProvider, stringProvider);
  }

  /**
   * Builds the view model straight from resolved dependencies, for callers that already hold them
   * and do not need the providers.
   */
  public static PottoViewModel newInstance(PottoConfig config,
      LotteryUseCase lotteryUseCase, PottoStateUseCase stateUseCase, PottoMapper mapper,
      NativeAdLoader nativeAdLoader, String string) {
    return new PottoViewModel(config, lotteryUseCase, stateUseCase, mapper, nativeAdLoader, string);
  }
}
