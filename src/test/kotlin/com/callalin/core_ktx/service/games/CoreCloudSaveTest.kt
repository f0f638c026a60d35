package com.callalin.core_ktx.service.games

import com.callalin.WaitDeadline
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiErrorCode
import com.callalin.toyserver.ToyServerStub
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in user's cloud saves written, read, listed and deleted on the toy server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class CoreCloudSaveTest {
    private lateinit var server: ToyServerStub

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("1234", 1, "token"))
    }

    @After
    fun tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null)
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
        server.stop()
    }

    private fun <T> CompletableFuture<T>.await(): T = get(WaitDeadline.SECONDS, TimeUnit.SECONDS)

    @Test
    fun savedDataIsReadListedAndDeleted() {
        val put = CompletableFuture<List<Any?>>()
        NXPGames.putCloudSave("slot-1", "level=3") { userID, id, _, _, error -> put.complete(listOf(userID, id, error)) }
        assertEquals(listOf("1234", "slot-1", null), put.await())

        val read = CompletableFuture<String?>()
        NXPGames.getCloudSave("slot-1") { _, _, _, _, data, _ -> read.complete(data) }
        assertEquals("level=3", read.await())

        val list = CompletableFuture<List<NXPCloudSaveResponse>?>()
        NXPGames.getCloudSaveList { saves, _ -> list.complete(saves) }
        assertEquals("slot-1", list.await()!!.single().fileKey)

        val deleted = CompletableFuture<NXPError?>()
        NXPGames.deleteCloudSave("slot-1") { _, _, _, _, error -> deleted.complete(error) }
        assertNull(deleted.await())
        val gone = CompletableFuture<NXPError?>()
        NXPGames.getCloudSave("slot-1") { _, _, _, _, _, error -> gone.complete(error) }
        assertNotNull(gone.await())
    }

    @Test
    fun saveWithoutATokenIsRefusedAsUnauthorized() {
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("1234", 1, ""))
        val refused = CompletableFuture<NXPError?>()
        NXPGames.putCloudSave("slot-1", "level=3") { _, _, _, _, error -> refused.complete(error) }

        assertEquals(NXPSdkApiErrorCode.UnauthorizedAuthToken.code, refused.await()!!.errorCode)
    }
}
