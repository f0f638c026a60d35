package com.zenvitec.buzzad.benefit.presentation.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.browser.BuzzAdBrowser
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHub
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubConfig

/**
 * Opens the SDK's screens for the feed's unit [unitId]: the benefit hub, from the [entryPoint]
 * last set (a plain "show benefit hub" entry when none), and web pages in the in-app browser.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class BuzzAdNavigator @JvmOverloads constructor(
    val unitId: String? = null,
) {
    var entryPoint: EntryPoint? = null

    /** A navigation ready to run. */
    fun interface Navigator {
        fun navigate()
    }

    @JvmOverloads
    open fun open(context: Context, config: BuzzBenefitHubConfig = BuzzBenefitHubConfig.Builder().build()) {
        val entry = entryPoint ?: EntryPoint(EntryPoint.Type.SHOW_BENEFITHUB, unitId)
        BuzzBenefitHub.show(context, config, entry)
    }

    /** Opens [url] in the SDK's browser, or in the device's browser when it is no web address. */
    open fun launchWebActivityNavigator(context: Context, url: String): Navigator = Navigator {
        val uri = Uri.parse(url)
        if (uri.scheme == "http" || uri.scheme == "https") {
            BuzzAdBrowser.getInstance(context).open(context, uri)
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
