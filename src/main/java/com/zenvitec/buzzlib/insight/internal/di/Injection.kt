/*
 * Wires the insight event-tracking stack by hand for one named instance. It opens the BIDatabase
 * for that instance name and builds an EventTracker on top of SaveEventUseCase,
 * EventsRepositoryImpl and the local and remote data sources. A single EventFilter is shared by
 * both data sources. BIConfig supplies the app id, request parameters, Retrofit client and network
 * blocker.
 */
package com.zenvitec.buzzlib.insight.internal.di

import android.content.Context
import com.zenvitec.buzzlib.insight.BIConfig
import com.zenvitec.buzzlib.insight.internal.data.EventsRepositoryImpl
import com.zenvitec.buzzlib.insight.internal.data.filter.EventFilter
import com.zenvitec.buzzlib.insight.internal.data.model.mapper.EventDtoMapper
import com.zenvitec.buzzlib.insight.internal.data.model.mapper.EventEntityMapper
import com.zenvitec.buzzlib.insight.internal.data.source.event.local.BIDatabase
import com.zenvitec.buzzlib.insight.internal.data.source.event.local.EventsLocalDataSourceImpl
import com.zenvitec.buzzlib.insight.internal.data.source.event.remote.EventsRemoteDataSourceImpl
import com.zenvitec.buzzlib.insight.internal.domain.usecase.SaveEventUseCase
import com.zenvitec.buzzlib.insight.presentation.EventTracker

internal class Injection(
    context: Context,
    instanceName: String,
    biConfig: BIConfig,
) {
    val context: Context = context
    /**
     * Created once, when this object is built, so every tracker returned by buildEventTracker
     * shares the same database.
     */
    val database: BIDatabase =
        BIDatabase.createInstance(context, instanceName)

    init {
        context.getSharedPreferences("com.zenvitec.bi.SharedPreference", Context.MODE_PRIVATE)
    }

    private val eventFilter = EventFilter()

    val config = biConfig

    /**
     * Each call builds a fresh object graph but reuses this object's database, filter and config.
     */
    fun buildEventTracker(): EventTracker {
        val eventFilter = eventFilter
        return EventTracker(
            SaveEventUseCase(
                EventsRepositoryImpl(
                    config.appId,
                    EventsLocalDataSourceImpl(database.eventDao(), eventFilter),
                    EventsRemoteDataSourceImpl(config.paramsBuilder, eventFilter, config.retrofit),
                    EventEntityMapper(),
                    EventDtoMapper(),
                    config.networkBlocker
                )
            )
        )
    }

    companion object
}
