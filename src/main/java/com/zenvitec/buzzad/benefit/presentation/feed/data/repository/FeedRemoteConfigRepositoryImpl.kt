/*
 * Resolves the feed remote config for one unitId through a fallback chain and converts the result
 * to the domain value object with the mapper. A stored local record is used while it is not
 * outdated. Otherwise the remote source is fetched, its expiry is adjusted, and it is saved under
 * the same unitId. Any error left in the chain switches to the default source, including a record
 * without a config.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigReadOnlyDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigWritableDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.mapper.FeedRemoteConfigMapper
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.dagger.base.qualifier.Local
import com.zenvitec.dagger.base.qualifier.Remote
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single

/**
 * FeedRemoteConfigRepository 구현체.
 *
 * Local 저장소를 Single-source of truth로 두고 Remote로부터 FeedRemoteConfig 값을 비동기로 가져옵니다.
 */
internal class FeedRemoteConfigRepositoryImpl(
    @UnitId private val unitId: String,
    private val localDataSource: FeedRemoteConfigWritableDataSource,
    @Remote private val remoteDataSource: FeedRemoteConfigReadOnlyDataSource,
    @Local private val defaultDataSource: FeedRemoteConfigReadOnlyDataSource,
    private val convertService: FeedRemoteConfigMapper,
) : FeedRemoteConfigRepository {
    companion object {
        private const val TAG = "FeedRemoteConfigRepositoryImpl"
    }

    /**
     * Example: with no cached record and a failing remote fetch, a record with a null config and
     * an error expiry is saved. ConfigExtractor then throws on the null config, and
     * onErrorResumeNext returns the default config instead.
     */
    override fun load(): Single<com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig> {
        BuzzLog.v(TAG, "load()")

        // Cache load failures are logged and turned into CacheResponse.Error by onErrorReturn, so
        // a missing cache leads to a remote fetch rather than straight to the default config.
        return localDataSource.load(unitId)
            .doOnError { BuzzLog.d(TAG, "Failed to load the cached config: ${it.message}") }
            .map<CacheResponse> { ToSuccessResponse(it) }
            .onErrorReturn(::toErrorResponse)
            .flatMap {
                when (it) {
                    is CacheResponse.Success -> {
                        // The stale config is handed to the fetch, so a failed request still
                        // yields it, stored with the expiry set by resetExpiresAtOnError.
                        if (it.record.isOutdated) {
                            // data is outdated, fetch remote config
                            requestRemoteConfig(it.record.config)
                        } else {
                            // data is not outdated, use cached config
                            Single.just(it.record)
                        }
                    }

                    is CacheResponse.Error -> {
                        // cache is not available, fetch remote config
                        requestRemoteConfig()
                    }

                    else -> {
                        // Reached only for CacheResponse values other than Success and Error; the
                        // exception is caught by the later fallback to the default config.
                        throw IllegalStateException("CacheResponse is invalid")
                    }
                }
            }
            .map { ConfigExtractor(it) }
            .onErrorResumeNext { throwable: Throwable -> loadDefaultConfig() }
            .map(convertService::transform)
    }

    private fun toErrorResponse(throwable: Throwable): CacheResponse.Error {
        return CacheResponse.Error(throwable)
    }

    /**
     * FeedRemoteConfig를 서버로부터 가져옵니다.
     *
     * 통신에 실패할 시 [config]를 사용하고, 수신한 config를 저장합니다.
     */
    private fun requestRemoteConfig(
        config: com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig? = null,
    ) = remoteDataSource.load()
        .doOnError { BuzzLog.d(TAG, "Failed to fetch the Remote Config: ${it.message}") }
        .doOnSuccess { BuzzLog.d(TAG, "The Remote Config is fetched.") }
        .map { ExpiryResetter(it) }
        .onErrorResumeNext { throwable: Throwable ->
            Single.just(FeedRemoteConfigRecord(unitId = unitId, config = config).resetExpiresAtOnError())
        }
        .flatMap { configRecord ->
            localDataSource.save(unitId, configRecord)
                .doOnError { BuzzLog.d(TAG, "Failed to save the Remote Config: ${it.message}") }
                .doOnComplete {
                    // Save errors are swallowed by onErrorComplete and toSingleDefault still emits
                    // the record, so a failed write never fails the fetch.
                    BuzzLog.d(TAG, "The result of fetched Remote Config is saved.")
                }
                .onErrorComplete()
                .toSingleDefault(configRecord)
        }

    /**
     * The result may be null, and a failure here is not caught again, so it reaches the subscriber
     * of load.
     */
    private fun loadDefaultConfig(): Single<com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig?> {
        BuzzLog.d(TAG, "Use the default config.")
        return defaultDataSource.load().map { NullableConfigExtractor(it) }
    }
}
