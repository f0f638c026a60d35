package com.callalin.platform.ui.policy.permission

/**
 * The permissions of one request, in the order they were added, each with its grant state
 * (NUIRuntimePermission refreshes it before and after asking).
 */
class NUIRequestPermissionInfo {
    val requestPermissionsHashMap: LinkedHashMap<String, NUIPermission> = linkedMapOf()

    fun addPermission(permission: String) {
        requestPermissionsHashMap.getOrPut(permission) { NUIPermission(permission) }
    }
}

fun NUIRequestPermissionInfo.toArrayRequestPermissions(): Array<String> =
    requestPermissionsHashMap.keys.toTypedArray()

fun NUIRequestPermissionInfo.toArrayRequestPermissionResults(): IntArray =
    requestPermissionsHashMap.values.map { it.grantResult }.toIntArray()
