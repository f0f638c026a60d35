/*
 * Builds the OkHttp Interceptor that NetworkModule.Companion.providesHeaderInterceptor makes from
 * a Context and a HeaderBuilder. get() resolves the Context first and the HeaderBuilder second.
 * The static method then forwards both to the module and throws on a null result. The OkHttpClient
 * factory in this package takes an Interceptor as its only input.
 */
package com.zenvitec.booster.internal.library.network.di;

import android.content.Context;

import com.zenvitec.booster.internal.library.network.HeaderBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_Companion_ProvidesHeaderInterceptorFactory implements Factory<Interceptor> {
  private final Provider<Context> contextProvider;

  // This provider is asked again on every get() call. Whether the same HeaderBuilder comes back
  // depends on how the provider is bound.
  private final Provider<HeaderBuilder> headerBuilderProvider;

  public NetworkModule_Companion_ProvidesHeaderInterceptorFactory(
      Provider<Context> contextProvider, Provider<HeaderBuilder> headerBuilderProvider) {
    this.contextProvider = contextProvider;
    this.headerBuilderProvider = headerBuilderProvider;
  }

  @Override
  public Interceptor get() {
    return providesHeaderInterceptor(contextProvider.get(), headerBuilderProvider.get());
  }

  public static NetworkModule_Companion_ProvidesHeaderInterceptorFactory create(
      Provider<Context> contextProvider, Provider<HeaderBuilder> headerBuilderProvider) {
    return new NetworkModule_Companion_ProvidesHeaderInterceptorFactory(contextProvider, headerBuilderProvider);
  }

  public static Interceptor providesHeaderInterceptor(Context context,
      HeaderBuilder headerBuilder) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.providesHeaderInterceptor(context, headerBuilder));
  }
}
