/*
 * Acts as a pass-through activity: it takes the URI it was launched with, wraps it as a DEEPLINK
 * entry point, asks the benefit hub to show with a default-built config, and then finishes itself
 * whether that call returned or threw.
 */
package com.zenvitec.buzzad.benefit.feed

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHubConfig
import com.zenvitec.buzzbenefit.benefithub.internal.BuzzBenefitHubInternal
import com.zenvitec.buzzlib.logger.BuzzLog

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class BuzzBenefitHubDeepLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // A missing URI is turned into an exception so it takes the same log-and-finish path
            // as a failing show call.
            val deepLink = intent.data ?: throw Exception("Deeplink is null")
            BuzzLog.d(TAG, "Deeplink: $deepLink")

            val entryPoint = EntryPoint(
                type = EntryPoint.Type.DEEPLINK,
                deeplink = deepLink
            )

            BuzzBenefitHubInternal.show(
                activity = this,
                config = BuzzBenefitHubConfig.Builder().build(),
                entryPoint = entryPoint
            )

        } catch (e: Exception) {
            BuzzLog.e(TAG, "Failed to open feed deep link. $e")
        } finally {
            BuzzLog.d(TAG, "finish")
            // Finishing in finally closes this screen on both the success and the error path.
            finish()
        }
    }

    companion object {
        private const val TAG = "BuzzBenefitHubDeepLinkActivity"
    }
}
