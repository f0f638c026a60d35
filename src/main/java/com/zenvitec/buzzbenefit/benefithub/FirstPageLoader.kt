package com.zenvitec.buzzbenefit.benefithub

import android.view.View
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.feed.web.ActionResult
import com.zenvitec.buzzad.benefit.feed.web.PointHubUrlCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FirstPageLoader(
    private val fragment: BuzzBenefitHubFragment
) {
    suspend fun load() {
        // Preparation work runs off the main thread before the first page URL is built
        withContext(Dispatchers.IO) {
            fragment.prepareFirstPage()
        }

        // Built only after prepareFirstPage has finished, and it reads the current opt-in pop
        // state at that moment.
        val firstPageUrl = PointHubUrlCreator.createFirstPageUrl(
            fragment.requireContext(),
            fragment.benefitHubConfig,
            fragment.entryPoint,
            fragment.optInPopUseCase.getPopState()
        )

        fragment.openNewTab(firstPageUrl)
            .let { result ->
                when (result) {
                    is ActionResult.Failure -> {
                        val title =
                            fragment.getString(R.string.zenvitec_feed_error_modal_title_webview_error)
                        val description =
                            fragment.getString(R.string.zenvitec_feed_error_modal_description_webview_error)
                        // The failure text is used as a numeric code only if it parses as an Int;
                        // null or non-numeric text gives a null errorCode.
                        val code = result.error?.toIntOrNull()
                        fragment.showErrorModal(
                            title = title,
                            description = description,
                            errorCode = code
                        )
                    }

                    else -> {
                        // The container is made visible only when the tab opened; on failure only
                        // the error modal is shown.
                        fragment.binding.webViewContainer.visibility = View.VISIBLE
                    }
                }
            }

        // Runs whether or not the first page opened.
        fragment.initializeBuzzBanner()
    }
}
