package com.zenvitec.vastplayer

import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import android.view.ViewGroup
import com.callalin.WaitDeadline
import com.zenvitec.RewardsBaseServer
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardsBaseVastPlayerTest {
    private lateinit var server: ZenvitecStubServer

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun load(url: String, config: BuzzVastPlayerConfig = BuzzVastPlayerConfig()): Any {
        var result: Any? = null
        BuzzVastPlayer().loadAd(url, config, object : BuzzVastPlayerListener {
            override fun onAdLoaded(vastAd: VastAd) { result = vastAd }
            override fun onError(error: BuzzVastPlayerError) { result = error }
        })
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result!!
    }

    private fun pixels(event: String) = server.requests().count { it.path == "/vast/pixel" && it.query["e"] == event }

    @Test
    fun wrapperChainResolvesToTheInlineAdWithAllTracking() {
        val ad = load("${server.baseUrl()}/vast/wrapper?id=a7", BuzzVastPlayerConfig(preferredBitrate = 900)) as VastAd
        assertEquals("Ad a7", ad.adTitle)
        assertEquals(15_500L, ad.duration)
        assertEquals(5_000L, ad.skipOffsetMs)
        // The file closest to the preferred bitrate wins.
        assertEquals("${server.baseUrl()}/media/a7-360.mp4", ad.mediaFileUrl)
        // Wrapper impressions come before the inline ad's own.
        assertEquals(listOf("wrapper-impression", "impression"), ad.impressionUrls.map { it.substringAfterLast("e=") })
        assertEquals(listOf("start", "complete"), ad.trackingEvents.map { it.event })
        assertEquals("${server.baseUrl()}/landing/a7", ad.clickThroughUrl)

        // Without a preference the highest resolution wins.
        val best = load("${server.baseUrl()}/vast/inline?id=b1") as VastAd
        assertEquals("${server.baseUrl()}/media/b1-720.mp4", best.mediaFileUrl)
    }

    @Test
    fun boundAdViewPingsClickTrackingAndTellsTheListener() {
        val ad = load("${server.baseUrl()}/vast/inline?id=v9") as VastAd
        val view = VastAdView(org.robolectric.RuntimeEnvironment.getApplication())
        var clicked = 0
        view.bind(ad, object : VastAdEventListener {
            override fun onAdClicked() { clicked++ }
        })
        assertEquals("${server.baseUrl()}/landing/v9", view.clickThroughUrl)
        assertTrue(view.controller.isStopped)
        view.notifyClicked()
        assertEquals(1, clicked)
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (pixels("click") == 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(1, pixels("click"))
        // Before the skip offset is reached, skipping does nothing.
        view.skipAd()
        view.release()
        assertEquals(0, pixels("skip"))
    }

    @Test
    fun playingAdReportsItsProgressAsItPlays() {
        val ad = load("${server.baseUrl()}/vast/inline?id=p2") as VastAd
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.mediaFileUrl), ShadowMediaPlayer.MediaInfo(15_500, 0))
        val view = VastAdView(org.robolectric.RuntimeEnvironment.getApplication())
        val positions = mutableListOf<Long>()
        view.bind(ad, object : VastAdEventListener {
            override fun onAdProgress(playbackPositionMs: Long, videoDurationMs: Long) { positions += playbackPositionMs }
        })
        // The system hands the player's texture view its surface once the view is shown.
        fun textureOf(group: ViewGroup): TextureView? = (0 until group.childCount).map { group.getChildAt(it) }
            .firstNotNullOfOrNull { it as? TextureView ?: (it as? ViewGroup)?.let(::textureOf) }
        textureOf(view)!!.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        view.controller.play()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Progress keeps coming while it plays, not only once at its start.
        assertTrue(positions.toString(), positions.count { it > 0 } >= 5)
        view.release()
    }

    @Test
    fun serverErrorUnparsableAnswerAndWrapperLimitAreReported() {
        val network = load("${server.baseUrl()}/vast/inline?id=${ZenvitecStubServer.FAIL_WITH_SERVER_ERROR}")
        assertTrue(network is BuzzVastPlayerError.NetworkError)
        assertEquals(500, (network as BuzzVastPlayerError.NetworkError).statusCode)

        val parsing = load("${server.baseUrl()}/vast/inline?id=${ZenvitecStubServer.FAIL_WITH_UNPARSABLE}")
        assertEquals(VastErrorCode.XML_PARSE_ERROR, (parsing as BuzzVastPlayerError).errorCode)

        val limit = load("${server.baseUrl()}/vast/wrapper?id=c3", BuzzVastPlayerConfig(maxWrapperDepth = 0))
        assertEquals(VastErrorCode.WRAPPER_LIMIT_REACHED, (limit as BuzzVastPlayerError).errorCode)
        // The wrapper's error pixel is fired with the code.
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (pixels("wrapper-error") == 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals("302", server.requests().first { it.query["e"] == "wrapper-error" }.query["code"])
    }

    @Test
    fun inlineXmlWithLeadingWhitespaceLoads() {
        val xml = java.net.URL("${server.baseUrl()}/vast/inline?id=d4").readText()
        val ad = load("\n  $xml") as VastAd
        assertEquals("Ad d4", ad.adTitle)
    }
}
