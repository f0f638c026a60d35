/*
 * Unwraps the config from a record and throws a NullPointerException when the record carries no
 * config.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord

internal object ConfigExtractor {
    operator fun invoke(
        record: FeedRemoteConfigRecord,
    ): com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig {
        return record.config!!
    }
}
