package com.zenvitec.buzzlib.permission.internal

import android.Manifest
import com.zenvitec.buzzlib.permission.internal.data.model.Permission

internal class PermissionMapper {
    fun map(permission: String): Permission = when (permission) {
        Manifest.permission.POST_NOTIFICATIONS -> Permission.PostNotifications
        Manifest.permission.SYSTEM_ALERT_WINDOW -> Permission.SystemAlertWindow
        else -> Permission.Runtime(permission)
    }

    fun map(permissions: List<String>): List<Permission> = permissions.map { map(it) }
}
