package com.zenvitec.entrypoint

import android.app.Activity
import android.os.Looper
import androidx.appcompat.widget.AppCompatCheckBox
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.R
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitModule
import com.zenvitec.buzzad.benefit.nativead.domain.OverlayConfig
import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The entry points as the SDK's init joins them: the native overlay's config and the popup, from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsEntryPointFlowTest {
    private lateinit var stub: ZenvitecStubServer

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        RewardServer(stub)
        ServerUrlSettings.setBaseUrl(stub.baseUrl())
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        BuzzAdBenefitBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BenefitBI::class.java.getDeclaredField("eventTracker").apply { isAccessible = true }.set(BenefitBI, null)
        for (name in listOf("buzzEntryPoint", "cachedContainer")) {
            BuzzEntryPoint::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun tearDown() {
        stub.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    private fun init(appId: String) {
        var completed = false
        BuzzBenefitInternal.init(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder(appId).build()) { completed = true }
        while (!completed) shadowOf(Looper.getMainLooper()).idle()
    }

    private fun overlayConfig(): OverlayConfig {
        val result = CoroutineScope(Dispatchers.Default).async { BuzzAdBenefitModule.provideOverlayConfigProvider().getOverlayConfig() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.getCompleted()
    }

    private fun load(): Pair<List<BuzzEntryPointType>?, BuzzAdError?> {
        var outcome: Pair<List<BuzzEntryPointType>?, BuzzAdError?>? = null
        BuzzEntryPoint.load({ outcome = it to null }, { outcome = null to it })
        while (outcome == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome!!
    }

    @Test
    fun nativeOverlayFollowsItsEntryPoint() {
        init("app7")
        assertEquals(OverlayConfig(1, true, 30, listOf("cpc")), overlayConfig())
    }

    @Test
    fun expiredEntryPointsOrAServerErrorLeaveTheOverlayOff() {
        init("app7-expired")
        assertEquals(OverlayConfig.Empty, overlayConfig())
        assertEquals(emptyList<BuzzEntryPointType>(), load().first)
    }

    @Test
    fun serverErrorIsReported() {
        init(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR)
        assertEquals(BuzzAdError.Type.SERVER_ERROR, load().second?.type)
        assertFalse(BuzzEntryPoint.canShow(BuzzEntryPointType.POPUP))
    }

    @Test
    fun popupShowsUntilHiddenForToday() {
        init("app7")
        BuzzEntryPoint.reset()
        assertEquals(listOf(BuzzEntryPointType.FAB, BuzzEntryPointType.POPUP, BuzzEntryPointType.BOTTOM_SHEET), load().first)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(com.callalin.nxplay.R.style.ZenvitecFeed_Theme_NoActionBar)

        BuzzEntryPoint.showPopup(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        dialog.findViewById<AppCompatCheckBox>(R.id.checkDoNotShowToday).isChecked = true
        dialog.findViewById<android.view.View>(R.id.buttonPopupDialogClose).performClick()
        assertFalse(dialog.isShowing)

        assertFalse(BuzzEntryPoint.canShow(BuzzEntryPointType.POPUP))
        assertTrue(BuzzEntryPoint.canShow(BuzzEntryPointType.FAB))
    }
}
