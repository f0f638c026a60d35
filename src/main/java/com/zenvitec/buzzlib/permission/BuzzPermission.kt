/*
 * Requests Android runtime permissions from coroutines by starting a helper activity and
 * suspending until the first PermissionCompleteEvent arrives on EventBus. A permission that
 * PermissionMapper reports as not needing a request is answered GRANTED at once, with no activity
 * started. Notification permission can be requested through PermissionActivity, or sent to the
 * app's settings screen through PermissionForwardSettingsActivity. Each waiting call takes the
 * first completion event it sees after subscribing.
 */
package com.zenvitec.buzzlib.permission

import android.Manifest
import android.content.Context
import com.zenvitec.buzzlib.eventbus.EventBus
import com.zenvitec.buzzlib.permission.internal.PermissionActivity
import com.zenvitec.buzzlib.permission.internal.PermissionForwardSettingsActivity
import com.zenvitec.buzzlib.permission.internal.PermissionMapper
import com.zenvitec.buzzlib.permission.internal.data.model.Permission
import com.zenvitec.buzzlib.permission.internal.eventbus.PermissionCompleteEvent
import kotlinx.coroutines.flow.first

class BuzzPermission {
    private val permissionMapper = PermissionMapper()

    /**
     * Request Multiple Permissions
     *
     * 1. [com.zenvitec.buzzlib.permission.internal.data.model.Permission.isNeedToRequestPermission] 확인
     *  1-1. True -> 권한 요청 필요
     *  1-2. False -> 권한 요청 필요 없음, 반환 결과에 Granted 채워서 반환
     * 2. 필요한 권한으로 요청 */
    private suspend fun requestPermissions(
        context: Context,
        permissions: List<String>,
    ): List<PermissionResult> {
        // Splits the input into permissions still to ask for and ones already settled. For
        // example, with [CAMERA, POST_NOTIFICATIONS] and CAMERA already granted, results holds
        // CAMERA as GRANTED and only POST_NOTIFICATIONS becomes a candidate.
        val permissionsCandidate = mutableListOf<Permission>()
        val results = mutableListOf<PermissionResult>()
        permissionMapper.map(permissions).forEach { permission ->
            if (permission.isNeedToRequestPermission(context)) {
                permissionsCandidate.add(permission)
            } else {
                results.add(
                    PermissionResult(
                        permission.manifestPermission,
                        GrantStatus.GRANTED,
                    ),
                )
            }
        }
        return requestPermissionsWithResults(
            context = context,
            candidates = permissionsCandidate,
            results = results,
        )
    }

    /**
     * Uses the same guard as the public notification method: if nothing needs requesting, it
     * returns GRANTED without opening settings.
     */
    private suspend fun startSettingActivityForPermission(
        context: Context,
        permission: String,
    ): PermissionResult {
        return if (permissionMapper.map(permission).isNeedToRequestPermission(context)) {
            startSettingsActivityForPermission(
                context = context,
                permission = permission,
            )
        } else {
            PermissionResult(
                permission,
                GrantStatus.GRANTED,
            )
        }
    }

    private suspend fun startSettingsActivityForPermission(
        context: Context,
        permission: String,
    ): PermissionResult {
        // Starts the settings trampoline, then suspends for the next completion event and takes
        // its first result. PermissionForwardSettingsActivity always publishes exactly one result,
        // so that first result is the answer for this permission.
        context.startActivity(PermissionForwardSettingsActivity.getIntent(context, permission))
        return EventBus.subscribe(PermissionCompleteEvent::class.java)
            .first()
            .permissionResultList.first()
    }

    /**
     * Requests notification permission if needed and returns grant status. */
    suspend fun requestNotificationPermissionIfNeeded(context: Context): GrantStatus {
        return requestSinglePermission(
            context = context,
            permission = Manifest.permission.POST_NOTIFICATIONS,
        ).grantStatus
    }

    /**
     * Starts settings activity for notifications if the permission still needs to be requested
     * and returns grant status. */
    suspend fun startSettingsActivityForNotification(
        context: Context,
    ): GrantStatus {
        val permissionResult =
            if (permissionMapper.map(Manifest.permission.POST_NOTIFICATIONS)
                    .isNeedToRequestPermission(context)
            ) {
                startSettingsActivityForPermission(
                    context = context,
                    permission = Manifest.permission.POST_NOTIFICATIONS,
                )
            } else {
                PermissionResult(
                    Manifest.permission.POST_NOTIFICATIONS,
                    GrantStatus.GRANTED,
                )
            }
        return permissionResult.grantStatus
    }

    private suspend fun requestSinglePermission(context: Context, permission: String): PermissionResult {
        // Relies on the combined list being non-empty. With one input, that entry comes either
        // from the pre-granted results or from the activity's event.
        return requestPermissions(context, listOf(permission)).first()
    }

    private suspend fun requestPermissionsWithResults(
        context: Context,
        candidates: List<Permission>,
        results: List<PermissionResult>,
    ): List<PermissionResult> {
        // When nothing needs asking, no activity is started and nothing waits on the bus.
        if (candidates.isEmpty()) {
            return results
        }
        val permissionsToRequest =
            candidates.map { it.manifestPermission }.toTypedArray()
        context.startActivity(
            PermissionActivity.getIntent(
                context,
                permissionsToRequest,
            ),
        )
        // Results from the activity come first and pre-granted ones after, so the output order can
        // differ from the input. Input [A, B] with A already granted returns [B's result, A
        // GRANTED].
        return EventBus.subscribe(PermissionCompleteEvent::class.java)
            .first()
            .permissionResultList + results
    }
}
