/*
 * Dagger component implementation that builds the config object graph from one ConfigModule and
 * injects it into RemoteConfig. Builder must receive a non-null module before build. inject then
 * builds, bottom up, a remote data source from four module methods, a local data source from
 * SharedPreferences, a new in-memory metadata source, the repository that combines those three,
 * and finally the ConfigUseCase stored into RemoteConfig. No binding is cached, so each inject
 * call creates a fresh graph and calls the module again.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.RemoteConfig;
import com.zenvitec.lib.config.RemoteConfig_MembersInjector;
import com.zenvitec.lib.config.data.ConfigLocalDataSource;
import com.zenvitec.lib.config.data.ConfigMetadataMemorySource;
import com.zenvitec.lib.config.data.ConfigRemoteDataSource;
import com.zenvitec.lib.config.data.ConfigRepositoryImpl;

import dagger.internal.Preconditions;

public final class DaggerConfigComponent {
  private DaggerConfigComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  private static final class ConfigComponentImpl implements ConfigComponent {
    private final ConfigComponentImpl configComponentImpl = this;

    private final ConfigModule configModule;

    private ConfigComponentImpl(ConfigModule configModuleParam) {
      this.configModule = configModuleParam;
    }

    private ConfigRemoteDataSource configRemoteDataSource() {
      return new ConfigRemoteDataSource(ConfigModule_ProvideConfigServiceApiFactory.provideConfigServiceApi(configModule), ConfigModule_ProvideMainSchedulerFactory.provideMainScheduler(configModule), ConfigModule_ProvideConfigRequestFactory.provideConfigRequest(configModule), ConfigModule_ProvideMapperFactory.provideMapper(configModule));
    }

    private ConfigLocalDataSource configLocalDataSource() {
      return new ConfigLocalDataSource(ConfigModule_ProvideSharedPrefsFactory.provideSharedPrefs(configModule));
    }

    private ConfigRepositoryImpl configRepositoryImpl() {
      return new ConfigRepositoryImpl(configRemoteDataSource(), configLocalDataSource(), new ConfigMetadataMemorySource());
    }

    private ConfigUseCase configUseCase() {
      return new ConfigUseCase(configRepositoryImpl());
    }

    @Override
    public void inject(RemoteConfig configParam) {
      injectRemoteConfig(configParam);
    }

    /**
     * Returns the instance for chaining; inject ignores the result.
     */
    private RemoteConfig injectRemoteConfig(RemoteConfig instance) {
      RemoteConfig_MembersInjector.injectUseCase(instance, configUseCase());
      return instance;
    }
  }

  public static final class Builder {
    private ConfigModule configModule;

    private Builder() {
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public ConfigComponent build() {
      // Throws IllegalStateException when configModule was never set, for example on
      // builder().build().
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      return new ConfigComponentImpl(configModule);
    }
  }
}
