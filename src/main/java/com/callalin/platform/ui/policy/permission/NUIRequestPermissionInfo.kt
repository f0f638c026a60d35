package com.callalin.platform.ui.policy.permission

/**
 * The permissions of one request, by name in the order they were added; the arrays hand them
 * and their grant states to the result callbacks in that order.
 */
class NUIRequestPermissionInfo {
    val requestPermissionsHashMap = LinkedHashMap<String, NUIPermission>()

    @JvmOverloads
    fun addPermission(permission: String, description: String? = null) {
        requestPermissionsHashMap[permission] = NUIPermission(permission, description)
    }
}

fun NUIRequestPermissionInfo.toArrayRequestPermissions(): Array<String> =
    requestPermissionsHashMap.keys.toTypedArray()

fun NUIRequestPermissionInfo.toArrayRequestPermissionResults(): IntArray =
    requestPermissionsHashMap.values.map { it.grantResult }.toIntArray()
