package com.zenvitec.permission.internal.eventbus

import com.zenvitec.permission.PermissionResult

data class PermissionCompleteEvent(
    val permissionResultList: List<PermissionResult>,
)
