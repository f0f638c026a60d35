package kr.co.callalin.npaccount.obd

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.callalin.WaitDeadline
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.obd.NUIObdErrorCode
import com.callalin.platform.ui.obd.NUIObdStateMachine
import com.callalin.toyserver.ToyServerStub
import kr.co.callalin.npaccount.NPAccount
import kr.co.callalin.npaccount.obd.listener.NPObdCheckBuildVersionResultListener
import kr.co.callalin.npaccount.obd.listener.NPObdCheckResourceResultListener
import kr.co.callalin.npaccount.obd.listener.NPObdDownloadResourceResultListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs

/** The game's OBD calls through NPAccount and NPObd: each step in order, a step out of order refused by the state machine. */
@RunWith(RobolectricTestRunner::class)
class PnpaObdTest {
    private lateinit var server: ToyServerStub
    private lateinit var context: Context

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
        context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).longVersionCode = 100
        NUIObdStateMachine.reset()
    }

    @After
    fun tearDown() {
        NUIObdStateMachine.reset()
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
        server.stop()
    }

    private fun <T> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (value() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return assertNotNull("no answer", value()).let { value()!! }
    }

    private class BuildVersion : NPObdCheckBuildVersionResultListener {
        var status: Int? = null
        override fun onFinished(status: Int, message: String) { this.status = status }
    }

    private class Resource : NPObdCheckResourceResultListener {
        var status: Int? = null
        var fileCount = -1
        var error: NUIError? = null
        override fun onFinished(status: Int, totalBytes: Long, totalFileCount: Int, error: NUIError?) {
            this.status = status; fileCount = totalFileCount; this.error = error
        }
        override fun onFinished(error: NUIError) { status = -1; this.error = error }
    }

    @Test
    fun stepsRunInOrderAndAStepOutOfOrderIsRefused() {
        var initialized: NXToyResult? = null
        NPAccount.getInstance(context).initializeObd(context, "obdgame") { initialized = it }
        assertEquals(NUIObdErrorCode.Success.code, await { initialized }.errorCode)

        val early = Resource()
        NPAccount.getInstance(context).checkResource(context, emptyArray(), null, early)
        assertEquals(-1, await { early.status })
        assertEquals(NUIObdErrorCode.CheckBuildVersionNotCalled.code, early.error!!.code)

        // The refusal sent the machine back to New: the game starts again from initialize.
        initialized = null
        NPAccount.getInstance(context).initializeObd(context, "obdgame") { initialized = it }
        await { initialized }
        val version = BuildVersion()
        NPAccount.getInstance(context).checkBuildVersion(context, version)
        assertEquals(0, await { version.status })

        val resource = Resource()
        NPAccount.getInstance(context).checkResource(context, emptyArray(), null, resource)
        assertEquals(1, await { resource.status })
        assertEquals(1, resource.fileCount)
        assertNull(resource.error)
    }

    private class Download : NPObdDownloadResourceResultListener {
        var bytes: Long? = null
        var error: NUIError? = null
        override fun onFinished(downloadedBytes: Long, totalBytes: Long) { bytes = downloadedBytes }
        override fun onFinished(error: NUIError) { bytes = -1; this.error = error }
    }

    @Test
    fun resourcesCheckedAreDownloaded() {
        // The device: a validated network, free space, WorkManager set up as its start-up provider would.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        )
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 100_000, 100_000, 100_000)
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        try {
            var initialized: NXToyResult? = null
            NPAccount.getInstance(context).initializeObd(context, "obdgame") { initialized = it }
            await { initialized }
            val version = BuildVersion()
            NPAccount.getInstance(context).checkBuildVersion(context, version)
            await { version.status }
            val resource = Resource()
            NPAccount.getInstance(context).checkResource(context, emptyArray(), null, resource)
            assertEquals(1, await { resource.status })

            val download = Download()
            NPAccount.getInstance(context).downloadResource(context, null, null, download)
            await { download.bytes }
            assertNull(download.error)
            assertNotNull(NPAccount.getInstance(context).getResourcePath(context, ToyServerStub.OBD_RESOURCE_NAME))
        } finally {
            WorkManagerImpl.setDelegate(null)
        }
    }

    @Test
    fun buildVersionBeforeInitializeIsTheErrorStatus() {
        val version = BuildVersion()
        NPAccount.getInstance(context).checkBuildVersion(context, version)
        assertEquals(-1, await { version.status })
    }
}
