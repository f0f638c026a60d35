package com.zenvitec.buzzbenefit.benefithub.internal

import android.net.Uri
import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentResponse
import com.zenvitec.buzzad.benefit.nativead.domain.NativeOverlayContent
import com.zenvitec.buzzbenefit.benefithub.internal.BuzzBenefitHubDeeplinkParser.DeeplinkType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The overlay's deeplink (from the server's priority content) as the benefit hub reads it. */
@RunWith(RobolectricTestRunner::class)
class RewardsBenefitDeeplinkTest {
    private fun overlayDeeplink(deeplink: String): Uri =
        NativeOverlayContent.fromPriorityContentResponse(PriorityContentResponse("d", "i", deeplink, "ad_guide")).deeplink

    @Test
    fun overlayPathOpensTheHubPageItNames() {
        assertEquals(
            DeeplinkType.OpenWebBenefitHub("missions", null, "daily"),
            BuzzBenefitHubDeeplinkParser.parseDeeplink(overlayDeeplink("benefithub/feed?page=missions&tab=daily")),
        )
        assertEquals(DeeplinkType.OpenLuckyBox, BuzzBenefitHubDeeplinkParser.parseDeeplink(overlayDeeplink("buzzvilsdk://zenvitec/benefithub/lucky_box")))
    }

    @Test
    fun foreignOrUnknownDeeplinksAreRejected() {
        assertEquals(DeeplinkType.Unknown, BuzzBenefitHubDeeplinkParser.parseDeeplink(Uri.parse("https://zenvitec/benefithub")))
        assertEquals(DeeplinkType.Unknown, BuzzBenefitHubDeeplinkParser.parseDeeplink(overlayDeeplink("benefithub/feed?x=1")))
    }
}
