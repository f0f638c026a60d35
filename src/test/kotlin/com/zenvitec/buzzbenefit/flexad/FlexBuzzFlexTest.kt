package com.zenvitec.buzzbenefit.flexad

import android.content.Intent
import android.os.Looper
import com.callalin.WaitDeadline
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.buzzbenefit.flexad.internal.BuzzFlexAdVastLoadException
import com.zenvitec.buzzbenefit.flexad.internal.BuzzFlexAdVastPlayer
import com.zenvitec.buzzbenefit.flexad.internal.BuzzFlexAdVastPlayerLoadListener
import com.zenvitec.buzzbenefit.flexad.internal.FlexAd
import com.zenvitec.buzzlib.insight.internal.data.source.event.local.BIDatabase
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.server.FlexAdStubRoutes
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import com.zenvitec.vastplayer.VastAd
import kotlinx.coroutines.runBlocking
import org.junit.After
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** BuzzFlex, the SDK's flex ad, made once the SDK is initialized (as NXPApplication's start does), on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FlexBuzzFlexTest {
    private lateinit var stub: ZenvitecStubServer
    private lateinit var flexRoutes: FlexAdStubRoutes

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        flexRoutes = FlexAdStubRoutes(RewardServer(stub))
        ServerUrlSettings.setBaseUrl(stub.baseUrl())
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        BuzzAdBenefitBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BenefitBI::class.java.getDeclaredField("eventTracker").apply { isAccessible = true }.set(BenefitBI, null)
    }

    @After
    fun tearDown() {
        stub.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    private fun initSdk() {
        var completed = false
        BuzzBenefitInternal.init(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder("app7").build()) { completed = true }
        waitUntil { completed }
    }

    /** Runs the main looper, its clock [step] on each pass, until [condition] holds. */
    private fun waitUntil(step: Duration = Duration.ZERO, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private class Recorder : BuzzFlex.Listener {
        val events = mutableListOf<String>()
        override fun onSuccess() { events += "success" }
        override fun onClicked() { events += "clicked" }
        override fun onFailure(adError: BuzzAdError) { events += "failure ${adError.type}" }
    }

    @Test
    fun loadsAdsShowsThemAndTracksImpressionsThenClicksThroughTheResolvedLanding() {
        initSdk()
        val recorder = Recorder()
        val flex = BuzzFlex("4711").apply { setListener(recorder) }
        val bound = mutableListOf<FlexAd>()
        val opened = mutableListOf<Intent>()
        flex.onBind = { bound += it }
        flex.onOpenBrowser = { opened += it }

        flex.load()
        waitUntil { recorder.events.isNotEmpty() }
        assertEquals(listOf("success"), recorder.events)

        flex.show()
        val ad = bound.single() as FlexAd.StaticAd
        assertEquals("4711-0", ad.adId)
        assertEquals(3, ad.point)
        val dao = BIDatabase.createInstance(RuntimeEnvironment.getApplication(), "buzzad-benefit").eventDao()
        waitUntil { runBlocking { dao.getEvents(100) }.any { it.name == "flexad_ad_impression" && it.attributes!!.contains("4711-0") } }

        // A static ad's click opens the landing that the server resolves for its click URL.
        flex.handleStaticAdClicked(ad, "com.callalin.nxplay")
        waitUntil { opened.isNotEmpty() }
        assertEquals(stub.baseUrl() + "/landing/4711-0", opened.single().data.toString())
        assertEquals(listOf("success", "clicked"), recorder.events)

        // Back from the landing: the pill completes; no participation (no session), so the next
        // ad, the VAST one, is bound, and the emptied queue is fetched anew.
        val states = mutableListOf<BuzzFlex.StateChange>()
        flex.onStateChanged = { states += it }
        flex.handleResume()
        waitUntil { bound.size == 2 }
        assertTrue(BuzzFlex.StateChange.StaticPillCompleted in states)
        assertEquals("4711-1", (bound[1] as FlexAd.VastAd).adId)
        waitUntil { !flex.isReloading && flex.adQueue?.size == 2 }
        assertEquals("4711-0", flex.adQueue!!.first().adId)
        flex.dispose()

        // The VAST ad's tag loads into the flex ad's player, ready once the flag's delay
        // (vast_delayed_imp_sec, 20 s on the stand-in) has passed; a tag the server refuses is an error.
        val player = BuzzFlexAdVastPlayer(RuntimeEnvironment.getApplication())
        val loaded = mutableListOf<Any>()
        val loadListener = object : BuzzFlexAdVastPlayerLoadListener {
            override fun onLoaded(vastAd: VastAd) { loaded += vastAd }
            override fun onError(error: Throwable) { loaded += error }
        }
        player.loadAd((bound[1] as FlexAd.VastAd).vastUrl, loadListener = loadListener)
        waitUntil(Duration.ofSeconds(1)) { loaded.isNotEmpty() }
        assertEquals("Ad 4711-1", (loaded.single() as VastAd).adTitle)
        player.loadAd(stub.baseUrl() + "/error/404", loadListener = loadListener)
        waitUntil { loaded.size == 2 }
        assertTrue(loaded[1] is BuzzFlexAdVastLoadException)
        player.release()
    }

    @Test
    fun loadedVastAdGivesItsClickThroughLanding() {
        initSdk()
        val player = BuzzFlexAdVastPlayer(RuntimeEnvironment.getApplication())
        val loaded = mutableListOf<VastAd>()
        player.loadAd(stub.baseUrl() + "/vast/inline?id=c5", loadListener = object : BuzzFlexAdVastPlayerLoadListener {
            override fun onLoaded(vastAd: VastAd) { loaded += vastAd }
            override fun onError(error: Throwable) = throw error
        })
        waitUntil(Duration.ofSeconds(1)) { loaded.isNotEmpty() }
        assertEquals(stub.baseUrl() + "/landing/c5", player.getClickThroughUrl())
        player.release()
    }

    @Test
    fun failuresReachTheListener() {
        val recorder = Recorder()
        BuzzFlex("1").apply { setListener(recorder) }.load()
        initSdk()
        val early = BuzzFlex("1").apply { setListener(recorder) }
        early.show()
        BuzzFlex(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR).apply { setListener(recorder) }.load()
        waitUntil { recorder.events.size == 3 }
        assertEquals(listOf("failure NOT_INITIALIZED", "failure CLIENT_ERROR", "failure SERVER_ERROR"), recorder.events)

        // A unit with no ads loads, and showing it opens the benefit hub instead.
        val empty = BuzzFlex("empty").apply { setListener(recorder) }
        var hub = 0
        empty.onBindBenefitHub = { hub++ }
        empty.load()
        waitUntil { recorder.events.size == 4 }
        empty.show()
        assertEquals(1, hub)
    }
}
