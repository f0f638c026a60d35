/*
 * Dagger members injector for PottoFragment: injectMembers pulls a PopEventTracker and a
 * ViewModelProvider.Factory from their providers and writes them straight into the fragment's
 * fields. The static inject methods do the field writes and can be used alone, so those fields
 * must stay visible to this package.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import javax.inject.Provider;
import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;

public final class PottoFragment_MembersInjector implements MembersInjector<PottoFragment> {
  public final Provider<PopEventTracker> popEventTrackerProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PottoFragment_MembersInjector(Provider<PopEventTracker> popEventTrackerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PottoFragment> create(
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PottoFragment_MembersInjector(popEventTrackerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PottoFragment instance) {
    // Each call asks both providers again, so injecting twice can replace the fragment's existing
    // values.
    injectPopEventTracker(instance, popEventTrackerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, with no null check on either argument.
   */
  public static void injectPopEventTracker(PottoFragment instance,
      PopEventTracker popEventTracker) {
    instance.popEventTracker = popEventTracker;
  }

  public static void injectViewModelFactory(PottoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
