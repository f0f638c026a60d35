/*
 * Delivers a permission result: whether it is granted and whether it was requested.
 */
package com.zenrovel.cashblock.basement.app

internal interface IBlockPermissionCallback {
    fun onPermissionGranted(isGranted: Boolean, isRequested: Boolean)
}
