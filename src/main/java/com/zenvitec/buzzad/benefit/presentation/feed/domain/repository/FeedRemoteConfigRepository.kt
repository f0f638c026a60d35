package com.zenvitec.buzzad.benefit.presentation.feed.domain.repository

import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import io.reactivex.Single

/** A feed unit's remote config (cached, fetched, or the built-in default). */
interface FeedRemoteConfigRepository {
    fun load(): Single<FeedRemoteConfig>
}
