package com.callalin.platform.ui.policy.permission

import android.content.pm.PackageManager

/**
 * One requested permission: its name, the group name and description shown to the user, and its
 * grant state (PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED), denied until read.
 */
class NUIPermission @JvmOverloads constructor(
    val name: String,
    var description: String? = null
) {
    var groupName: String? = null
    var grantResult: Int = PackageManager.PERMISSION_DENIED
}
