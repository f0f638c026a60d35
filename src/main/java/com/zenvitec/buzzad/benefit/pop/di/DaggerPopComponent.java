/*
 * Wires the pop feature's objects together from the values handed to PopComponentFactory.create,
 * which rejects any null argument and adds a new PopModule. The constructor keeps those values in
 * final fields and then builds a small provider graph in initialize. The accessors and inject
 * methods build their objects straight from the fields, mostly by calling new or a PopModule
 * method on every call, and keep nothing between calls. The provider graph serves the nested
 * PottoComponentImpl, which reads the parent's provider fields and extends them into the chain
 * behind PottoViewModel, so initialize must have run before pottoComponent() is used; the
 * constructor ensures this.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop_Factory;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.application.PreloadAndShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment;
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase_Factory;
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel;
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel_Factory;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoModule_ProvideLotteryRetrofitFactory;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoModule_ProvidePottoAdLoaderFactory;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoModule_ProvidePottoConfigFactory;
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper;
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper_Factory;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopHeaderViewAdapter_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.preview.data.repository.CustomPreviewMessageRepositoryImpl;
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;
import com.zenvitec.dagger.base.ViewModelFactory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.zenvitec.lottery.LotteryUseCase;
import com.zenvitec.lottery.LotteryUseCase_Factory;
import com.zenvitec.lottery.api.LotteryServiceApi;
import com.zenvitec.lottery.data.LotteryMapper_Factory;
import com.zenvitec.lottery.data.LotteryRemoteDataSource;
import com.zenvitec.lottery.data.LotteryRemoteDataSource_Factory;
import com.zenvitec.lottery.data.LotteryRepositoryImpl;
import com.zenvitec.lottery.data.LotteryRepositoryImpl_Factory;
import com.zenvitec.lottery.di.LotteryModule_ProvideLotteryServiceApiFactory;

import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;

public final class DaggerPopComponent implements PopComponent {
  /**
   * Provider fields are filled by initialize, not at declaration. PottoComponentImpl reads
   * unitIdProvider, baseConfigProvider, contextProvider and pottoStateUseCaseProvider directly
   * from this object.
   */
  public Provider<String> unitIdProvider;

  public Provider<BuzzAdBenefitBaseConfig> baseConfigProvider;

  public Provider<Context> contextProvider;

  public Provider<String> dataStoreKeyProvider;

  public Provider<DataStore> dataStoreProvider;

  public Provider<PottoStateUseCase> pottoStateUseCaseProvider;

  public final PopConfig popConfig;

  public final PopModule popModule;

  public final Context context;

  public final String dataStoreKey;

  public final String popUnitId;

  public final SdkFeedGame buzzRoulette;

  public final FeedHandler feedHandler;

  public final PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase;

  public final PrivacyPolicyUiUseCase privacyPolicyUiUseCase;

  public final Retrofit retrofit;

  /**
   * This reference is handed to PottoComponentFactory, so every Potto child created later reads
   * this same parent's fields and providers.
   */
  public final DaggerPopComponent self = this;

  public DaggerPopComponent(PopModule popModuleParam, Context contextParam, String unitIdParam,
      String dataStoreKeyParam, AuthManager authManagerParam, PopConfig popConfigParam,
      BuzzAdBenefitBaseConfig baseConfigParam,
      PrivacyPolicyGrantUseCase privacyPolicyGrantUseCaseParam,
      PrivacyPolicyUiUseCase privacyPolicyUiUseCaseParam, FeedConfig feedConfigParam,
      FeedHandler feedHandlerParam, Retrofit retrofitParam,
      SdkFeedGame buzzRouletteParam) {

    this.popConfig = popConfigParam;
    this.popModule = popModuleParam;
    this.context = contextParam;
    this.dataStoreKey = dataStoreKeyParam;
    this.popUnitId = unitIdParam;
    this.buzzRoulette = buzzRouletteParam;
    this.feedHandler = feedHandlerParam;
    this.privacyPolicyGrantUseCase = privacyPolicyGrantUseCaseParam;
    this.privacyPolicyUiUseCase = privacyPolicyUiUseCaseParam;
    this.retrofit = retrofitParam;
    // Until this returns, all six provider fields are null; nothing reads them during
    // construction.
    initialize(popModuleParam, contextParam, unitIdParam, dataStoreKeyParam, authManagerParam, popConfigParam, baseConfigParam, privacyPolicyGrantUseCaseParam, privacyPolicyUiUseCaseParam, feedConfigParam, feedHandlerParam, retrofitParam, buzzRouletteParam);

  }

  /**
   * Going through this factory instead of the public constructor applies the null checks in
   * PopComponentFactory.create and supplies a new PopModule.
   */
  public static PopComponent.Factory factory() {
    return new PopComponentFactory();
  }

  public final CustomPreviewMessageConfigLocalDataSource createCustomPreviewMessageConfigLocalDataSource(
      ) {
    // Gets its own DataStore from createDataStore, so the config and state local sources each
    // cause a separate provideDataStore call with the same context and key.
    return new CustomPreviewMessageConfigLocalDataSource(createDataStore());
  }

  public final CustomPreviewMessageConfigRemoteDataSource createCustomPreviewMessageConfigRemoteDataSource(
      ) {
    return new CustomPreviewMessageConfigRemoteDataSource(createCustomPreviewMessageHttpClient());
  }

  public final CustomPreviewMessageHttpClient createCustomPreviewMessageHttpClient() {
    // Uses the Retrofit passed into the component, unlike the Potto chain, which gets its Retrofit
    // from PottoModule using only the context.
    return PopModule_ProvideCustomPreviewMessageHttpClientFactory.provideCustomPreviewMessageHttpClient(popModule, retrofit);
  }

  public final CustomPreviewMessageRepositoryImpl createCustomPreviewMessageRepositoryImpl() {
    // One call builds a remote source and two local sources, which means one
    // provideCustomPreviewMessageHttpClient call and two provideDataStore calls, plus a
    // PopRemoteConfig from the module.
    return new CustomPreviewMessageRepositoryImpl(createCustomPreviewMessageConfigRemoteDataSource(), createCustomPreviewMessageStateLocalDataSource(), createCustomPreviewMessageConfigLocalDataSource(), PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule));
  }

  public final CustomPreviewMessageStateLocalDataSource createCustomPreviewMessageStateLocalDataSource(
      ) {
    return new CustomPreviewMessageStateLocalDataSource(createDataStore());
  }

  public final DataStore createDataStore() {
    // Calls PopModule.provideDataStore with the stored context and dataStoreKey every time; this
    // component caches nothing, so whether calls return the same object is up to PopModule. A null
    // result throws in checkNotNullFromProvides.
    return PopModule_ProvideDataStoreFactory.provideDataStore(popModule, context, dataStoreKey);
  }

  public final OverlayPermissionUseCase createOverlayPermissionUseCase() {
    // The tracker inside this use case is a separate PopEventTracker from any other tracker this
    // component hands out.
    return new OverlayPermissionUseCase(createPopEventTracker());
  }

  public final PopEventTracker createPopEventTracker() {
    // A new tracker on each call, tagged with the pop unit id and a new AttributeMapBuilderImpl;
    // for example, buzzAdPop, preloadAndShowPopUseCase and injectPopContentActivity each get their
    // own.
    return new PopEventTracker(popUnitId, new AttributeMapBuilderImpl());
  }

  public final PopIntervalPolicy createPopIntervalPolicy() {
    // Built from a new DataStore, the module's PopRemoteConfig and the PopConfig given at
    // creation.
    return new PopIntervalPolicy(createDataStore(), PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule), popConfig);
  }

  public final PottoStateUseCase createPottoStateUseCase() {
    // Builds the use case directly, not through pottoStateUseCaseProvider. The activity gets this
    // instance while PottoViewModel gets one from the provider chain; both rest on DataStores made
    // from the same context and key.
    return new PottoStateUseCase(createDataStore());
  }

  public final void initialize(final PopModule popModuleParam, final Context contextParam,
      final String unitIdParam, final String dataStoreKeyParam, final AuthManager authManagerParam,
      final PopConfig popConfigParam, final BuzzAdBenefitBaseConfig baseConfigParam,
      final PrivacyPolicyGrantUseCase privacyPolicyGrantUseCaseParam,
      final PrivacyPolicyUiUseCase privacyPolicyUiUseCaseParam, final FeedConfig feedConfigParam,
      final FeedHandler feedHandlerParam, final Retrofit retrofitParam,
      final SdkFeedGame buzzRouletteParam) {
    // InstanceFactory wraps each value so it can go where a Provider is needed; its get() returns
    // that same object every time.
    this.unitIdProvider = InstanceFactory.create(unitIdParam);
    this.baseConfigProvider = InstanceFactory.create(baseConfigParam);
    this.contextProvider = InstanceFactory.create(contextParam);
    this.dataStoreKeyProvider = InstanceFactory.create(dataStoreKeyParam);
    // Order matters here: create captures the current contextProvider and dataStoreKeyProvider, so
    // those must be assigned first. Likewise dataStoreProvider must be set before the next line
    // reads it; otherwise null providers would be captured.
    this.dataStoreProvider = PopModule_ProvideDataStoreFactory.create(popModuleParam, contextProvider, dataStoreKeyProvider);
    this.pottoStateUseCaseProvider = PottoStateUseCase_Factory.create(dataStoreProvider);
  }

  @Override
  public BuzzAdPop buzzAdPop() {
    // BuzzAdPop receives its dependencies here through BuzzAdPop_Factory.newInstance; its opt-in
    // manager and tracker are new objects, not ones returned by other calls on this component.
    return BuzzAdPop_Factory.newInstance(context, popOptInManager(), popConfig, createPopEventTracker());
  }

  @Override
  public PopConfig popConfig() {
    return popConfig;
  }

  @Override
  public BuzzAdPopOptInManager popOptInManager() {
    // A new opt-in manager over a new DataStore on each call; buzzAdPop and
    // preloadAndShowPopUseCase each build their own.
    return new BuzzAdPopOptInManager(createDataStore());
  }

  @Override
  public PottoComponent.Factory pottoComponent() {
    // Each call returns a new factory bound to this component, and every create() on it builds a
    // new PottoComponentImpl with its own provider chain.
    return new PottoComponentFactory(self);
  }

  @Override
  public PreloadAndShowPopUseCase preloadAndShowPopUseCase() {
    // Builds a whole ShowPopUseCase graph on each call, plus its own tracker and opt-in manager;
    // only the FeedHandler given at creation is shared.
    return new PreloadAndShowPopUseCase(feedHandler, showPopUseCase(), createPopEventTracker(), popOptInManager());
  }

  @Override
  public ShowPopUseCase showPopUseCase() {
    // Combines the stored feedHandler and popConfig with a newly built DataStore, preview-message
    // use case, interval policy and privacy policy manager. One call makes four provideDataStore
    // calls: its own, two inside the preview repository and one inside the interval policy.
    return new ShowPopUseCase(context, popUnitId, feedHandler, createDataStore(), popConfig, customPreviewMessageUseCase(), createPopIntervalPolicy(), privacyPolicyManager());
  }

  @Override
  public PrivacyPolicyManager privacyPolicyManager() {
    // A new manager on each call, wrapping the same two privacy use case objects given at
    // creation.
    return new PrivacyPolicyManager(privacyPolicyGrantUseCase, privacyPolicyUiUseCase);
  }

  @Override
  public void inject(PopContentActivity popContentActivity) {
    injectPopContentActivity(popContentActivity);
  }

  @Override
  public void inject(BuzzAdPop buzzAdPop) {
  }

  @Override
  public CustomPreviewMessageUseCase customPreviewMessageUseCase() {
    return new CustomPreviewMessageUseCase(popUnitId, createCustomPreviewMessageRepositoryImpl());
  }

  @Override
  public void inject(DefaultPopHeaderViewAdapter defaultPopHeaderViewAdapter) {
    injectDefaultPopHeaderViewAdapter(defaultPopHeaderViewAdapter);
  }

  @Override
  public FeedHandler feedHandler() {
    return feedHandler;
  }

  public final PopContentActivity injectPopContentActivity(PopContentActivity instance) {
    // Sets six members of the activity. Its tracker and the one inside its
    // OverlayPermissionUseCase are two separate instances, and its state use case does not come
    // from pottoStateUseCaseProvider.
    PopContentActivity_MembersInjector.injectPopConfig(instance, popConfig);
    PopContentActivity_MembersInjector.injectPottoStateUseCase(instance, createPottoStateUseCase());
    PopContentActivity_MembersInjector.injectPopEventTracker(instance, createPopEventTracker());
    PopContentActivity_MembersInjector.injectPopUnitId(instance, popUnitId);
    PopContentActivity_MembersInjector.injectOverlayPermissionUseCase(instance, createOverlayPermissionUseCase());
    PopContentActivity_MembersInjector.injectBuzzRoulette(instance, buzzRoulette);
    return instance;
  }

  public final DefaultPopHeaderViewAdapter injectDefaultPopHeaderViewAdapter(
      DefaultPopHeaderViewAdapter instance) {
    DefaultPopHeaderViewAdapter_MembersInjector.injectPopConfig(instance, popConfig);
    // PopRemoteConfig is requested from the module on each injection, as in
    // createPopIntervalPolicy and the preview repository.
    DefaultPopHeaderViewAdapter_MembersInjector.injectPopRemoteConfig(instance, PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule));
    return instance;
  }

  public static final class PopComponentFactory implements PopComponent.Factory {
    @Override
    public PopComponent create(Context context, String unitId, String dataStoreKey,
        AuthManager authManager, PopConfig popConfig, BuzzAdBenefitBaseConfig baseConfig,
        PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase,
        PrivacyPolicyUiUseCase privacyPolicyUiUseCase, FeedConfig feedConfig,
        FeedHandler feedHandler, Retrofit retrofit, SdkFeedGame buzzRoulette) {
      // Each checkNotNull throws NullPointerException for a null argument. The checks run in
      // argument order, so the first null stops creation and no component is built.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(unitId);
      Preconditions.checkNotNull(dataStoreKey);
      Preconditions.checkNotNull(authManager);
      Preconditions.checkNotNull(popConfig);
      Preconditions.checkNotNull(baseConfig);
      Preconditions.checkNotNull(privacyPolicyGrantUseCase);
      Preconditions.checkNotNull(privacyPolicyUiUseCase);
      Preconditions.checkNotNull(feedConfig);
      Preconditions.checkNotNull(feedHandler);
      Preconditions.checkNotNull(retrofit);
      Preconditions.checkNotNull(buzzRoulette);
      // A new PopModule for every component, so no module instance is shared between two
      // components.
      return new DaggerPopComponent(new PopModule(), context, unitId, dataStoreKey, authManager, popConfig, baseConfig, privacyPolicyGrantUseCase, privacyPolicyUiUseCase, feedConfig, feedHandler, retrofit, buzzRoulette);
    }
  }

  /**
   * Child component for the Potto screen. It keeps a reference to the parent and extends the
   * parent's provider fields into a chain ending at PottoViewModel, which PottoFragment reaches
   * through a ViewModelFactory.
   */
  public static final class PottoComponentImpl implements PottoComponent {
    public Provider<PottoConfig> pottoConfigProvider;

    public Provider<Retrofit> retrofitProvider;

    public Provider<LotteryServiceApi> lotteryServiceApiProvider;

    public Provider<LotteryRemoteDataSource> lotteryRemoteDataSourceProvider;

    public Provider<LotteryRepositoryImpl> lotteryRepositoryImplProvider;

    public Provider<LotteryUseCase> lotteryUseCaseProvider;

    public Provider<PottoMapper> pottoMapperProvider;

    public Provider<NativeAdLoader> nativeAdLoaderProvider;

    public Provider<PottoViewModel> viewModelProvider;

    public final DaggerPopComponent component;

    public final PottoComponentImpl self = this;

    public PottoComponentImpl(DaggerPopComponent componentParam) {

      this.component = componentParam;
      initialize();

    }

    public final void initialize() {
      // Reads the parent's provider fields, which are already set because the parent's constructor
      // ran initialize. Each later line uses providers assigned on earlier lines, so reordering
      // would pass null providers into create.
      this.pottoConfigProvider = PottoModule_ProvidePottoConfigFactory.create(component.unitIdProvider, component.baseConfigProvider);
      // The lottery chain gets a Retrofit built by PottoModule from the context, separate from the
      // Retrofit the parent holds for preview messages.
      this.retrofitProvider = PottoModule_ProvideLotteryRetrofitFactory.create(component.contextProvider);
      this.lotteryServiceApiProvider = LotteryModule_ProvideLotteryServiceApiFactory.create(retrofitProvider);
      this.lotteryRemoteDataSourceProvider = LotteryRemoteDataSource_Factory.create(lotteryServiceApiProvider, LotteryMapper_Factory.create());
      // The raw Provider casts pass these providers where the factory declares a different
      // Provider type; they are unchecked casts, so the element type is not verified.
      this.lotteryRepositoryImplProvider = LotteryRepositoryImpl_Factory.create((Provider) lotteryRemoteDataSourceProvider);
      this.lotteryUseCaseProvider = LotteryUseCase_Factory.create((Provider) lotteryRepositoryImplProvider);
      this.pottoMapperProvider = PottoMapper_Factory.create(component.contextProvider);
      this.nativeAdLoaderProvider = PottoModule_ProvidePottoAdLoaderFactory.create(pottoConfigProvider);
      // Two of the six inputs come from the parent, pottoStateUseCaseProvider and unitIdProvider,
      // so the view model's state use case uses the parent's context and data store key. None of
      // these providers is wrapped for caching here.
      this.viewModelProvider = PottoViewModel_Factory.create(pottoConfigProvider, lotteryUseCaseProvider, component.pottoStateUseCaseProvider, pottoMapperProvider, nativeAdLoaderProvider, component.unitIdProvider);
    }

    @Override
    public void inject(PottoFragment pottoFragment) {
      injectPottoFragment(pottoFragment);
    }

    public final PottoFragment injectPottoFragment(PottoFragment instance) {
      // The tracker comes from the parent, a new one per injection.
      PottoFragment_MembersInjector.injectPopEventTracker(instance, component.createPopEventTracker());
      PottoFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
      return instance;
    }

    public final ViewModelFactory createViewModelFactory() {
      // Each injection gets a new ViewModelFactory, but every one of them is backed by the same
      // viewModelProvider.
      return new ViewModelFactory(createViewModelMap());
    }

    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> createViewModelMap() {
      // An immutable one-entry map: PottoViewModel is the only class registered, so any other
      // ViewModel class finds no provider in it.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(PottoViewModel.class, ((Provider) viewModelProvider));
    }
  }

  public static final class PottoComponentFactory implements PottoComponent.Factory {
    public final DaggerPopComponent component;

    public PottoComponentFactory(DaggerPopComponent componentParam) {
      this.component = componentParam;
    }

    @Override
    public PottoComponent create() {
      // Each create() builds and initializes a new child with its own providers over the same
      // parent.
      return new PottoComponentImpl(component);
    }
  }
}
