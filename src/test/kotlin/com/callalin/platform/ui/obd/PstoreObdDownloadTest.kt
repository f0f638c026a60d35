package com.callalin.platform.ui.obd

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.callalin.WaitDeadline
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.platform.ui.model.NUIError
import com.callalin.toyserver.ToyServerStub
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs

/**
 * The on-demand download as a game runs it: NUIObd.initialize, checkBuildVersion, checkResource,
 * then downloadResource, whose WorkManager worker fetches the manifest's objects from the toy
 * server, checks each against its hash and places the file.
 */
@RunWith(RobolectricTestRunner::class)
class PstoreObdDownloadTest {
    private lateinit var server: ToyServerStub
    private lateinit var context: Context

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
        context = RuntimeEnvironment.getApplication()
        // The device: app version 100, a validated network, free space (the startup initializer
        // would set WorkManager up on a device).
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).longVersionCode = 100
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        )
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor))
        )
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
        server.stop()
    }

    private class Outcome {
        val done = CountDownLatch(1)
        var downloaded: String? = null
        var error: NUIError? = null
        var succeeded = false
    }

    private fun download(applicationId: String, freeBlocks: Int = 100_000): Outcome {
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 100_000, freeBlocks, freeBlocks)
        val ready = CountDownLatch(1)
        NUIObd.initialize(context, applicationId) { isSuccess, _, _ -> if (isSuccess) ready.countDown() }
        assertTrue(ready.await(WaitDeadline.SECONDS, TimeUnit.SECONDS))
        NUIObd.checkBuildVersion(context) { status, _ -> assertEquals(NUIObd.BuildVersionStatus.LATEST.status, status) }
        val checked = CountDownLatch(1)
        NUIObd.checkResource(context, arrayOf(), { _, _ -> }) { status, _, fileCount, _ ->
            assertEquals(NUIObd.ResourceStatus.UpdateNeeded.status, status)
            assertEquals(1, fileCount)
            checked.countDown()
        }
        assertTrue(checked.await(WaitDeadline.SECONDS, TimeUnit.SECONDS))

        val outcome = Outcome()
        NUIObd.downloadResource(
            context,
            onProgress = { },
            onDownloaded = { _, fileName -> outcome.downloaded = fileName },
            onSuccess = { _, _ -> outcome.succeeded = true; outcome.done.countDown() },
            onFailure = { outcome.error = it; outcome.done.countDown() }
        )
        val deadline = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (outcome.done.count > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return outcome
    }

    @Test
    fun theManifestsFileIsDownloadedVerifiedAndPlaced() {
        val outcome = download("obdgame")

        assertNull(outcome.error)
        assertTrue(outcome.succeeded)
        assertEquals(ToyServerStub.OBD_RESOURCE_NAME, outcome.downloaded)
        val path = NUIObd.getResourcePath(context, ToyServerStub.OBD_RESOURCE_NAME)!!
        assertArrayEquals(ToyServerStub.obdObject("obdgame", ToyServerStub.OBD_RESOURCE_NAME), File(path).readBytes())
    }

    @Test
    fun anObjectWhoseHashDoesNotMatchFailsTheDownload() {
        val outcome = download("obdgame-corrupt")

        assertEquals(NUIObdErrorCode.DownloadDecompressedFailed.code, outcome.error?.code)
        assertNull(NUIObd.getResourcePath(context, ToyServerStub.OBD_RESOURCE_NAME))
    }

    @Test
    fun withoutFreeSpaceTheDownloadIsRefusedBeforeAnyWork() {
        val outcome = download("obdgame", freeBlocks = 0)

        assertEquals(NUIObdErrorCode.NotEnoughStorage.code, outcome.error?.code)
        assertTrue(WorkManagerImpl.getInstance(context).getWorkInfosForUniqueWork("GSDownloadWorker").get().isEmpty())
    }

    @Test
    fun onAnUnmeteredNetworkTheWiFiReminderIsShown() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            }
        )

        NUIObd.registerForWiFiConnectedNotification(context, "Resources are ready to download", 0L)

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        val deadline = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(
            "Resources are ready to download",
            shadowOf(notifications.allNotifications.single()).contentText
        )
    }
}
