package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** An ad's creative is decoded into the kind its type names; the media view picks its component by it. */
class RewardsCreativeKindsTest {
    private fun creativeOf(json: String): Creative? = Gson().fromJson("{\"id\":3,\"creative\":$json}", Ad::class.java).creative

    @Test
    fun creativeTypeSelectsItsKind() {
        val video = creativeOf("{\"type\":\"VIDEO_SDK_COVI\",\"title\":\"v\",\"click_url\":\"http://x/click\",\"video_ad_key\":\"key-1\",\"autoplay\":\"DISABLED\",\"template_type\":\"VERTICAL\"}")
        video as CreativeVideoSdkCovi
        assertEquals("key-1", video.videoAdKey)
        assertEquals(AutoplayType.DISABLED, AutoplayType.valueOf(video.autoplay))
        assertSame(CreativeVideoSdkCovi.TemplateType.VERTICAL, video.templateType)
        assertEquals("http://x/click", video.clickUrl)

        val native = creativeOf("{\"type\":\"NATIVE\",\"image_url\":\"http://x/i.png\",\"width\":1200,\"height\":628}") as CreativeNative
        assertEquals(1200, native.width)
        assertEquals(Creative.Type.NATIVE, native.type)

        // No or an unknown type keeps a plain creative, whose fields still decode.
        val plain = creativeOf("{\"type\":\"CAROUSEL\",\"title\":\"t\",\"landing_type\":\"in_app\"}")!!
        assertTrue(plain !is CreativeImage && plain !is CreativeNative && plain !is CreativeVideoSdkCovi)
        assertEquals(Creative.LandingType.IN_APP, plain.landingType)
        assertEquals(null, plain.type)
    }
}
