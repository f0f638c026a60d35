/*
 * Queues events locally and periodically forwards them to a remote source in pages. saveEvent maps
 * an event and stores it on a single worker thread, and each successful store pushes a signal into
 * a subject. A buffered pipeline reacts to those signals. It first triggers stale-event deletion,
 * then counts the stored events, sends each page remotely and deletes what the remote side
 * accepted. The pipeline is built during construction and rebuilt after any error that reaches its
 * subscriber.
 */
package com.zenvitec.bi.data.repository.event

import android.annotation.SuppressLint
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

@SuppressLint("CheckResult")
internal class EventsDataRepository(
    private val localDataSource: EventsDataSource,
    private val remoteDataSource: EventsDataSource,
    private val eventMapper: EventDataEntityMapper,
    private val appInfoHolder: AppInfoHolder,
    private val instanceName: String
) : EventsRepository {

    /**
     * Serialized so that onNext calls from the worker thread and other threads can safely overlap.
     */
    private val eventProcessor: Subject<EventType> = PublishSubject.create<EventType>().toSerialized()

    private enum class EventType {
        SaveEvent
    }

    private val threadPool: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * This must stay below eventProcessor and threadPool, because property initializers run in
     * order and the pipeline uses both.
     */
    private var subscription: Disposable = startEventProcessing(calculatePeriod())

    override fun saveEvent(event: Event) {
        val data = eventMapper.transform(event) ?: return

        // If the mapper returns null, the event is dropped before this point. The local save runs
        // on the single pool thread, so saves happen one at a time.
        localDataSource.saveEvents(listOf(data))
            .subscribeOn(Schedulers.from(threadPool))
            .subscribe(
                { onEventsSaved(it) },
                { logSaveError(it) }
            )
    }

    // Flush period in milliseconds, kept between 10 minutes and 3 hours.
    private fun calculatePeriod(): Long {
        val appInfo = appInfoHolder.appInfo
        return if (appInfo != null) {
            // For example, a period of 30 s gives 600000 ms, 7200 s gives 7200000 ms, and 20000 s
            // is capped at 10800000 ms.
            min(
                max(600000, appInfo.period * 1000L),
                10800000
            )
        } else {
            600000
        }
    }

    private fun startEventProcessing(period: Long): Disposable {
        // The buffer emits when the period elapses or 500 signals arrive, whichever comes first.
        // It emits even when no events came in. The buffered list itself is only a trigger.
        // concatMapCompletable sends pages one after another, and a page that the remote side
        // rejects yields an empty collection, so nothing gets deleted for it.
        return eventProcessor
            .buffer(period, TimeUnit.MILLISECONDS, 500)
            .flatMapSingle { countStaleEvents(it) }
            .map(::onStaleEventsCounted)
            .flatMapSingle { countEvents(it) }
            .filter { hasEvents(it) }
            .concatMapCompletable { count ->
                rangeForEventCount(count).concatMapCompletable { page ->
                    fetchEventsPage(page)
                        .flatMap { saveEventsToRemote(it) }
                        .observeOn(Schedulers.from(threadPool))
                        .flatMapCompletable { deleteSentEvents(it) }
                }
            }
            .subscribe(
                { onProcessingComplete() },
                { onProcessingError(it) }
            )
    }

    private fun deleteSentEvents(sentEventList: Collection<EventData>): Completable {
        return localDataSource
            .deleteEvents(sentEventList)
            .onErrorComplete()
    }

    private fun saveEventsToRemote(eventList: List<EventData>): Single<Collection<EventData>> {
        return remoteDataSource.saveEvents(eventList)
            .onErrorReturn { emptyCollectionOnError(it) }
    }

    private fun onEventsSaved(events: Collection<EventData>) {
        eventProcessor.onNext(EventType.SaveEvent)
    }

    private fun onStaleEventsCounted(staleEventsCount: Int) = deleteStaleEvent(staleEventsCount)

    private fun logSaveError(e: Throwable) {
        BuzzLog.w(TAG, "Failed to save the event.", e)
    }

    private fun onStaleDeleted() {
    }

    private fun onStaleDeleteError(e: Throwable) {
    }

    private fun onProcessingComplete() {
    }

    /**
     * Errors not absorbed inside the chain, such as a failing stale count, end the subscription.
     * This handler replaces it with a fresh one that uses a newly computed period.
     */
    private fun onProcessingError(e: Throwable) {
        BuzzLog.w(TAG, "Event processing failed.", e)
        subscription = startEventProcessing(calculatePeriod())
    }

    private fun countStaleEvents(list: List<*>): Single<Int> {
        return localDataSource.staleEventsCount
    }

    fun deleteStaleEvent(staleEventsCount: Int) {
        // This rounds up, so 250 stale events with a limit of 100 give 3 deletion calls, and 0
        // gives none. The limit must be positive.
        var pageCount = staleEventsCount / localDataSource.eventQueryLimit
        if (staleEventsCount % localDataSource.eventQueryLimit != 0) {
            pageCount += 1
        }
        // This subscription runs on its own, so the pipeline's map step returns without waiting
        // for the deletions to finish. The page index is ignored, and each call deletes the next
        // batch.
        Observable.range(0, pageCount)
            .flatMapCompletable { deleteStaleEventsFromSource(it) }
            .subscribe(
                { onStaleDeleted() },
                { onStaleDeleteError(it) }
            )
    }

    private fun deleteStaleEventsFromSource(it: Int): Completable {
        return localDataSource.deleteStaleEvents()
    }

    private fun emptyCollectionOnError(it: Throwable): Collection<EventData> {
        return emptyList()
    }

    private fun emptyListOnError(it: Throwable): List<EventData> {
        return emptyList()
    }

    private fun countEvents(it: Unit): Single<Int> {
        return localDataSource.eventsCount
            .onErrorReturn { zeroCountOnError(it) }
    }

    private fun zeroCountOnError(it: Throwable): Int {
        return 0
    }

    private fun rangeForEventCount(eventCounts: Int): Observable<Int> {
        // This is the same ceiling division: 250 events with a limit of 100 give (349)/100 = 3
        // pages.
        return Observable.range(0, (eventCounts + localDataSource.eventQueryLimit - 1) / localDataSource.eventQueryLimit)
    }

    /**
     * The page number is not passed on. Each fetch relies on earlier pages having been deleted, so
     * the next batch is read instead.
     */
    private fun fetchEventsPage(it: Int): Single<List<EventData>> {
        return localDataSource.events
            .onErrorReturn { emptyListOnError(it) }
    }

    private fun hasEvents(eventCounts: Int): Boolean {
        return eventCounts > 0
    }

    companion object {
        private const val TAG = "EventsDataRepository"
    }
}
