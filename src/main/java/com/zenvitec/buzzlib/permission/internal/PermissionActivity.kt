package com.zenvitec.buzzlib.permission.internal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzlib.eventbus.EventBus
import com.zenvitec.buzzlib.permission.GrantStatus
import com.zenvitec.buzzlib.permission.PermissionResult
import com.zenvitec.buzzlib.permission.internal.eventbus.PermissionCompleteEvent

/**
 * Asks the system for the permissions in its intent and publishes one PermissionCompleteEvent
 * with a result for each, which BuzzPermission waits for.
 */
internal class PermissionActivity : AppCompatActivity() {
    private val permissionMapper = PermissionMapper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        val permissions: Array<String> = intent.getStringArrayExtra(PERMISSIONS_KEY)?.map { it }?.toTypedArray() ?: emptyArray()
        val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            publish(permissions)
        }
        if (permissions.isEmpty()) {
            publish(permissions)
        } else {
            launcher.launch(permissions)
        }
    }

    private fun publish(permissions: Array<String>) {
        // The grant state is read again rather than taken from the dialog's answer.
        val results = permissions.map {
            val status = if (permissionMapper.map(it).isNeedToRequestPermission(this)) GrantStatus.DENIED else GrantStatus.GRANTED
            PermissionResult(it, status)
        }
        EventBus.publish(PermissionCompleteEvent(results))
        finish()
    }

    companion object {
        private const val PERMISSIONS_KEY = "permissions"

        fun getIntent(context: Context, permissions: Array<String>): Intent =
            Intent(context, PermissionActivity::class.java)
                .putExtra(PERMISSIONS_KEY, permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
