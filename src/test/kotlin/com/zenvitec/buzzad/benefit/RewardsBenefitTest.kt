package com.zenvitec.buzzad.benefit

import android.os.Looper
import com.callalin.WaitDeadline
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService
import com.zenvitec.buzzad.benefit.core.ad.DeferStatusListener
import com.zenvitec.buzzad.benefit.core.ad.EventRequestListener
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.auth.SessionReadyResult
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.CacheFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.RemoteFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedItemRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.UserProfileInternal
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.lottery.LotteryUseCase
import com.zenvitec.lottery.LotteryUseCase_Factory
import com.zenvitec.lottery.data.LotteryMapper_Factory
import com.zenvitec.lottery.data.LotteryRemoteDataSource_Factory
import com.zenvitec.lottery.data.LotteryRepositoryImpl_Factory
import com.zenvitec.lottery.di.LotteryModule_ProvideLotteryServiceApiFactory
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/**
 * The rewards SDK as ZenvitecSdk starts it (BuzzBenefitInternal.init on the base address), against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsBenefitTest {
    private lateinit var stub: ZenvitecStubServer
    private lateinit var server: RewardServer

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        server = RewardServer(stub)
        startSdk(server.url())
    }

    @After
    fun tearDown() {
        stub.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    private fun startSdk(baseUrl: String) {
        // The core is built once per process; each test builds it anew on its own server.
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        ServerUrlSettings.setBaseUrl(baseUrl)
        var completed = false
        BuzzBenefitInternal.init(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder("app7").build()) {
            completed = true
        }
        awaitMain { completed }
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun login(userId: String?): SessionReadyResult {
        var result: SessionReadyResult? = null
        BuzzBenefitInternal.updateUserProfileAndSession(UserProfileInternal.Builder().userId(userId).birthYear(1990).build()) {
            result = it
        }
        awaitMain { result != null }
        return result!!
    }

    @Test
    fun loginMakesSessionAndLogoutClearsProfile() {
        // A receiver registered before the session waits for it (as BuzzAdPop's does).
        var sessionReady = 0
        val receiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) { sessionReady++ }
        }
        com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(
            RuntimeEnvironment.getApplication(), receiver, BuzzBenefitInternal.getUserProfile())
        assertEquals(0, sessionReady)
        assertEquals(SessionReadyResult.Success("sk-app7-user-1"), login("user-1"))
        assertEquals(1, sessionReady)
        com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(receiver)
        val profile = BuzzBenefitInternal.getUserProfile()!!
        assertEquals("user-1", profile.userId)
        assertEquals("sk-app7-user-1", profile.sessionKey)
        assertTrue(profile.userDeviceId > 0)

        assertEquals(SessionReadyResult.LoggedOut, login(null))
        assertNull(BuzzBenefitInternal.getUserProfile()!!.userId)
    }

    @Test
    fun loginFailsOnServerError() {
        startSdk(server.url() + "error/500/")
        assertTrue(login("user-1") is SessionReadyResult.Failure)
        // The profile stays, without a session.
        assertNull(BuzzBenefitInternal.getUserProfile()!!.sessionKey)
    }

    @Test
    fun clickResolvesLandingThenDeferredPostbackAndTaskComplete() {
        login("user-1")
        val core = BuzzBenefitInternal.getCore()
        val ad = Ad(
            id = 42,
            reward = 5,
            creative = Creative(resolveUrl = server.url() + "api/v3/resolve?campaign_id=42&unit_device_token=__unit_device_token__&check=__check__&reward=__reward__"),
        )
        val landing = runBlocking { core.resolveClickUseCase.execute(ad, "com.callalin.nxplay") }
        assertEquals(server.url() + "landing/42", landing.landingUrl)
        // The placeholders were filled from the profile and the ad.
        assertTrue(server.lastRequest["path"] == "/api/v3/resolve")
        val deferPostback = landing.deferPostback!!
        assertEquals("click-42-user-1", deferPostback.clickId)

        val statusUrl = server.url() + "api/v3/defer/status?click_id=" + deferPostback.clickId
        assertFalse(deferStatus(statusUrl))
        var returned = false
        core.campaignEventDispatcher.requestDeferredReturn(deferPostback.returnedUrl!!, object : EventRequestListener {
            override fun onSuccess() { returned = true }
            override fun onFailure(rewardError: RewardError) = throw rewardError
        })
        awaitMain { returned }
        assertTrue(deferStatus(statusUrl))

        assertTrue(runBlocking { core.requestTaskCompletionUseCase.execute(landing.taskId!!) }.isSuccessful)
        // A task completes once; the second answer is a conflict, not an exception.
        assertEquals(409, runBlocking { core.requestTaskCompletionUseCase.execute(landing.taskId!!) }.code())
    }

    private fun deferStatus(url: String): Boolean {
        var granted: Boolean? = null
        BuzzBenefitInternal.getCore().campaignEventDispatcher.requestDeferStatus(url, object : DeferStatusListener {
            override fun onResult(granted0: Boolean) { granted = granted0 }
            override fun onFailure(error: RewardError) = throw error
        })
        awaitMain { granted != null }
        return granted!!
    }

    @Test
    fun rewardCallsReportServerErrorsAndUnparsableAnswers() {
        val core = BuzzBenefitInternal.getCore()
        val failures = mutableListOf<RewardError.ErrorType>()
        for (url in listOf(server.url() + "error/503/status", server.url() + "garbled/status")) {
            core.campaignEventDispatcher.requestDeferStatus(url, object : DeferStatusListener {
                override fun onResult(granted: Boolean) = throw AssertionError("no result expected")
                override fun onFailure(error: RewardError) { failures += error.errorType }
            })
        }
        awaitMain { failures.size == 2 }
        assertEquals(setOf(RewardError.ErrorType.UNKNOWN_SERVER_ERROR, RewardError.ErrorType.UNKNOWN_ERROR), failures.toSet())

        val ad = Ad(id = 1, creative = Creative(resolveUrl = server.url() + "error/500/resolve"))
        try {
            runBlocking { core.resolveClickUseCase.execute(ad, "com.callalin.nxplay") }
            throw AssertionError("resolve should fail")
        } catch (e: HttpException) {
            assertEquals(500, e.code())
        }
    }

    private fun lotteryUseCase(): LotteryUseCase {
        val retrofit = BuzzBenefitInternal.getCore().retrofit
        val remote = LotteryRemoteDataSource_Factory.create(
            LotteryModule_ProvideLotteryServiceApiFactory.create { retrofit },
            LotteryMapper_Factory.create(),
        )
        val repository = LotteryRepositoryImpl_Factory.create { remote.get() }
        return LotteryUseCase_Factory.create { repository.get() }.get()
    }

    @Test
    fun lotteryDrawsTodaysTicketOnce() {
        val useCase = lotteryUseCase()
        val before = useCase.getLotteryTicket().blockingGet()
        assertTrue(before.drawable)
        assertFalse(before.isDrawn)

        val drawn = useCase.draw().blockingGet()
        assertEquals(20261216L, drawn.lotteryId)
        assertEquals(listOf(7, 2, 3), drawn.numbers)
        // Drawing again hands back the same ticket.
        assertEquals(drawn, useCase.draw().blockingGet())
    }

    @Test
    fun dailyRewardAttendsOnceAndFailsOnUnusablePage() {
        login("user-1")
        val service = DailyRewardService.getInstance("unit-9")
        // Attendance needs a loaded page first.
        assertTrue(runCatching { service.requestAttendance().blockingGet() }.exceptionOrNull()?.cause is AdError)

        val page: DailyReward = service.getDailyReward().blockingGet()
        awaitMain { service.dailyReward.value != null }
        assertFalse(page.isAttendedToday)
        assertFalse(service.isCacheExpired())

        val attended = service.requestAttendance().blockingGet()
        assertTrue(attended.isAttendedToday)
        assertEquals(1, attended.attendedDays)
        assertEquals("attended", attended.toastMessage)

        // A page without page_detail fails and clears the LiveData.
        val broken = DailyRewardService.getInstance("broken")
        assertTrue(runCatching { broken.getDailyReward().blockingGet() }.isFailure)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(broken.dailyReward.value)
    }

    private fun feed(unitId: String, settings: BenefitSettings) = FeedItemRepositoryImpl(
        CacheFeedItemDataSource(),
        RemoteFeedItemDataSource(FeedConfig.Builder(unitId).build(), UnitManager()),
        settings,
    )

    @Test
    fun feedLoadsAdsAndArticlesAndItsAdClickResolves() {
        login("user-1")
        val repository = feed("unit-1", BenefitSettings(isBannerActive = true, bannerFirstPosition = 1, bannerRatio = 3))
        val rows = repository.fetchItems(FeedLoadRequest(refresh = true, loadArticles = true)).blockingGet()
        val ads = rows.filterIsInstance<FeedListItem.AdItem>().map { it.ad }
        assertEquals(listOf("cpc", "cpa", "cps"), ads.map { it.revenueType })
        // Ads first, an article after the third; banners at 1 and then after every 3 rows.
        assertEquals(FeedListItem.BannerItem, rows[1])
        assertEquals(FeedListItem.BannerItem, rows[5])
        assertEquals(2, rows.count { it is FeedListItem.ArticleItem })

        // The cache keeps the rows as loaded, and answers a narrower request without the server.
        val cpc = repository.loadCache(FeedLoadRequest(refresh = false, revenueTypes = arrayOf("cpc"))).blockingGet()
        assertEquals(listOf(ads[0]), cpc.filterIsInstance<FeedListItem.AdItem>().map { it.ad })

        val landing = runBlocking { BuzzBenefitInternal.getCore().resolveClickUseCase.execute(ads[0], "com.callalin.nxplay") }
        assertEquals(server.url() + "landing/" + ads[0].id, landing.landingUrl)
    }

    @Test
    fun feedFailsOnEmptyAnswerAndServerError() {
        val empty = runCatching { feed("empty", BenefitSettings()).fetchItems(FeedLoadRequest(refresh = true)).blockingGet() }
        assertEquals(AdError.AdErrorType.EMPTY_RESPONSE, (empty.exceptionOrNull()!!.cause as AdError).adErrorType)

        startSdk(server.url() + "error/502/")
        val failed = runCatching { feed("unit-1", BenefitSettings()).fetchItems(FeedLoadRequest(refresh = true)).blockingGet() }
        assertEquals(AdError.AdErrorType.SERVER_ERROR, (failed.exceptionOrNull()!!.cause as AdError).adErrorType)
    }
}
