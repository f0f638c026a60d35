package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord

/** The cache's answer to FeedRemoteConfigRepositoryImpl: a record, or why there is none. */
internal sealed class CacheResponse {
    class Success(val record: FeedRemoteConfigRecord) : CacheResponse()

    class Error(val throwable: Throwable) : CacheResponse()
}
