/*
 * Builds a CustomPreviewMessageHttpClient from a Retrofit through PopModule, either via get() with
 * a Retrofit provider or via the static method, which DaggerPopComponent calls directly with the
 * Retrofit it was created with.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PopModule_ProvideCustomPreviewMessageHttpClientFactory implements Factory<CustomPreviewMessageHttpClient> {
  public final PopModule popModule;

  public final Provider<Retrofit> retrofitProvider;

  public PopModule_ProvideCustomPreviewMessageHttpClientFactory(PopModule popModule,
      Provider<Retrofit> retrofitProvider) {
    this.popModule = popModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomPreviewMessageHttpClient get() {
    return provideCustomPreviewMessageHttpClient(popModule, retrofitProvider.get());
  }

  public static PopModule_ProvideCustomPreviewMessageHttpClientFactory create(PopModule popModule,
      Provider<Retrofit> retrofitProvider) {
    return new PopModule_ProvideCustomPreviewMessageHttpClientFactory(popModule, retrofitProvider);
  }

  public static CustomPreviewMessageHttpClient provideCustomPreviewMessageHttpClient(
      PopModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // never receives a null client.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomPreviewMessageHttpClient(retrofit));
  }
}
