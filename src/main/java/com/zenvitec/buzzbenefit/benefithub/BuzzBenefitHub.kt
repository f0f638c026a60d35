package com.zenvitec.buzzbenefit.benefithub

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * Opens the benefit hub: the SDK's screen of the user's rewards, with the page the config names.
 */
object BuzzBenefitHub {
    /**
     * The hub's screen, hosting BuzzBenefitHubFragment; declared in the manifest. Named, not
     * referenced, so that opening the hub doesn't need the hub's screen built in. The extras are
     * the fragment's argument keys.
     */
    const val HUB_ACTIVITY_PACKAGE = "com.zenvitec.buzzbenefit.benefithub.internal"
    const val HUB_ACTIVITY_CLASS = "$HUB_ACTIVITY_PACKAGE.BuzzBenefitHubActivity"
    const val EXTRA_BENEFITHUB_CONFIG = "extraBenefitHubConfig"
    const val EXTRA_ENTRY_POINT = "entryPoint"

    @JvmStatic
    @JvmOverloads
    fun show(context: Context, config: BuzzBenefitHubConfig = BuzzBenefitHubConfig.Builder().build()) {
        show(context, config, EntryPoint(EntryPoint.Type.SHOW_BENEFITHUB))
    }

    @JvmStatic
    fun show(context: Context, config: BuzzBenefitHubConfig, entryPoint: EntryPoint) {
        context.startActivity(createIntent(context, config, entryPoint))
    }

    @JvmStatic
    fun createIntent(context: Context, config: BuzzBenefitHubConfig, entryPoint: EntryPoint): Intent =
        Intent()
            .setClassName(context.packageName, HUB_ACTIVITY_CLASS)
            .putExtra(EXTRA_BENEFITHUB_CONFIG, config)
            .putExtra(EXTRA_ENTRY_POINT, entryPoint)
            .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
}
