package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFeedFragmentBenefitHubErrorViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The feed's error view and the texts it picks for an error and its retries. */
@RunWith(RobolectricTestRunner::class)
class RewardsFeedErrorViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun defaultHolderShowsTheErrorsTexts() {
        val holder = DefaultFeedErrorViewHolder()
        holder.getErrorView(activity)
        assertEquals(activity.getString(R.string.zenvitec_feed_error_view_title), holder.titleView.text)

        holder.updateErrorView(AdError.AdErrorType.CONNECTION_TIMEOUT)
        assertEquals(activity.getString(R.string.zenvitec_feed_error_server_title), holder.titleView.text)
        assertEquals(activity.getString(R.string.zenvitec_feed_error_server_description), holder.descriptionView.text)

        holder.updateErrorView(AdError.AdErrorType.GOOGLE_AGE_POLICY)
        assertEquals(activity.getString(R.string.zenvitec_feed_error_view_title), holder.titleView.text)
        assertEquals(activity.getString(R.string.zenvitec_feed_error_google_age_policy_description), holder.descriptionView.text)
    }

    @Test
    fun retriesPastTheListKeepItsLastTextsAndAnEmptyLastTabHasItsOwn() {
        val network = ErrorTextSetMapper.getErrorTextSet(AdError.AdErrorType.SERVER_ERROR, 0)
        assertEquals(R.string.zenvitec_feed_error_view_network_title_first, network.titleTextRes)
        val past = ErrorTextSetMapper.getErrorTextSet(AdError.AdErrorType.SERVER_ERROR, 9)
        assertEquals(ErrorTextSetMapper.getErrorTextSet(AdError.AdErrorType.SERVER_ERROR, 3), past)
        assertTrue(past.isLastMessage)

        val empty = ErrorTextSetMapper.getErrorTextSet(AdError.AdErrorType.EMPTY_RESPONSE, 0)
        assertEquals(R.string.zenvitec_feed_error_view_default_description_first, empty.descriptionTextRes)
        // On the last tab the fourth empty answer offers a refresh, not the next tab.
        assertEquals(R.string.zenvitec_feed_error_view_default_button_fourth,
            ErrorTextSetMapper.getErrorTextSet(AdError.AdErrorType.EMPTY_RESPONSE, 3).buttonTextRes)
        assertEquals(R.string.zenvitec_feed_error_view_network_button_second,
            ErrorTextSetMapper.getErrorTextSet(AdError.AdErrorType.EMPTY_RESPONSE, 3, isLastTab = true).buttonTextRes)
        assertTrue(ErrorTextSetMapper.getErrorTextSet(null, 0).isEmptySet)
    }

    @Test
    fun fullscreenErrorBindsItsNestedErrorViewAndAMissingViewIsNamed() {
        val screen = ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding.inflate(LayoutInflater.from(activity))
        assertSame(screen.errorView.root, screen.root.findViewById(R.id.errorView))

        val error = runCatching { ZenvitecFeedFragmentBenefitHubErrorViewBinding.bind(LinearLayout(activity)) }.exceptionOrNull()
        assertEquals("Missing required view with ID: com.callalin.nxplay:id/button", error?.message)
    }
}
