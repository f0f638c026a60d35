package com.callalin.nxplay.ar

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.callalin.nxplay.custom.NXPAlertDialog

/**
 * Buttons of the AR map's alerts, by kind: 0 OpenGL ES 3 missing (close the map), 1 location off
 * (open the location settings; the map checks again on return), 2 location left off (close the
 * map), 3 leaving the map (close it), 4 location permission refused (open the app's settings; the
 * map checks again on return), 5 permission left refused (close the map).
 */
class ArEventDialogClick(
    private val activity: NXArMapActivity,
    private val dialog: NXPAlertDialog,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.dismiss()
        when (kind) {
            1 -> activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTING_REQUEST_CODE)
            4 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:" + activity.packageName)
                activity.startActivityForResult(intent, PERMISSION_SETTING_REQUEST_CODE)
            }
            else -> activity.finish()
        }
    }

    companion object {
        /** The map's request codes for the two settings pages. */
        const val PERMISSION_SETTING_REQUEST_CODE = 101
        const val LOCATION_SETTING_REQUEST_CODE = 102
    }
}
