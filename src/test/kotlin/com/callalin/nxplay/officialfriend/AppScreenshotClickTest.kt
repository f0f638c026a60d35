package com.callalin.nxplay.officialfriend

import android.app.Activity
import android.view.View
import com.callalin.nxplay.feed.NXPFeedImageViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppScreenshotClickTest {

    @Test
    fun tappedScreenshotOpensTheViewerOnItAndABadTagOpensNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val urls = arrayListOf("https://img.example/1.png", "https://img.example/2.png")
        val click = `NXPOfficialFriendDescNScreenshotActivity$1`(activity, urls)

        click.onClick(View(activity).apply { tag = 1 })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NXPFeedImageViewerActivity::class.java.name, intent.component!!.className)
        assertEquals("https://img.example/2.png", intent.getStringExtra("imageURL"))
        assertEquals(urls, intent.getStringArrayListExtra("arrImageUrl"))

        click.onClick(View(activity).apply { tag = 5 })
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
