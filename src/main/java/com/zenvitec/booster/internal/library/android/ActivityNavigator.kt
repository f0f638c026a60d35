package com.zenvitec.booster.internal.library.android

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds the intents that open booster pages: a link of the host app (its own scheme) opens
 * inside it; anything else goes to the browser.
 */
internal class ActivityNavigator(private val context: Context) {
    fun createIntent(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val inApp = intent.resolveActivity(context.packageManager)?.packageName == context.packageName
        if (inApp) intent.setPackage(context.packageName)
        return intent.putExtra(IS_NOTIFICATION_ENTRY, true)
    }

    companion object {
        // The extra NotificationEntryActivity reads to restore the user.
        const val IS_NOTIFICATION_ENTRY = "isBuzzBoosterNotificationEntry"
    }
}
