/*
 * Manages the Firebase Cloud Messaging registration token and sets up notification channels.
 * initializeFCM checks Google Play services and, on Android 13 and above, asks once for the
 * notification permission. It then calls getFcmToken, which reuses the token cached in a private
 * preference file or fetches a new one from FirebaseMessaging and saves it through
 * storeRegistrationToken. A cached token counts only under the app version code it was stored
 * with. The companion deletes the token off the main thread, creates channels and builds the
 * default channel id.
 */
package com.callalin.platform.ui.push

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPApplicationManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.util.NXPackageUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.platform.ui.policy.permission.NUIPermissionRequestCodes
import com.callalin.platform.ui.policy.permission.NUIRequestPermissionInfo
import com.callalin.platform.ui.policy.permission.NUIRuntimePermission
import com.callalin.platform.ui.policy.permission.toArrayRequestPermissions
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NUIFcmUtil {
    /**
     * Preference key for the cached token, written by storeRegistrationToken and read by
     * getRegistrationToken.
     */
    private val PROPERTY_REG_TOKEN = "registration_id"
    /**
     * Preference key for the version code saved with the token, compared with the current one on
     * each read.
     */
    private val PROPERTY_APP_VERSION = "appVersion"

    private fun getFcmPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("NPAccountGCMPref", Context.MODE_PRIVATE)

    /**
     * Reports success with an empty message at once when a valid cached token exists. Otherwise it
     * asks FirebaseMessaging for a token and reports one of success, failure or cancellation. The
     * token itself never reaches the listener; callers read it with getRegistrationToken.
     */
    private fun getFcmToken(context: Context, listener: ((Int, String) -> Unit)?) {
        val registrationToken = getRegistrationToken(context)
        if (registrationToken.isNotEmpty()) {
            listener?.invoke(NXToyErrorCode.SUCCESS.code, "")
            return
        }

        ToyLog.dd("Try to make registration Token")
        // The token is saved before the listener runs, so a listener that calls
        // getRegistrationToken already sees it.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            storeRegistrationToken(context, token)
            ToyLog.d(Push.PUSH, "Success to make registration token")
            listener?.invoke(NXToyErrorCode.SUCCESS.code, "")
        }.addOnFailureListener { e ->
            val failedMessage = "Fail to make registration Token, Error :$e"
            ToyLog.e(Push.PUSH, failedMessage)
            listener?.invoke(NXToyErrorCode.CODE_PUSH_UNKNOWN_ERROR.code, failedMessage)
        }.addOnCanceledListener {
            val failedMessage = "canceled to make registration Token"
            ToyLog.d(Push.PUSH, failedMessage)
            listener?.invoke(NXToyErrorCode.CODE_PUSH_REQUEST_TOKEN_CANCELED.code, failedMessage)
        }
    }

    /**
     * Returns the raw Play services status. The dialog is shown only for user-resolvable errors
     * when requested, and it is posted to the main dispatcher so it appears on the UI thread.
     */
    private fun isAvailable(activity: Activity, showErrorDialog: Boolean): Int {
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.applicationContext)
        if (GoogleApiAvailability.getInstance().isUserResolvableError(status) && showErrorDialog) {
            val errorDialog: Dialog? = GoogleApiAvailability.getInstance().getErrorDialog(activity, status, 9001)
            if (errorDialog != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    errorDialog.show()
                }
            }
        }
        return status
    }

    /**
     * The Int.MIN_VALUE default makes a token with no stored version stale. For example, a token
     * stored under version 41 and read by version 42 yields "", which makes getFcmToken fetch
     * again.
     */
    fun getRegistrationToken(context: Context): String {
        val prefs = getFcmPreferences(context)
        val registrationToken = prefs.getString(PROPERTY_REG_TOKEN, "")
        val registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Int.MIN_VALUE)

        if (registrationToken.isNullOrEmpty()) {
            ToyLog.d(Push.PUSH, "Registration Token is empty.")
            return ""
        }

        val currentVersion = NXPackageUtil.getAppVersionCode(context)
        return if (registeredVersion != currentVersion) {
            ToyLog.d(Push.PUSH, "App version changed.")
            return ""
        } else {
            registrationToken
        }
    }


    /**
     * Returns true once token retrieval has started and false when Play services or the Play Store
     * are unavailable. The listener is told the outcome in both cases, possibly later.
     */
    fun initializeFCM(activity: Activity, isSkipErrorDialog: Boolean, listener: ((Int, String) -> Unit)?): Boolean {
        NUIPush.getInstance().addSessionObserver(activity.applicationContext)

        // check google play store
        val code: Int = isAvailable(activity, false)
        // If Play services are missing but the Play Store package exists, the code is still not
        // SUCCESS, so control ends in the not-available branch below.
        if (code == ConnectionResult.SERVICE_MISSING) {
            try {
                activity.packageManager.getApplicationInfo("com.android.vending", 0)
            } catch (e: PackageManager.NameNotFoundException) {
                val failedMessage = GOOGLE_PLAY_STORE_NOT_AVAILABLE
                ToyLog.d(Push.PUSH, failedMessage)
                listener?.invoke(ConnectionResult.SERVICE_MISSING, failedMessage)
                return false
            }
        }

        // check Play service
        if (code == ConnectionResult.SUCCESS) {
            val context = activity.applicationContext
            // check features
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val commonPreference = NXToyCommonPreferenceController.getInstance()
                // Only the first request for POST_NOTIFICATIONS goes through the permission flow;
                // later calls, and older devices, fetch the token directly.
                if (commonPreference.isFirstTimeAskingPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                    val permissionRequestInfo = NUIRequestPermissionInfo()
                    permissionRequestInfo.addPermission(Manifest.permission.POST_NOTIFICATIONS)
                    // The callback fetches the token whatever the grant result, so registration
                    // does not depend on the user allowing notifications.
                    NUIRuntimePermission.requestPermissionsInternal(
                        activity, permissionRequestInfo,
                        NUIPermissionRequestCodes.REQUEST_PUSH_NOTIFICATION.code
                    ) { _, _, grantResults ->
                        commonPreference.saveRequestedPermissions(permissionRequestInfo.toArrayRequestPermissions())

                        ToyLog.d(
                            Push.PUSH,
                            "pushInit notification permissions granted result = " + Arrays.toString(
                                grantResults
                            )
                        )

                        getFcmToken(context, listener)
                    }

                    // Returning here keeps getFcmToken from running twice, since the permission
                    // callback already calls it.
                    return true
                }
            }

            getFcmToken(context, listener)
            return true
        }

        ToyLog.d(Push.PUSH, GOOGLE_API_NOT_AVAILABLE)
        // This second check only offers the resolution dialog unless the caller skips it; the
        // first code is what gets reported.
        isAvailable(activity, !isSkipErrorDialog)
        listener?.invoke(code, GOOGLE_API_NOT_AVAILABLE)
        return false
    }

    /**
     * commit is synchronous, so both values are stored when this returns. An empty token makes
     * getRegistrationToken report none, which is how deleteInstanceId clears the cache.
     */
    fun storeRegistrationToken(context: Context, registrationToken: String?) {
        val appVersion = NXPackageUtil.getAppVersionCode(context)
        ToyLog.d(Push.PUSH, "Store registrationToken, app version $appVersion")
        val editor = getFcmPreferences(context).edit().apply {
            putString(PROPERTY_REG_TOKEN, registrationToken)
            putInt(PROPERTY_APP_VERSION, appVersion)
        }
        editor.commit()
    }

    companion object {
        const val GOOGLE_API_NOT_AVAILABLE = "Google sign-in not available."
        const val GOOGLE_PLAY_STORE_NOT_AVAILABLE = "Google init fail, Android market is not installed."
        /**
         * Runs on the IO dispatcher because Tasks.await blocks. A failed delete is logged and
         * reported to the listener, and reissuing is still attempted.
         */
        @JvmOverloads
        fun deleteInstanceId(isReissueToken: Boolean, listener: ((Int, String) -> Unit)? = null) {
            CoroutineScope(Dispatchers.IO).launch {
                var code = NXToyErrorCode.SUCCESS.code
                var message = ""
                try {
                    Tasks.await(FirebaseMessaging.getInstance().deleteToken())
                    // The cache is cleared only after the deletion succeeds; if deleteToken
                    // throws, the old token stays cached.
                    NUIFcmUtil().storeRegistrationToken(FirebaseApp.getInstance().applicationContext, "")
                } catch (e: Exception) {
                    message = "Fail to delete registration Token, Error :$e"
                    code = NXToyErrorCode.CODE_PUSH_UNKNOWN_ERROR.code
                    ToyLog.e(Push.PUSH, message)
                }
                if (isReissueToken) {
                    // recreateToken stores nothing, so the cache stays empty until getFcmToken
                    // runs again. The listener is then called on this IO coroutine.
                    recreateToken()
                }
                listener?.invoke(code, message)
            }
        }

        /**
         * Creates a NotificationChannel on Android O and above, unless a channel with the same id already exists.
         * @param context context.
         * @param channelId channel id.
         * @param channelName channel name.
         * @param soundResName sound file name(under res/raw). if you want to set sound to channel.
         */
        fun createNotificationChannel(context: Context, channelId: String, channelName: String, soundResName: String?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val listChannel = notificationManager.notificationChannels
                // An existing channel is left untouched, so a later call with a new name or sound
                // does not change it.
                if (listChannel.any { it.id == channelId }) return // already exist

                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(channelId, channelName, importance)

                // Sound
                if (soundResName?.isNotEmpty() == true) {
                    val soundUri = Uri.parse("android.resource://" + context.packageName + "/raw/" + soundResName)
                    ToyLog.d(Push.PUSH, "soundUri = $soundUri")

                    val audioAttributes: AudioAttributes =
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
                    channel.setSound(soundUri, audioAttributes)
                }

                // color, led
                channel.enableLights(true)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }
        }

        fun getDefaultChannelId() : String {
            // getInstance(true) may throw when the manager is not ready; the fallback initializes
            // it with the application manager first.
            val configManager: NXPApplicationConfigManager = try {
                NXPApplicationConfigManager.getInstance(true)
            } catch (e: Exception) {
                ToyLog.e(Push.PUSH, "In getDefaultChannelId, NXPApplicationConfigManager is not initialized. $e")
                NXPApplicationConfigManager.getInstance().also {
                    it.initialize(NXPApplicationManager.getInstance())
                }
            }
            val serviceId: String = configManager.serviceId

            // For example, service id 1234 gives 1234_general_default.
            return "${serviceId}_general_default"
        }

        internal fun recreateToken() {
            // Reading the token starts a fetch, but no listener is attached, so nothing is written
            // to the preferences.
            FirebaseMessaging.getInstance().token
        }
    }

}
