/*
 * Shows the pop opt-in dialog and carries the user's answer through to showing pop. Button clicks
 * go to OptInAndShowPopViewModel, whose LiveData values come back to onShouldContinue or
 * onShouldFinish. Confirming either preloads and shows pop at once or, when the overlay permission
 * is missing, opens the overlay settings screen. The settings result arrives through onNewIntent,
 * which then shows pop. Both success paths publish OptInAndShowPopSuccessEvent on RxBus before
 * finishing, and show, OK and cancel events are tracked only when a feed unit id came with the
 * intent.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubPopEnableDialogBinding
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.createIntentToRequestOverlayPermission
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager
import com.zenvitec.lib.rxbus.RxBus

internal class OptInAndShowPopActivity : AppCompatActivity() {
    /**
     * Kept across recreation through the saved instance state, so a rotation does not track the
     * dialog as shown a second time.
     */
    private var firstOpenEventSent: Boolean = false
    /**
     * Null when the launching intent had no feed unit id, which makes every track call a no-op.
     */
    private var popEventTracker: PopEventTracker? = null

    private lateinit var binding: ZenvitecFragmentBenefitHubPopEnableDialogBinding
    private lateinit var viewModel: OptInAndShowPopViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ZenvitecFragmentBenefitHubPopEnableDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (savedInstanceState != null) {
            firstOpenEventSent = savedInstanceState.getBoolean(KEY_IS_FIRST_OPEN_EVENT_SENT)
        }

        popEventTracker = createPopEventTracker()

        viewModel = ViewModelProvider(this).get(OptInAndShowPopViewModel::class.java)
        // Observers follow this activity's lifecycle, and a recreated activity is handed the
        // ViewModel's last values again, which is why onShouldContinue ignores false.
        viewModel.shouldContinue.observe(this) { onShouldContinue(it) }
        viewModel.shouldFinish.observe(this) { onShouldFinish(it) }

        if (!firstOpenEventSent) {
            trackOptInShown()
        }

        binding.popEnableDialogOKButton.setOnClickListener { onConfirmClick(it) }
        binding.popEnableDialogCloseButton.root.setOnClickListener { onCancelClick(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only a settings result with request code 100, the code given to OverlaySettingsMonitor
        // in openOverlayPermissionSettings, shows pop; any other new intent leaves the dialog
        // open.
        if (isOverlayPermissionResult(intent)) {
            BuzzAdPopInternal.getComponent().preloadAndShowPopUseCase().execute()

            RxBus.publish(OptInAndShowPopSuccessEvent())
            finish()
        }
    }

    override fun onPause() {
        super.onPause()

        // disable the transition animation
        overridePendingTransition(0, 0)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean(KEY_IS_FIRST_OPEN_EVENT_SENT, firstOpenEventSent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_FIRST_OPEN_EVENT_SENT, firstOpenEventSent)
    }

    private fun onConfirmClick(view: View) {
        viewModel.executeConfirmation()
    }

    private fun onShouldContinue(shouldContinue: Boolean) {
        // A value delivered while the activity is closing, or one already handled, must not track
        // a click or open settings.
        if (isFinishing || !shouldContinue) {
            return
        }
        viewModel.onConfirmationHandled()

        // Tracked before the permission branch, so the attribute map records whether permission
        // was still missing when OK was pressed.
        trackOptInOk()
        // Example: on API 23 or later without permission, this opens settings and keeps the
        // activity alive for the result; otherwise pop is shown and the activity closes.
        if (needsOverlayPermission()) {
            openOverlayPermissionSettings()
        } else {
            BuzzAdPopInternal.getComponent().preloadAndShowPopUseCase().execute()
            RxBus.publish(OptInAndShowPopSuccessEvent())
            finish()
        }
    }

    private fun onCancelClick(view: View) {
        viewModel.executeCancellation()
    }

    private fun onShouldFinish(shouldFinish: Boolean) {
        // Runs for any delivered value: it tracks cancel and closes the dialog.
        trackOptInCancel()
        finish()
    }

    /**
     * Missing extras read as false and 0, so a plain relaunch is not taken as a settings result.
     */
    private fun isOverlayPermissionResult(intent: Intent?): Boolean =
        intent?.getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false) == true &&
            intent.getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == 100

    private fun createPopEventTracker(): PopEventTracker? {
        // A missing id logs and returns null from the whole function, which turns tracking off
        // instead of failing.
        val feedUnitId = intent.getStringExtra(KEY_FEED_UNIT_ID) ?: run {
            BuzzLog.d(TAG, "Could not get feed unit id from intent.")
            return null
        }
        return PopEventTracker(feedUnitId, AttributeMapBuilderImpl())
    }

    private fun trackOptInOk() {
        popEventTracker?.let { tracker ->
            tracker.trackEvent(
                PopEventTracker.EventType.BOTTOMSHEET_CLICK,
                PopEventTracker.EventName.FEED_TO_POP_OPT_IN_OK,
                tracker.buildPermissionAttributeMap(needsOverlayPermission()),
            )
        }
    }

    private fun trackOptInCancel() {
        popEventTracker?.let { tracker ->
            tracker.trackEvent(
                PopEventTracker.EventType.BOTTOMSHEET_CLICK,
                PopEventTracker.EventName.FEED_TO_POP_OPT_IN_CANCEL,
                tracker.buildPermissionAttributeMap(needsOverlayPermission()),
            )
        }
    }

    private fun trackOptInShown() {
        popEventTracker?.let { tracker ->
            tracker.trackEvent(
                PopEventTracker.EventType.BOTTOMSHEET_SHOW,
                PopEventTracker.EventName.FEED_TO_POP_OPT_IN,
                tracker.buildPermissionAttributeMap(needsOverlayPermission()),
            )
        }
        // Set even when there is no tracker, so the shown event is tried at most once per dialog.
        firstOpenEventSent = true
    }

    /**
     * Below API 23 this is always false, whatever hasPermission returns, so confirming goes
     * straight to showing pop.
     */
    private fun needsOverlayPermission(): Boolean =
        !BuzzAdPop.hasPermission(applicationContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @TargetApi(23)
    private fun openOverlayPermissionSettings() {
        // The monitor gets this activity class and request code 100, the values
        // isOverlayPermissionResult looks for on the intent passed to onNewIntent.
        SettingsMonitorManager().apply {
            openSettingsActivity(
                OverlaySettingsMonitor(
                    this@OptInAndShowPopActivity,
                    OptInAndShowPopActivity::class.java,
                    100
                ),
                this@OptInAndShowPopActivity,
                createIntentToRequestOverlayPermission(applicationContext)
            )
        }
    }

    companion object {
        private val TAG = OptInAndShowPopActivity::class.java.simpleName
        const val KEY_FEED_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.optin.KEY_FEED_UNIT_ID"
        private const val KEY_IS_FIRST_OPEN_EVENT_SENT = "com.zenvitec.buzzad.benefit.pop.optin.KEY_IS_FIRST_OPEN_EVENT_SENT"

        @JvmStatic
        fun getIntent(context: Context, feedUnitId: String): Intent {
            return Intent(context, OptInAndShowPopActivity::class.java).apply {
                putExtra(KEY_FEED_UNIT_ID, feedUnitId)
                // NEW_TASK lets callers start this activity from a non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Disable the launch animation
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
    }
}
