/*
 * Dagger factory for PottoStateUseCase: get() resolves a DataStore from its provider on each call
 * and passes it to newInstance, which calls the constructor.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PottoStateUseCase_Factory implements Factory<PottoStateUseCase> {
  public final Provider<DataStore> storeProvider;

  public PottoStateUseCase_Factory(Provider<DataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public PottoStateUseCase get() {
    return newInstance(storeProvider.get());
  }

  public static PottoStateUseCase_Factory create(Provider<DataStore> storeProvider) {
    return new PottoStateUseCase_Factory(storeProvider);
  }

  public static PottoStateUseCase newInstance(DataStore store) {
    return new PottoStateUseCase(store);
  }
}
