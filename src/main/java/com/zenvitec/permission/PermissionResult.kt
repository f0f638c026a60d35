package com.zenvitec.permission

data class PermissionResult(
    val permission: String,
    val grantStatus: GrantStatus,
)
