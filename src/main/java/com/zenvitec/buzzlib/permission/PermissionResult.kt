package com.zenvitec.buzzlib.permission

data class PermissionResult(
    val permission: String,
    val grantStatus: GrantStatus,
)
