package com.zenvitec.buzzad.benefit.core.video

import android.os.Looper
import com.callalin.WaitDeadline
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoClickError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoType
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A video ad's click and reward postback, through the core's video event dispatcher. */
@RunWith(RobolectricTestRunner::class)
class RewardsVideoEventTest {
    private lateinit var stub: ZenvitecStubServer
    private lateinit var server: RewardServer

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        server = RewardServer(stub)
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        ServerUrlSettings.setBaseUrl(server.url())
        var completed = false
        BuzzBenefitInternal.init(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder("app7").build()) { completed = true }
        awaitMain { completed }
    }

    @After
    fun tearDown() {
        stub.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun click(url: String): Result<VideoRewardInfo?> {
        var result: Result<VideoRewardInfo?>? = null
        BuzzBenefitInternal.getCore().videoEventDispatcher.fetchVideo(
            VideoRequest(url, VideoType.SDK_COVI),
            object : VideoEventDispatcher.FetchVideoCallback {
                override fun onSuccess(videoRewardInfo: VideoRewardInfo?) { result = Result.success(videoRewardInfo) }
                override fun onFailure(error: Throwable) { result = Result.failure(error) }
            },
        )
        awaitMain { result != null }
        return result!!
    }

    private fun postbackError(info: VideoSdkCoviRewardInfo): RewardError? = try {
        runBlocking { BuzzBenefitInternal.getCore().videoEventDispatcher.requestRewardPostback(info.postbackUrl!!, info.sessionId!!) }
        null
    } catch (e: RewardError) {
        e
    }

    @Test
    fun clickGivesRewardInfoAndThePostbackRewardsOnce() {
        val clickUrl = server.url() + "api/v3/video/click?campaign_id=77&unit_device_token=user-1"
        val info = click(clickUrl).getOrThrow() as VideoSdkCoviRewardInfo
        assertTrue(info.isValid())
        assertEquals("vs-77-user-1", info.sessionId)

        assertEquals(null, postbackError(info))
        assertTrue(server.rewardedVideos.contains("77/user-1"))
        // Granted once: a second postback is refused, and a new click says already participated.
        assertEquals(RewardError.ErrorType.ALREADY_PARTICIPATED, postbackError(info)!!.errorType)
        val again = click(clickUrl).exceptionOrNull() as VideoClickError
        assertEquals(VideoClickError.ErrorType.ALREADY_PARTICIPATED, again.errorType)
    }

    @Test
    fun serverErrorsOfClickAndPostbackAreReported() {
        val clickError = click(server.url() + "error/500/video/click").exceptionOrNull() as VideoClickError
        assertEquals(VideoClickError.ErrorType.UNKNOWN_SERVER_ERROR, clickError.errorType)
        val requestError = click(server.url() + "api/v3/video/click").exceptionOrNull() as VideoClickError
        assertEquals(VideoClickError.ErrorType.REQUEST_ERROR, requestError.errorType)

        val postback = VideoSdkCoviRewardInfo(server.url() + "error/503/video/postback", "vs-1-user")
        assertEquals(RewardError.ErrorType.UNKNOWN_SERVER_ERROR, postbackError(postback)!!.errorType)
    }
}
