/*
 * Wires the telemetry stack from a context, app id, SDK version and Retrofit instance into one
 * TelemetryEventProcessor. Each layer sits in a Kotlin lazy, so reading processor builds the three
 * use cases. Those build the repository, which builds the local source (and through it the
 * database) and the remote source. Nothing touches the database or the package manager until
 * processor is first read. Each lazy layer is built at most once per module and shared by every
 * use case that needs it.
 */
package com.zenvitec.buzzlib.telemetry

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.zenvitec.buzzlib.telemetry.data.local.TelemetryDatabase
import com.zenvitec.buzzlib.telemetry.data.local.TelemetryLocalDataSourceImpl
import com.zenvitec.buzzlib.telemetry.data.remote.TelemetryRemoteDataSourceImpl
import com.zenvitec.buzzlib.telemetry.data.repository.TelemetryRepositoryImpl
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryBaseMetadata
import com.zenvitec.buzzlib.telemetry.domain.usecase.CleanupStaleEventsUseCase
import com.zenvitec.buzzlib.telemetry.domain.usecase.SaveTelemetryEventUseCase
import com.zenvitec.buzzlib.telemetry.domain.usecase.SendTelemetryEventsUseCase
import retrofit2.Retrofit
import java.util.Locale

class TelemetryModule(
    context: Context,
    private val appId: String,
    private val sdkVersion: String,
    private val retrofit: Retrofit,
) {
    /**
     * Only the application context is kept, so the module never holds on to an Activity that was
     * passed in.
     */
    private val appContext: Context = context.applicationContext

    /**
     * TelemetryDatabase.createInstance returns a process-wide singleton, so a second module with a
     * different appId still gets the database created first.
     */
    private val databaseLazy = lazy { TelemetryDatabase.createInstance(appContext, appId) }
    private val localDataSourceLazy = lazy {
        val telemetryDao = databaseLazy.value.telemetryDao
        TelemetryLocalDataSourceImpl(
            dao = telemetryDao,
        )
    }
    private val remoteDataSourceLazy = lazy { TelemetryRemoteDataSourceImpl(retrofit) }
    private val repositoryLazy = lazy {
        TelemetryRepositoryImpl(
            localDataSource = localDataSourceLazy.value,
            remoteDataSource = remoteDataSourceLazy.value,
        )
    }

    /**
     * Built once and handed to SendTelemetryEventsUseCase at construction, so the label, OS
     * version and locale are captured at first use and not refreshed later.
     */
    private val baseMetadataLazy = lazy {
        TelemetryBaseMetadata(
            appId = appId,
            packageName = appContext.packageName,
            applicationName = try {
                val applicationInfo = appContext.packageManager.getApplicationInfo(
                    appContext.packageName,
                    PackageManager.GET_META_DATA,
                )
                appContext.packageManager.getApplicationLabel(applicationInfo).toString()
            } catch (e: Exception) {
                // Any failure while reading the label falls back to the package name, so building
                // the metadata does not throw from this lookup.
                appContext.packageName
            },
            appVersion = sdkVersion,
            osVersion = Build.VERSION.RELEASE,
            deviceModel = Build.MODEL,
            locale = Locale.getDefault().toString(),
        )
    }

    private val cleanupStaleEventsUseCaseLazy =
        lazy { CleanupStaleEventsUseCase(telemetryRepository = repositoryLazy.value) }
    private val sendTelemetryEventsUseCaseLazy = lazy {
        SendTelemetryEventsUseCase(repositoryLazy.value, baseMetadataLazy.value)
    }
    private val saveTelemetryEventUseCaseLazy =
        lazy { SaveTelemetryEventUseCase(telemetryRepository = repositoryLazy.value) }

    private val processorLazy = lazy {
        TelemetryEventProcessor(
            cleanupStaleEventsUseCaseLazy.value,
            sendTelemetryEventsUseCaseLazy.value,
            saveTelemetryEventUseCaseLazy.value
        )
    }

    /**
     * The first read builds the whole graph on the calling thread, including the database object.
     */
    val processor: TelemetryEventProcessor
        get() = processorLazy.value
}
