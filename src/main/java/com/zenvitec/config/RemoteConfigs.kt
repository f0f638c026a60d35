/*
 * Gives typed accessors over a preference store holding server-provided configuration values. A
 * single ConfigsService, built from the context's configsDataStore and an API client for the app
 * id, does the fetching and reading. fetchConfigsIfOutdated triggers a refresh through that
 * service. Each getter builds a preferences key from a Config entry's key name and passes the
 * entry's typed default alongside it. Most getters are suspend functions, but the two pop
 * frequency getters use a non-suspend local read, so they can be called outside a coroutine.
 */
package com.zenvitec.config

import android.content.Context

import androidx.annotation.RestrictTo
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.zenvitec.config.internal.Config
import com.zenvitec.config.internal.Config.BUZZ_BANNER_APP_KEY
import com.zenvitec.config.internal.Config.BUZZ_BANNER_APP_SECRET
import com.zenvitec.config.internal.Config.BUZZ_BENEFIT_WEB_THEME
import com.zenvitec.config.internal.Config.BUZZ_BENEFIT_WEB_THEME_MODE
import com.zenvitec.config.internal.Config.FEED_BOTTOM_BANNER_PLACEMENT_ID
import com.zenvitec.config.internal.Config.FLEX_AD_NTH_ENABLED
import com.zenvitec.config.internal.Config.NATIVE_AUTO_REFRESH_ENABLED
import com.zenvitec.config.internal.Config.NATIVE_TO_HUB_ENABLED
import com.zenvitec.config.internal.Config.NATIVE_TO_HUB_INTERVAL
import com.zenvitec.config.internal.Config.NATIVE_TO_HUB_ROUTE_PATH
import com.zenvitec.config.internal.Config.POP_ACTIVATION_MODAL_ENABLED
import com.zenvitec.config.internal.Config.POP_BOTTOM_BANNER_PLACEMENT_ID
import com.zenvitec.config.internal.Config.POP_FREQUENCY_MAX_INTERVAL_MIN
import com.zenvitec.config.internal.Config.POP_FREQUENCY_MIN_INTERVAL_MIN
import com.zenvitec.config.internal.Config.Type
import com.zenvitec.config.internal.ConfigsApiClient
import com.zenvitec.config.internal.ConfigsService
import com.zenvitec.config.internal.configsDataStore

import retrofit2.Retrofit

