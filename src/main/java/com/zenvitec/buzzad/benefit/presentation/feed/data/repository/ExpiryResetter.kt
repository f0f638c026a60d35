/*
 * Normalizes a record's expiry before it is stored: outdated records and records with an overlong
 * lifespan get reset expiries, others pass unchanged.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord

internal object ExpiryResetter {
    operator fun invoke(
        record: FeedRemoteConfigRecord,
    ): FeedRemoteConfigRecord {
        // The outdated check wins, so an outdated record is never checked for lifespan.
        return if (record.isOutdated) {
            record.resetExpiresAtOnOutdated()
        } else {
            if (record.hasTooLongLifespan()) {
                record.resetExpiresAtOnLongLifespan()
            } else {
                record
            }
        }
    }
}
