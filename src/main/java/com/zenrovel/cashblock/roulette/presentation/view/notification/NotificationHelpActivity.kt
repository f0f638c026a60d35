/*
 * Shows a help screen about notification settings for the roulette service. Callers open it
 * through the companion `open`, which launches it with `FLAG_ACTIVITY_CLEAR_TOP`. `onCreate` sets
 * the inflated binding as the content view, makes the close action finish the screen, and renders
 * two section titles from HTML string resources.
 */
package com.zenrovel.cashblock.roulette.presentation.view.notification

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.roulette.R
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteActivityNotificationSettingHelpBinding
import com.zenrovel.cashblock.roulette.presentation.AppBaseActivity

class NotificationHelpActivity : AppBaseActivity() {

    override val sourceName = "NotificationHelpActivity"

    /**
     * Inflated lazily with no parent view; the first access is in `onCreate`.
     */
    private val vb by lazy { AcbRouletteActivityNotificationSettingHelpBinding.inflate(LayoutInflater.from(this@NotificationHelpActivity)) }

    companion object {
        /**
         * With `CLEAR_TOP`, an existing instance in the task has the activities above it cleared.
         * `finishSelf` is passed through as `launch`'s `finish` argument.
         */
        fun open(activity: Activity, finishSelf: Boolean = false) {
            val intent = Intent(activity, NotificationHelpActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.launch(intent, finish = finishSelf)
        }
    }

    //[-: LifeCycle Override Method ]**************************************************************************************
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes a screen key plus a `serviceName` entry taken from
        // `BlockServiceType.ROULETTE.value`.
        setContentViewWith(vb.root, "block:roulette:notification:help:view", mapOf("serviceName" to BlockServiceType.ROULETTE.value))
        vb.notificationHelpActionClose.setOnClickListener {
            finish()
        }
        // These two titles are parsed as HTML so any markup in their string resources is shown
        // styled.
        val sectionTitle2 = getString(R.string.acb_roulette_string_notification_setting_help_section_2_title)
        vb.notificationHelpSectionTitle2.text = fromHtml(sectionTitle2)
        val sectionTitle3 = getString(R.string.acb_roulette_string_notification_setting_help_section_3_title)
        vb.notificationHelpSectionTitle3.text = fromHtml(sectionTitle3)
    }

    // Html.fromHtml with flags exists only from API 24
    @Suppress("DEPRECATION")
    private fun fromHtml(source: String) = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        Html.fromHtml(source)
    } else {
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * These lifecycle overrides only delegate to `super`.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
