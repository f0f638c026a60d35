/*
 * Opens a URL in a given Custom Tabs browser and hands the redirect URI that comes back through
 * onNewIntent to the caller as the activity result. onCreate reads the browser package and URL
 * from the extras. The first onResume runs the queued launch task. A later onResume, after
 * returning from the tab, finds the queue empty and waits 500 ms. If onNewIntent has not set the
 * flag by then, the activity finishes canceled. onNewIntent stores the URI under KEY_RESULT_URI
 * with RESULT_OK and finishes.
 */
package com.callalin.platform.ui.auth.selector.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.browser.customtabs.CustomTabsIntent

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.util.NUILocaleManager

import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NUIConsoleLoginActivity : Activity() {
    private var customTabsPackageName: String? = null
    private var targetUrlString: String? = null
    private var isCalledOnNewIntent: Boolean = false

    /**
     * One-shot work for onResume, filled once in init and never refilled, so only the first resume
     * opens the browser.
     */
    private val taskQueue: Queue<() -> Unit> = LinkedList()

    init {
        taskQueue.add { launchCustomTabs() }
    }

    private fun handleUri(uri: Uri) {
        ToyLog.dd("NUIConsoleLoginActivity, return uri:$uri")

        Intent().also { intent ->
            intent.putExtra(KEY_RESULT_URI, uri.toString())
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    private fun launchCustomTabs() {
        val intent = CustomTabsIntent.Builder().build()
        intent.intent.setPackage(customTabsPackageName)
        // onResume returns early on a null or empty URL, so orEmpty here only satisfies the
        // nullable type.
        intent.launchUrl(this, Uri.parse(targetUrlString.orEmpty()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.apply {
            customTabsPackageName = getStringExtra(KEY_PACKAGE_NAME)
            targetUrlString = getStringExtra(KEY_URL)

            removeExtra(KEY_PACKAGE_NAME)
            removeExtra(KEY_URL)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Intent().also { intent ->
            setResult(RESULT_CANCELED, intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Read by the delayed check in onResume, so a redirect arriving within 500 ms of resuming
        // is not reported as a cancel.
        isCalledOnNewIntent = true
        ToyLog.dd("NUIConsoleLoginActivity.onNewIntent intent:${intent?.data}")
        intent?.data?.let { handleUri(it) }
    }

    override fun onResume() {
        super.onResume()

        // Without a package or URL the tab is never launched; the dialog finishes the activity on
        // confirm or on cancel.
        if (customTabsPackageName.isNullOrEmpty() || targetUrlString.isNullOrEmpty()) {
            NUIAlertDialog(this).apply {
                setMessage(
                    NUILocaleManager.localizedContext(applicationContext)
                        .getString(R.string.npres_login_customTab_retry_message)
                )
                setPositiveButton(
                    NUILocaleManager.localizedContext(applicationContext)
                        .getString(R.string.confirm)
                ) {
                    finish()
                }
                setOnCancelListener {
                    finish()
                }
            }.show()
            return
        }

        // Non-null only on the first resume; every later resume means the user came back from the
        // tab.
        val task: (() -> Unit)? = taskQueue.poll()
        if (task == null) {
            // Returning from the custom tab without a redirect: cancel unless onNewIntent arrives shortly
            MainScope().launch {
                // Gives onNewIntent time to deliver a redirect that arrives just after the resume.
                delay(500)
                if (!isCalledOnNewIntent) {
                    Intent().also { intent ->
                        setResult(RESULT_CANCELED, intent)
                    }
                    finish()
                }
            }
        } else {
            task.invoke()
        }
    }

    companion object {
        /**
         * These keys are shared with NUIConsoleWebLoginSelector, which writes the first two and
         * reads KEY_RESULT_URI.
         */
        const val KEY_PACKAGE_NAME = "CustomTabsPackageName"
        const val KEY_URL = "TargetURL"
        const val KEY_RESULT_URI = "ResultUri"
    }
}