/**
 * Remote Configs.
 * 서버에 있는 value를 로컬 configuration에 담아서 사용할 수 있도록 합니다.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RemoteConfigs(context: Context, appId: String, retrofit: Retrofit) {
    /**
     * Created once per instance, so every fetch and read through this object shares the same
     * service and data store.
     */
    private val configsService =
        ConfigsService(
            dataStore = context.configsDataStore,
            configsApiClient = ConfigsApiClient(appId, retrofit),
        )

    /**
     * forceFetch is passed straight through; with the default false, ConfigsService decides
     * whether the stored values are outdated.
     */
    suspend fun fetchConfigsIfOutdated(forceFetch: Boolean = false) {
        configsService.fetchConfigsIfOutdated(forceFetch)
    }

    suspend fun getBuzzBannerAppKey(): String {
        // The key kind must match the entry's type. A string key is paired with a StringConfig
        // cast, and an entry of another type would make this `as` cast throw ClassCastException
        // when called.
        val key = stringPreferencesKey(BUZZ_BANNER_APP_KEY.key)
        return configsService.getDataStorePreference(key, (BUZZ_BANNER_APP_KEY.type as Type.StringConfig).defaultValue)
    }

    suspend fun getBuzzBannerSecret(): String {
        val key = stringPreferencesKey(BUZZ_BANNER_APP_SECRET.key)
        return configsService.getDataStorePreference(key, (BUZZ_BANNER_APP_SECRET.type as Type.StringConfig).defaultValue)
    }

    suspend fun getBuzzBenefitWebThemeJsonString(): String {
        val key = stringPreferencesKey(BUZZ_BENEFIT_WEB_THEME.key)
        return configsService.getDataStorePreference(key, (BUZZ_BENEFIT_WEB_THEME.type as Type.StringConfig).defaultValue)
    }

    suspend fun getBuzzBenefitWebThemeMode(): String {
        val key = stringPreferencesKey(BUZZ_BENEFIT_WEB_THEME_MODE.key)
        return configsService.getDataStorePreference(key, (BUZZ_BENEFIT_WEB_THEME_MODE.type as Type.StringConfig).defaultValue)
    }

    suspend fun getFeedBottomBannerPlacementId(): String {
        val key = stringPreferencesKey(FEED_BOTTOM_BANNER_PLACEMENT_ID.key)
        // Same string pattern as the getters above, split over lines only for length.
        return configsService.getDataStorePreference(
            key,
            (FEED_BOTTOM_BANNER_PLACEMENT_ID.type as Type.StringConfig).defaultValue,
        )
    }

    suspend fun getNativeToHubIntervalSec(): Long {
        // A long preferences key is paired with the LongConfig default, so the returned Long comes
        // from the same key kind the value is stored under.
        val key = longPreferencesKey(NATIVE_TO_HUB_INTERVAL.key)
        return configsService.getDataStorePreference(key, (NATIVE_TO_HUB_INTERVAL.type as Type.LongConfig).defaultValue)
    }

    suspend fun getNativeToHubRoutePath(): String {
        val key = stringPreferencesKey(NATIVE_TO_HUB_ROUTE_PATH.key)
        return configsService.getDataStorePreference(
            key,
            (NATIVE_TO_HUB_ROUTE_PATH.type as Type.StringConfig).defaultValue,
        )
    }

    suspend fun getPopBottomBannerPlacementId(): String {
        val key = stringPreferencesKey(POP_BOTTOM_BANNER_PLACEMENT_ID.key)
        return configsService.getDataStorePreference(
            key,
            (POP_BOTTOM_BANNER_PLACEMENT_ID.type as Type.StringConfig).defaultValue,
        )
    }

    /**
     * Not suspend, unlike the other getters. It goes through getDataStorePreferenceFromLocal, and
     * the trailing toLong fixes the inferred return type as Long.
     */
    fun getPopFrequencyMaxInterval() =
        configsService
            .getDataStorePreferenceFromLocal(
                longPreferencesKey(POP_FREQUENCY_MAX_INTERVAL_MIN.key),
                (POP_FREQUENCY_MAX_INTERVAL_MIN.type as Type.LongConfig).defaultValue,
            ).toLong()

    /**
     * Mirrors getPopFrequencyMaxInterval with the MIN entry. The shown code does not check the two
     * values against each other, so min may exceed max if stored that way.
     */
    fun getPopFrequencyMinInterval() =
        configsService
            .getDataStorePreferenceFromLocal(
                longPreferencesKey(POP_FREQUENCY_MIN_INTERVAL_MIN.key),
                (POP_FREQUENCY_MIN_INTERVAL_MIN.type as Type.LongConfig).defaultValue,
            ).toLong()

    /**
     * Boolean getters follow the same pattern, pairing booleanPreferencesKey with the
     * BooleanConfig default of the same entry.
     */
    suspend fun isAutoRefreshEnabled(): Boolean {
        val key = booleanPreferencesKey(NATIVE_AUTO_REFRESH_ENABLED.key)
        return configsService.getDataStorePreference(
            key,
            (NATIVE_AUTO_REFRESH_ENABLED.type as Type.BooleanConfig).defaultValue,
        )
    }

    suspend fun isFlexAdNthEnabled(): Boolean {
        val key = booleanPreferencesKey(FLEX_AD_NTH_ENABLED.key)
        return configsService.getDataStorePreference(
            key,
            (FLEX_AD_NTH_ENABLED.type as Type.BooleanConfig).defaultValue,
        )
    }

    suspend fun isNativeToHubEnabled(): Boolean {
        val key = booleanPreferencesKey(NATIVE_TO_HUB_ENABLED.key)
        return configsService.getDataStorePreference(key, (NATIVE_TO_HUB_ENABLED.type as Type.BooleanConfig).defaultValue)
    }

    suspend fun isOptInPopEnabled(): Boolean {
        // The public name says opt-in pop, but the value read is the POP_ACTIVATION_MODAL_ENABLED
        // entry.
        val key = booleanPreferencesKey(POP_ACTIVATION_MODAL_ENABLED.key)
        return configsService.getDataStorePreference(key, (POP_ACTIVATION_MODAL_ENABLED.type as Type.BooleanConfig).defaultValue)
    }

    companion object {
        /**
         * POP_FREQUENCY_MAX_INTERVAL_MIN_DEFAULT 는 deprecated 되었습니다.
         * [Config.POP_FREQUENCY_MAX_INTERVAL_MIN.type.defaultValue] 로 사용해 주시기 바랍니다.
         */
        @Deprecated(
            message = "Use Config.POP_FREQUENCY_MAX_INTERVAL_MIN.type.defaultValue instead",
        )
        /**
         * Taken from the same Config entry that getPopFrequencyMaxInterval passes as its default,
         * so the two cannot drift apart. It is evaluated once, when the companion object is
         * initialised.
         */
        val POP_FREQUENCY_MAX_INTERVAL_MIN_DEFAULT =
            (POP_FREQUENCY_MAX_INTERVAL_MIN.type as Type.LongConfig).defaultValue

        /**
         * POP_FREQUENCY_MIN_INTERVAL_MIN_DEFAULT 는 deprecated 되었습니다.
         * [Config.POP_FREQUENCY_MIN_INTERVAL_MIN.type.defaultValue] 로 사용해 주시기 바랍니다.
         */
        @Deprecated(
            message = "Use Config.POP_FREQUENCY_MIN_INTERVAL_MIN.type.defaultValue instead",
        )
        /**
         * Likewise tied to the POP_FREQUENCY_MIN_INTERVAL_MIN entry used by
         * getPopFrequencyMinInterval, so that getter's default always equals this constant.
         */
        val POP_FREQUENCY_MIN_INTERVAL_MIN_DEFAULT =
            (POP_FREQUENCY_MIN_INTERVAL_MIN.type as Type.LongConfig).defaultValue
    }
}
