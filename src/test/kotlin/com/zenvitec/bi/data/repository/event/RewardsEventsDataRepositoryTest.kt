package com.zenvitec.bi.data.repository.event

import com.callalin.WaitDeadline
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.entity.Event
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The BI events repository stores each event locally, then sends the stored ones when its period ends. */
class RewardsEventsDataRepositoryTest {
    private val clock = TestScheduler()

    private class Store(private val failing: Boolean = false) : EventsDataSource {
        val stored = CopyOnWriteArrayList<EventData>()
        @Volatile var sends = 0
        override val eventQueryLimit = 100
        override val eventsCount: Single<Int> get() = Single.fromCallable { stored.size }
        override val staleEventsCount: Single<Int> get() = Single.just(0)
        override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
            sends++
            return if (failing) Single.error(IllegalStateException("server error"))
            else Single.fromCallable { stored.addAll(events); events }
        }
        override val events: Single<List<EventData>> get() = Single.fromCallable { stored.toList() }
        override fun deleteEvents(events: Collection<EventData>) = Completable.fromAction { stored.removeAll(events) }
        override fun deleteStaleEvents() = Completable.complete()
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    private fun saveAndFlush(local: Store, remote: Store) {
        val repository = EventsDataRepository(local, remote, EventDataEntityMapper(), AppInfoHolder(), "test")
        repository.saveEvent(Event(7L, "ad", "click", mapOf("id" to 1)))
        waitFor { local.stored.size == 1 }
        assertEquals("click", local.stored[0].name)
        assertEquals("{\"id\":1}", local.stored[0].attributes)
        clock.advanceTimeBy(10, TimeUnit.MINUTES)
    }

    @Test
    fun storedEventIsSentAndDeletedAfterThePeriod() {
        val local = Store()
        val remote = Store()
        saveAndFlush(local, remote)
        waitFor { local.stored.isEmpty() }
        assertEquals(listOf("click"), remote.stored.map { it.name })
        assertEquals(0, local.stored.size)
    }

    @Test
    fun eventStaysStoredWhenTheServerFails() {
        val local = Store()
        val remote = Store(failing = true)
        saveAndFlush(local, remote)
        waitFor { remote.sends == 1 }
        Thread.sleep(200)
        assertEquals(1, remote.sends)
        assertEquals(1, local.stored.size)
    }
}
