package com.zenvitec.buzzad.benefit.permission.notification

import android.content.Context
import com.zenvitec.buzzlib.permission.BuzzPermission
import com.zenvitec.buzzlib.permission.GrantStatus
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * Asks for the notification permission (Android 13 and later) when the SDK needs to post one;
 * with openSettings, a denial leads the user on to the app's notification settings.
 */
class PostNotificationPermissionHelper(
    private val context: Context,
    private val buzzPermission: BuzzPermission,
) {
    fun requestPostNotificationPermissionIfNeeded(openSettings: Boolean): Single<GrantStatus> =
        Single.fromCallable {
            runBlocking {
                val status = buzzPermission.requestNotificationPermissionIfNeeded(context)
                if (status == GrantStatus.DENIED && openSettings) {
                    buzzPermission.startSettingsActivityForNotification(context)
                } else {
                    status
                }
            }
        }.subscribeOn(Schedulers.io())
}
