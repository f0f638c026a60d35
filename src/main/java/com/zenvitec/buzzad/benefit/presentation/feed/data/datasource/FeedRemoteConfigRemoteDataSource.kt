/*
 * Fetches the feed remote config for one unit from the server through Retrofit and wraps the
 * response in a FeedRemoteConfigRecord. Before any request, a families-policy use case is checked,
 * and if it reports a restriction, load fails at once without touching the network. The unit ID,
 * context and Retrofit instance are fixed at construction and reused by every load.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import android.content.Context
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.data.network.FeedRemoteConfigApi
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

class FeedRemoteConfigRemoteDataSource(
    private val context: Context,
    @UnitId private val unitId: String,
    private val retrofit: Retrofit,
    private val isRestrictedByFamiliesPolicyUseCase: IsRestrictedByFamiliesPolicyUseCase,
) : FeedRemoteConfigReadOnlyDataSource {

    /**
     * Each call checks the policy again, so a change in the restriction takes effect on the next
     * load.
     */
    override fun load(): Single<FeedRemoteConfigRecord> {
        // GOOGLE_AGE_POLICY 확인: 자녀 유저 && 제한 필요 시 네트워크 요청 생략
        if (isRestrictedByFamiliesPolicyUseCase.invoke()) {
            // This is returned directly rather than thrown, so callers see the restriction as an
            // ordinary error from the Single.
            return Single.error(
                Throwable(
                    "[GOOGLE_AGE_POLICY] FeedRemoteConfig is unavailable " +
                        "because families policy mode is enabled and the user is a child."
                )
            )
        }
        // A new API proxy is created on each load. The request runs on the io scheduler and its
        // result is delivered on the Android main thread. The record takes unitId from this
        // instance and takes config and expiresAt from the response, so its expiry follows what
        // the server sent.
        return retrofit.create(FeedRemoteConfigApi::class.java)
            .requestConfig(unitId, buildQueryParams(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { feedRemoteConfigResponse ->
                Single.just(
                    FeedRemoteConfigRecord(
                        unitId = unitId,
                        config = feedRemoteConfigResponse.config,
                        expiresAt = feedRemoteConfigResponse.expiresAt,
                    )
                )
            }
    }

    /**
     * The only query parameter added here is the SDK version, taken from the given context.
     */
    private fun buildQueryParams(context: Context): Map<String, String> = ParamsBuilder(context)
        .add(ParamsBuilder.Key.SdkVersion)
        .compact()
        .build()

    companion object
}
