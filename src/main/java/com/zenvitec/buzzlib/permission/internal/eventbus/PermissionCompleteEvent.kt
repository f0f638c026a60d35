package com.zenvitec.buzzlib.permission.internal.eventbus

import com.zenvitec.buzzlib.permission.PermissionResult

/**
 * Published by the permission screens when the user is done; one result per permission asked.
 */
data class PermissionCompleteEvent(
    val permissionResultList: List<PermissionResult>,
)
