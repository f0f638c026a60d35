/*
 * Provides the HeaderBuilder that NetworkModule.Companion.provideHeaderBuilder makes from an app
 * id String and an AuthorizationTokenManager. get() resolves both providers and passes them to the
 * static provideHeaderBuilder. That method forwards them to the module and rejects a null result.
 * The header interceptor factory in this package takes a HeaderBuilder as one of its inputs.
 */
package com.zenvitec.booster.internal.library.network.di;

import com.zenvitec.booster.internal.library.network.HeaderBuilder;
import com.zenvitec.booster.internal.library.network.authorization.AuthorizationTokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_Companion_ProvideHeaderBuilderFactory implements Factory<HeaderBuilder> {
  // Source of the appId argument. get() passes this String first and the manager second, matching
  // the parameter order of provideHeaderBuilder.
  private final Provider<String> stringProvider;

  private final Provider<AuthorizationTokenManager> authorizationTokenManagerProvider;

  public NetworkModule_Companion_ProvideHeaderBuilderFactory(Provider<String> stringProvider,
      Provider<AuthorizationTokenManager> authorizationTokenManagerProvider) {
    this.stringProvider = stringProvider;
    this.authorizationTokenManagerProvider = authorizationTokenManagerProvider;
  }

  @Override
  public HeaderBuilder get() {
    return provideHeaderBuilder(stringProvider.get(), authorizationTokenManagerProvider.get());
  }

  public static NetworkModule_Companion_ProvideHeaderBuilderFactory create(
      Provider<String> stringProvider,
      Provider<AuthorizationTokenManager> authorizationTokenManagerProvider) {
    return new NetworkModule_Companion_ProvideHeaderBuilderFactory(stringProvider, authorizationTokenManagerProvider);
  }

  public static HeaderBuilder provideHeaderBuilder(String appId,
      AuthorizationTokenManager authorizationTokenManager) {
    // checkNotNullFromProvides throws when the module method returns null, so a missing builder
    // fails here at injection time rather than later when it is used.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideHeaderBuilder(appId, authorizationTokenManager));
  }
}
