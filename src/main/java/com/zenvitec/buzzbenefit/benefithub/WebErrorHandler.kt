package com.zenvitec.buzzbenefit.benefithub

import com.zenvitec.buzzad.benefit.base.R

class WebErrorHandler(
    private val fragment: BuzzBenefitHubFragment
) : ((Int) -> Unit) {
    override fun invoke(code: Int) {
        // Errors reported while the fragment has no binding are ignored and no modal is shown.
        if (fragment._binding != null) {
            val title =
                fragment.getString(R.string.zenvitec_feed_error_modal_title_webview_error)
            val description =
                fragment.getString(R.string.zenvitec_feed_error_modal_description_webview_error)
            fragment.showErrorModal(
                title = title,
                description = description,
                errorCode = code
            )
        }
    }
}
