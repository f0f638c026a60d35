package com.callalin.core_ktx.obd

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.toyserver.ToyServerStub
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The on-demand download's calls (game information, file download) against the toy server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class CoreObdTest {
    private lateinit var server: ToyServerStub

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun gameInformationLeadsToTheManifestWhichDownloadsWhole() = runBlocking {
        val information = NXPObd().getGameInformation("com.callalin.game", "", "").getOrThrow()
        assertEquals("manifest-0.json", information.manifestName)

        val manifest = ByteArrayOutputStream()
        val size = NXPObd().download("${information.setupFileUrl}/${information.manifestName}", 0L) { buffer, read ->
            manifest.write(buffer, 0, read)
            true
        }.getOrThrow()

        assertEquals(manifest.size().toLong(), size)
        assertTrue(manifest.toString("UTF-8").startsWith("{\"manifest_name\":\"manifest-0.json\""))
        val rest = NXPObd().download("${information.setupFileUrl}/${information.manifestName}", size - 10) { _, _ -> true }
        assertEquals(10L, rest.getOrThrow())
    }

    @Test
    fun refusalsComeBackAsTheirErrorCodes() = runBlocking {
        val unauthorized = NXPObd().getGameInformation("com.callalin.game", "qa", "").exceptionOrNull() as NXPError
        assertEquals(NXPErrorCode.NGM_UNAUTHORIZED_USER.code, unauthorized.errorCode)

        val missing = NXPObd().download("${server.baseUrl()}/obd/files/missing.json", 0L) { _, _ -> true }
        assertEquals(NXPErrorCode.NGM_FILE_NOT_FOUND.code, (missing.exceptionOrNull() as NXPError).errorCode)

        val badUrl = NXPObd().download("not a url", 0L) { _, _ -> true }
        assertEquals(NXToyErrorCode.CODE_OBD_FILE_URL_FAILED.code, (badUrl.exceptionOrNull() as NXPError).errorCode)
    }
}
