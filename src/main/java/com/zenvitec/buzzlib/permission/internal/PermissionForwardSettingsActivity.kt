/*
 * Acts as a pass-through activity that opens the system app-details settings screen for the host
 * app and reports back when the user returns. It reads the permission name from an intent extra.
 * On return it re-checks that permission through PermissionMapper, publishes a single-result
 * PermissionCompleteEvent on EventBus with GRANTED or DENIED, and then finishes. Callers build the
 * launching intent with getIntent.
 */
package com.zenvitec.buzzlib.permission.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzlib.eventbus.EventBus
import com.zenvitec.buzzlib.permission.GrantStatus
import com.zenvitec.buzzlib.permission.PermissionResult
import com.zenvitec.buzzlib.permission.internal.eventbus.PermissionCompleteEvent

internal class PermissionForwardSettingsActivity : AppCompatActivity() {

    private val permissionMapper = PermissionMapper()
    private lateinit var manifestPermission: String

    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Turns off the opening animation so the pass-through activity is not noticed.
        overridePendingTransition(0, 0)

        manifestPermission = intent.getStringExtra(PERMISSION_NAME_KEY).orEmpty()
        // When the extra is missing or empty, it publishes DENIED under the empty name, releasing
        // any caller suspended on the event, and calls finish.
        if (manifestPermission.isEmpty()) {
            EventBus.publish(
                PermissionCompleteEvent(
                    listOf(
                        PermissionResult(
                            manifestPermission,
                            GrantStatus.DENIED,
                        ),
                    ),
                ),
            )

            finish()
        }

        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the activity is started. The settings screen returns no permission outcome, so
        // the callback ignores the result code and re-checks the actual permission state.
        launcher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) {
                val permission = permissionMapper.map(manifestPermission)
                if (permission.isNeedToRequestPermission(this)) {
                    EventBus.publish(
                        PermissionCompleteEvent(
                            listOf(
                                PermissionResult(
                                    permission.manifestPermission,
                                    GrantStatus.DENIED,
                                ),
                            ),
                        ),
                    )
                } else {
                    EventBus.publish(
                        PermissionCompleteEvent(
                            listOf(
                                PermissionResult(
                                    permission.manifestPermission,
                                    GrantStatus.GRANTED,
                                ),
                            ),
                        ),
                    )
                }

                finish()
            }

        // The "package:" data URI points the settings screen at this app's own details page.
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + applicationInfo.packageName))
        launcher.launch(intent)
    }

    companion object {

        private const val PERMISSION_NAME_KEY = "permission_name"
        fun getIntent(
            context: Context,
            manifestPermission: String,
        ): Intent {
            // FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a non-Activity context,
            // such as the application context.
            return Intent(context, PermissionForwardSettingsActivity::class.java)
                .putExtra(PERMISSION_NAME_KEY, manifestPermission)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
