/*
 * A function object that turns a PermissionCompleteEvent into the first entry of its
 * permissionResultList. It can be passed wherever a (PermissionCompleteEvent) -> PermissionResult
 * is expected.
 */
package com.zenvitec.permission

import com.zenvitec.permission.internal.eventbus.PermissionCompleteEvent

internal object PermissionResultExtractor : (PermissionCompleteEvent) -> PermissionResult {
    override fun invoke(it: PermissionCompleteEvent): PermissionResult = extractResult(it)

    private fun extractResult(it: PermissionCompleteEvent): PermissionResult {
        return it.permissionResultList.first()
    }
}
