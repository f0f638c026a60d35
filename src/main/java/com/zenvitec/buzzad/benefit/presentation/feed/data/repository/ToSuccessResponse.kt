/*
 * Wraps a loaded record in CacheResponse.Success, so a cache result can be matched alongside
 * CacheResponse.Error.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord

internal object ToSuccessResponse {
    operator fun invoke(record: FeedRemoteConfigRecord): CacheResponse {
        return CacheResponse.Success(record)
    }
}
