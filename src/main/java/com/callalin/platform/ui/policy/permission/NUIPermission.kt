package com.callalin.platform.ui.policy.permission

import android.content.pm.PackageManager

/**
 * One requested permission: its grant state (PackageManager.PERMISSION_*; denied until known) and
 * the group name and reason the confirm dialog shows.
 */
class NUIPermission(val name: String, var grantResult: Int = PackageManager.PERMISSION_DENIED) {
    var groupName: String = ""
    var description: String? = null
}
