/*
 * Shows the pop overlay-permission dialog in an activity with no enter or exit animation, and
 * reports the outcome on RxBus as a PopPermissionCompleteEvent before finishing. onCreate either
 * publishes at once when no request is needed, or hands a config to OverlayPermissionUseCase,
 * whose cancel and continue callbacks come back into this activity. Once the user continues to
 * system settings, the outcome arrives in one of two ways. onNewIntent receives the settings
 * monitor's result extras, or onResume runs when the activity comes back without them, and
 * waitingForPermission links the continue callback to that onResume check.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.OverlayPermission
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent
import com.zenvitec.lib.rxbus.RxBus

internal class BuzzPermissionActivity : AppCompatActivity() {

    /**
     * Only the continue callback sets this. While it is true, the next onResume publishes false
     * and finishes.
     */
    private var waitingForPermission: Boolean = false

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Only an intent with the settings-result flag set and this activity's request code
        // counts. Any other new intent is ignored and the activity stays open.
        if (isSettingsResult(intent)) {
            RxBus.publish(PopPermissionCompleteEvent())
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero animation resources turn off the enter transition. finish does the same for the
        // exit.
        overridePendingTransition(0, 0)

        if (shouldRequestOverlayPermission()) {
            // A missing unit id becomes an empty string and a missing name resource becomes 0.
            // Both reach the tracker and the config builder unchanged.
            val popUnitId = intent.getStringExtra(KEY_POP_UNIT_ID) ?: ""
            val popEventTracker = PopEventTracker(popUnitId, AttributeMapBuilderImpl())
            val overlayPermissionUseCase = OverlayPermissionUseCase(popEventTracker)

            val popOverlayPermissionConfig = PopOverlayPermissionConfig.Builder(
                intent.getIntExtra(KEY_POP_NAME_RES_ID, 0)
            )
                .settingsIntent(OverlayPermission.createIntentToRequestOverlayPermission(this))
                .setOnCancelListener {
                    RxBus.publish(PopPermissionCompleteEvent(false))
                    finish()
                }
                .setOnContinueListener {
                    // The use case launches the settings screen before calling this, so the flag
                    // is already set when the activity next resumes.
                    waitingForPermission = true
                }
                .requestCode(REQUEST_CODE_SHOW_POP)
                .build()
            // The use case checks the grant, the API level and isFinishing again. If it shows no
            // dialog, neither listener fires and nothing is published.
            overlayPermissionUseCase.requestPermissionWithDialog(this, popOverlayPermissionConfig)
        } else {
            // This branch runs below API 23, or when the grant is already held. Completion is
            // published with the event's default argument, not the explicit false used on cancel.
            RxBus.publish(PopPermissionCompleteEvent())
            finish()
        }
    }

    private fun isSettingsResult(intent: Intent?): Boolean {
        // Both extras must match. The flag must be true and the request code must equal
        // REQUEST_CODE_SHOW_POP, where a missing code reads as 0 and fails.
        return intent != null && intent.getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false) && intent.getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == REQUEST_CODE_SHOW_POP
    }

    override fun onResume() {
        super.onResume()

        if (waitingForPermission) {
            RxBus.publish(PopPermissionCompleteEvent(false))
            finish()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    private fun shouldRequestOverlayPermission(): Boolean {
        // Overlay permission is a runtime grant only from API 23 (M), so older versions never
        // request it.
        return !OverlayPermissionUseCase.hasPermission(applicationContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    companion object {
        private const val KEY_POP_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.permission.KEY_POP_UNIT_ID"
        private const val KEY_POP_NAME_RES_ID = "com.zenvitec.buzzad.benefit.pop.permission.KEY_POP_NAME_RES_ID"
        private const val REQUEST_CODE_SHOW_POP = 100

        // The permission result is published on RxBus as PopPermissionCompleteEvent
        @JvmStatic
        fun getIntent(context: Context, popUnitId: String, popNameResId: Int): Intent {
            val intent = Intent(context, BuzzPermissionActivity::class.java)
            intent.putExtra(KEY_POP_UNIT_ID, popUnitId)
            intent.putExtra(KEY_POP_NAME_RES_ID, popNameResId)
            // Needed so the activity can be started from a non-activity Context, such as an
            // application or service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
