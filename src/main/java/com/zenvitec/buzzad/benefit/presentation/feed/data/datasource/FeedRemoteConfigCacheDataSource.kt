/*
 * Stores and reads one FeedRemoteConfigRecord per unit ID in DataStore and exposes both operations
 * as Rx types. Each key is built from a fixed prefix plus the unit ID. Reads and writes run only
 * when the returned Single or Completable is subscribed. A missing record, an outdated record and
 * a failed write each surface as an error rather than an empty result.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

@BuzzAdBenefitScope
class FeedRemoteConfigCacheDataSource(
    private val dataStore: DataStore,
) : FeedRemoteConfigWritableDataSource {

    /**
     * Single.create defers the DataStore read until subscription, so each subscriber reads the
     * store again.
     */
    override fun load(@UnitId unitId: String): Single<FeedRemoteConfigRecord> =
        Single.create { loadRecord(unitId, it) }

    override fun save(
        @UnitId unitId: String,
        configRecord: FeedRemoteConfigRecord,
    ): Completable =
        Completable.create { saveRecord(configRecord, unitId, it) }

    private fun loadRecord(
        unitId: String,
        emitter: SingleEmitter<FeedRemoteConfigRecord>,
    ) {
        val record = dataStore.get(buildKey(unitId), FeedRemoteConfigRecord::class.java)
        if (record == null) {
            // Without a stored record for this unit the Single fails; tryOnError skips the error
            // if the subscriber has already disposed.
            emitter.tryOnError(Throwable("There is no config for the unit ID"))
            return
        }
        emitter.onSuccess(record)
    }

    private fun saveRecord(
        configRecord: FeedRemoteConfigRecord,
        unitId: String,
        emitter: CompletableEmitter,
    ) {
        // An outdated record is rejected before any write, so it never replaces what is already
        // stored.
        if (configRecord.isOutdated) {
            emitter.tryOnError(Throwable("The configRecord is outdated"))
            return
        }
        // DataStore.set reports success as a Boolean, and a false result is turned into an error.
        if (dataStore.set(buildKey(unitId), configRecord)) {
            emitter.onComplete()
        } else {
            emitter.tryOnError(Throwable("It is failed to save the configRecord"))
        }
    }

    /**
     * For example, unit ID "123" maps to the prefix followed by "123", so each unit keeps a
     * separate record.
     */
    private fun buildKey(unitId: String) = "com.zenvitec.buzzad.benefit.feed.BENEFIT_HUB_REMOTE_CONFIG_$unitId"

    companion object
}
