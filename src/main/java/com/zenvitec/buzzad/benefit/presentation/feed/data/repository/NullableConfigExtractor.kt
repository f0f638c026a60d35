/*
 * Returns a record's config as it is and passes null through, unlike ConfigExtractor; load uses it
 * when reading the default config.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord

internal object NullableConfigExtractor {
    operator fun invoke(
        record: FeedRemoteConfigRecord,
    ): com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig? {
        return record.config
    }
}
