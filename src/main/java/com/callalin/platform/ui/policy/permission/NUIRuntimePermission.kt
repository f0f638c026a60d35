/*
 * Runs Android runtime permission requests for an activity and reports each outcome to a
 * caller-supplied callback keyed by request code. Each public request entry point builds or takes
 * a NUIRequestPermissionInfo, fills in current grant states and localized group text via
 * settingPermissionsData, and calls back at once if everything is already granted. Otherwise it
 * stores that one pending request and runs a strategy lambda that may show a confirm dialog, check
 * rationale rules or call ActivityCompat.requestPermissions. The host activity must forward
 * onRequestPermissionsResult and onActivityResult here, where the stored request code is matched,
 * results are written back into the permission info, logged and delivered.
 */
package com.callalin.platform.ui.policy.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.util.NXDateUtil
import com.callalin.core.util.NXJsonUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Policy
import com.callalin.core_ktx.core.utils.NXPGooglePlayGamesUtil
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NUIRuntimePermission {
    /**
     * Group codes used only inside this object to pick localized names and descriptions;
     * getPermissionGroupCode returns -1 for any permission outside these groups.
     */
    private const val GROUP_CALENDAR = 0
    private const val GROUP_CAMERA = 1
    private const val GROUP_CONTACTS = 2
    private const val GROUP_LOCATION = 3
    private const val GROUP_MICROPHONE = 4
    private const val GROUP_PHONE = 5
    private const val GROUP_SENSORS = 6
    private const val GROUP_SMS = 7
    private const val GROUP_STORAGE = 8
    private const val GROUP_NOTIFICATIONS = 9
    private const val GROUP_ACTIVITY_RECOGNITION = 10

    /**
     * Callbacks keyed by request code. preparePermissionsDataAndRequest clears this before storing
     * a new entry, so at most one callback is held at a time, and the result handlers remove the
     * entry once they read it, so a second result for the same code finds nothing.
     */
    private val permissionResultCallbackArray = SparseArray<((Int, Array<String>, IntArray?) -> Unit)?>()
    /**
     * Request code of the latest stored request; both result handlers ignore every other code. It
     * starts at 0, so a result with code 0 passes the check before any request is stored but then
     * finds no callback or data.
     */
    private var permissionRequestCode = 0
    /**
     * Request info keyed by request code, cleared, filled and removed together with the callback
     * array so the two describe the same pending request.
     */
    private val permissionsData = HashMap<Int, NUIRequestPermissionInfo>()
    /**
     * Request codes whose system request followed a successful confirm dialog; codes are appended
     * in lambdaRequestPermissionsInternalResult.
     */
    private val internalRequestCodes = ArrayList<Int>()

    /**
     * Permissions stripped from every system request when NXPGooglePlayGamesUtil.isHpePlatform
     * reports true; two entries are given as raw strings rather than Manifest constants.
     */
    private val NOT_SUPPORTED_GPG_PERMISSION_LIST = arrayOf<String>(
        Manifest.permission.FOREGROUND_SERVICE,
        Manifest.permission.INSTALL_PACKAGES,
        Manifest.permission.READ_PHONE_STATE,
        "android.permission.USE_CREDENTIALS",
        Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_SETTINGS,
        Manifest.permission.REQUEST_INSTALL_PACKAGES,
        Manifest.permission.SYSTEM_ALERT_WINDOW,
        Manifest.permission.READ_CONTACTS,
        "com.google.android.gms.permission.ACTIVITY_RECOGNITION",
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.GET_ACCOUNTS,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.CALL_PRIVILEGED,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.MODIFY_PHONE_STATE,
        Manifest.permission.PROCESS_OUTGOING_CALLS,
        Manifest.permission.READ_SMS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.RECEIVE_MMS,
        Manifest.permission.RECEIVE_WAP_PUSH,
        Manifest.permission.SEND_SMS,
        Manifest.permission.WRITE_APN_SETTINGS
    )

    /**
     * Filters a list just before it goes to the system. On API 33 (TIRAMISU) and above, both
     * external storage permissions and PROCESS_OUTGOING_CALLS are dropped, and on the HPE platform
     * everything in NOT_SUPPORTED_GPG_PERMISSION_LIST is also dropped. Example: [CAMERA,
     * READ_EXTERNAL_STORAGE] on API 33 off HPE gives [CAMERA]; on HPE it gives an empty array,
     * which requestPermissions treats as nothing to ask. ArrayList.remove drops only the first
     * match, so a duplicated name keeps one copy.
     */
    private fun excludeUnsupportedPermission(activity: Activity, requestedPermissions: Array<String>): Array<String> {
        val permissions = ArrayList(requestedPermissions.toList())

        // Starts as a copy of the input so the result is the unchanged list when neither filter
        // applies.
        var supportedList = permissions.toTypedArray()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.remove(Manifest.permission.PROCESS_OUTGOING_CALLS)

            supportedList = permissions.toTypedArray()
        }

        if (NXPGooglePlayGamesUtil.isHpePlatform(activity.applicationContext)) { // remove the permissions that are not supported by GPG on HPE
            for (permission in NOT_SUPPORTED_GPG_PERMISSION_LIST) {
                permissions.remove(permission)
            }

            supportedList = permissions.toTypedArray()
        }

        return supportedList
    }

    /**
     * Reports GRANTED for each permission declared in the manifest and DENIED otherwise, without
     * asking the system for the real runtime state; every element re-reads the declared list
     * through isPermissionFromManifest.
     */
    private fun getGrantResultsFromManifest(activity: Activity, permissions: Array<String>): IntArray {
        val grantResults = IntArray(permissions.size)

        for (i in permissions.indices) {
            grantResults[i] =
                if (isPermissionFromManifest(activity, permissions[i])) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }

        return grantResults
    }

    /**
     * Maps a permission name to a GROUP_ constant, with several names sharing one group; any
     * unlisted name returns -1, which makes the name and description lookups fall through to an
     * empty string.
     */
    private fun getPermissionGroupCode(permission: String): Int {
        return when (permission) {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> GROUP_CALENDAR
            Manifest.permission.CAMERA -> GROUP_CAMERA
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS -> GROUP_CONTACTS
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> GROUP_LOCATION
            Manifest.permission.RECORD_AUDIO -> GROUP_MICROPHONE
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            "com.android.voicemail.permission.ADD_VOICEMAIL" -> GROUP_PHONE
            Manifest.permission.BODY_SENSORS -> GROUP_SENSORS
            Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_MMS,
            Manifest.permission.RECEIVE_WAP_PUSH -> GROUP_SMS
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> GROUP_STORAGE
            Manifest.permission.POST_NOTIFICATIONS -> GROUP_NOTIFICATIONS
            Manifest.permission.ACTIVITY_RECOGNITION -> GROUP_ACTIVITY_RECOGNITION
            else -> -1
        }
    }

    /**
     * Reads the permissions the app's package declares as requested. Returns an empty list if the
     * lookup throws NameNotFoundException or nothing is declared; the provider data asked for by
     * GET_PROVIDERS is not read.
     */
    private fun getPermissionListFromManifest(activity: Activity): ArrayList<String> {
        val ret = ArrayList<String>()
        try {
            val packageInfo = activity.packageManager.getPackageInfo(
                activity.packageName,
                PackageManager.GET_PERMISSIONS or PackageManager.GET_PROVIDERS
            )
            // requestedPermissions is null when the package declares no uses-permission entries,
            // hence the null check.
            val grantedPermissions: Array<String>? = packageInfo.requestedPermissions
            if (grantedPermissions != null) {
                for (permission in grantedPermissions) {
                    ToyLog.d(Policy.REQUEST_PERMISSION, "PERM : $permission")
                    ret.add(permission)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            ToyLog.d(Policy.REQUEST_PERMISSION, "failed getPermissionListFromManifest. exception:${e.message}")
            e.printStackTrace()
        }

        return ret
    }

    /**
     * Returns the localized explanation for the permission's group, resolved through
     * NUILocaleManager's localized context. Storage is the one group split by permission:
     * READ_EXTERNAL_STORAGE gets the read text and WRITE_EXTERNAL_STORAGE the write text.
     */
    private fun getRequestPermissionsGroupDescription(context: Context, permission: String): String {
        val localizedContext = NUILocaleManager.localizedContext(context)
        when (getPermissionGroupCode(permission)) {
            GROUP_CALENDAR -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_calendar_description)
            }
            GROUP_CAMERA -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_camera_description)
            }
            GROUP_CONTACTS -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_contacts_description)
            }
            GROUP_LOCATION -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_location_description)
            }
            GROUP_MICROPHONE -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_microphone_description)
            }
            GROUP_PHONE -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_phone_description)
            }
            GROUP_SENSORS -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_sensors_description)
            }
            GROUP_SMS -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_sms_description)
            }
            GROUP_STORAGE -> {
                if (permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                    return localizedContext.getString(R.string.npres_runtime_permission_group_read_storage_description)
                } else {
                    return localizedContext.getString(R.string.npres_runtime_permission_group_write_storage_description)
                }
            }
            GROUP_NOTIFICATIONS -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_notifications_description)
            }
            GROUP_ACTIVITY_RECOGNITION -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_activity_recognition_description)
            }
        }

        // Reached for group code -1, that is, any permission getPermissionGroupCode does not map.
        return ""
    }

    /**
     * Localized group title using the same group mapping as the description lookup; unlike
     * descriptions, both storage permissions share one title.
     */
    private fun getRequestPermissionsGroupName(context: Context, permission: String): String {
        val localizedContext = NUILocaleManager.localizedContext(context)
        when (getPermissionGroupCode(permission)) {
            GROUP_CALENDAR -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_calendar)
            }
            GROUP_CAMERA -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_camera)
            }
            GROUP_CONTACTS -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_contacts)
            }
            GROUP_LOCATION -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_location)
            }
            GROUP_MICROPHONE -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_microphone)
            }
            GROUP_PHONE -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_phone)
            }
            GROUP_SENSORS -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_sensors)
            }
            GROUP_SMS -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_sms)
            }
            GROUP_STORAGE -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_storage)
            }
            GROUP_NOTIFICATIONS -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_notifications)
            }
            GROUP_ACTIVITY_RECOGNITION -> {
                return localizedContext.getString(R.string.npres_runtime_permission_group_activity_recognition)
            }
        }

        // Unmapped permissions get an empty group name.
        return ""
    }

    /**
     * Checks the stored grantResult of each permission. A null collection counts as not granted
     * while an empty one counts as all granted, so an info with no permissions makes
     * preparePermissionsDataAndRequest report at once without a system request.
     */
    private fun isGrantsAllPermission(permissionList: Collection<NUIPermission>?): Boolean {
        val permissions = permissionList ?: return false
        if (permissions.isEmpty()) {
            return true
        }

        for (permission in permissions) {
            if (permission.grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    private fun preparePermissionsDataAndRequest(
        activity: Activity,
        permissionInfo: NUIRequestPermissionInfo,
        requestCode: Int,
        permissionResultCallback: ((Int, Array<String>, IntArray?) -> Unit)?,
        actionPerformed: () -> Unit
    ) {
        // Refreshes each permission's grant state, group name and, when blank, description so the
        // grant check below sees live values.
        val permissions = permissionInfo.requestPermissionsHashMap.values
        settingPermissionsData(activity, permissions)

        // When everything is already granted the callback fires synchronously with the current
        // results, and no stored state, log or system request is touched.
        if (isGrantsAllPermission(permissionInfo.requestPermissionsHashMap.values)) {
            permissionResultCallback?.invoke(
                requestCode,
                permissionInfo.toArrayRequestPermissions(),
                permissionInfo.toArrayRequestPermissionResults()
            )
            return
        }

        // Only this request is kept: the previous callback and data are discarded, so a result
        // that later arrives for an earlier code is ignored by the handlers.
        permissionRequestCode = requestCode
        permissionResultCallbackArray.clear()
        permissionsData.clear()
        // A null callback is not stored, so the result handlers still clear the data but deliver
        // nothing.
        permissionResultCallback?.let { permissionResultCallbackArray.put(requestCode, it) }
        permissionsData[requestCode] = permissionInfo

        // Logs the request before any strategy runs, including when the strategy then decides not
        // to ask the system.
        sendPermissionRequestNXLog(permissionInfo)

        // Off the HPE platform the caller's strategy lambda decides whether to show a dialog or
        // call the system; on HPE the strategy, and so any dialog or rationale check, is skipped.
        if (NXPGooglePlayGamesUtil.isHpePlatform(activity.applicationContext).not()) {
            actionPerformed.invoke()
            return
        }

        // on the HPE platform the permissions are requested directly
        val permissionArray = permissionInfo.toArrayRequestPermissions()
        if (permissionArray.isNotEmpty()) {
            requestPermissions(activity, permissionArray, requestCode)
        }
    }

    /**
     * Strategy for the public requestPermissions: asks the system for every permission in the
     * info, or reports empty arrays to the callback when there are none.
     */
    private fun lambdaRequestPermissions(
        permissionInfo: NUIRequestPermissionInfo,
        activity: Activity,
        requestCode: Int,
        permissionResultCallback: ((Int, Array<String>, IntArray?) -> Unit)?
    ) {
        val permissionArray = permissionInfo.toArrayRequestPermissions()
        if (permissionArray.isNotEmpty()) {
            requestPermissions(activity, permissionArray, requestCode)
        } else {
            permissionResultCallback?.invoke(requestCode, arrayOf(), intArrayOf())
        }
    }

    /**
     * Strategy for requestPermissionsInternal. When shouldShowRequestPermissionRationale finds
     * nothing to explain, the callback receives the current results and the system is not asked;
     * otherwise the confirm dialog runs first and lambdaRequestPermissionsInternalResult decides
     * from its outcome whether the system request follows.
     */
    private fun lambdaRequestPermissionsInternal(
        permissionInfo: NUIRequestPermissionInfo,
        activity: Activity,
        permissionResultCallback: ((Int, Array<String>, IntArray?) -> Unit)?,
        requestCode: Int
    ) {
        val permissionArray = permissionInfo.toArrayRequestPermissions()
        val showShowRequestPermissionRationale = shouldShowRequestPermissionRationale(activity, permissionArray)
        if (showShowRequestPermissionRationale.not()) {
            permissionResultCallback?.invoke(
                requestCode,
                permissionArray,
                permissionInfo.toArrayRequestPermissionResults()
            )
        } else {
            showPermissionConfirmDialogInternal(activity, permissionInfo) { result ->
                lambdaRequestPermissionsInternalResult(permissionResultCallback, requestCode, permissionArray, permissionInfo, activity, result)
            }
        }
    }

    /**
     * Handles the confirm dialog's outcome. Any code other than SUCCESS, such as USER_CANCELED,
     * reports the grant results read before the dialog; SUCCESS records the code and sends the
     * system request, whose answer arrives through onRequestPermissionsResult.
     */
    private fun lambdaRequestPermissionsInternalResult(permissionResultCallback: ((Int, Array<String>, IntArray?) -> Unit)?,
                                                  requestCode: Int,
                                                  permissionArray: Array<String>,
                                                  permissionInfo: NUIRequestPermissionInfo,
                                                  activity: Activity,
                                                  result: NXToyResult) {
        if (result.errorCode != NXToyErrorCode.SUCCESS.value) {
            permissionResultCallback?.invoke(
                requestCode,
                permissionArray,
                permissionInfo.toArrayRequestPermissionResults()
            )
            return
        }

        internalRequestCodes.add(requestCode)
        requestPermissions(activity, permissionArray, requestCode)
    }

    /**
     * Strategy for requestPermissionsWithoutExplanation, with no dialog. The system is asked only
     * when shouldShowRequestPermissionRationale returns true, which includes any ungranted
     * permission never asked before; if every ungranted one was asked already and the system
     * offers no rationale, the callback gets the current results instead.
     */
    private fun lambdaRequestPermissionsWithoutExplanation(
        permissionInfo: NUIRequestPermissionInfo,
        activity: Activity,
        permissionResultCallback: ((Int, Array<String>, IntArray?) -> Unit)?,
        requestCode: Int
    ) {
        val permissionArray = permissionInfo.toArrayRequestPermissions()
        if (permissionArray.isNotEmpty()) {
            if (shouldShowRequestPermissionRationale(activity, permissionArray)) {
                requestPermissions(activity, permissionArray, requestCode)
            } else {
                permissionResultCallback?.invoke(
                    requestCode,
                    permissionArray,
                    permissionInfo.toArrayRequestPermissionResults()
                )
            }
        } else {
            permissionResultCallback?.invoke(requestCode, arrayOf(), intArrayOf())
        }
    }

    /**
     * Live check against the system, independent of any stored NUIPermission state.
     */
    fun checkGrantedPermission(applicationContext: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(applicationContext, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * True only when the name appears in the app's declared permission list; it says nothing about
     * whether the user granted it, and the manifest is re-read on every call.
     */
    fun isPermissionFromManifest(activity: Activity, permission: String): Boolean {
        val permissions = getPermissionListFromManifest(activity)
        if (permissions.isEmpty()) {
            return false
        }

        for (p in permissions) {
            if (p == permission) {
                return true
            }
        }
        return false
    }

    /**
     * Result path for requests finished in another activity rather than the system permission
     * dialog. With no grant array supplied, each stored permission's state is re-read from the
     * system. The entry is removed before the callback, so a repeat call for the same code does
     * nothing, and with no stored info the callback is not called.
     */
    fun onActivityResult(activity: Activity, requestCode: Int) {
        if (requestCode != permissionRequestCode) {
            return
        }

        val permissionResultCallback = permissionResultCallbackArray[requestCode]
        val permissionInfo = permissionsData[requestCode]
        permissionResultCallbackArray.remove(requestCode)
        permissionsData.remove(requestCode)
        if (permissionInfo != null) {
            for (permission in permissionInfo.requestPermissionsHashMap.values) {
                permission.grantResult =
                    ContextCompat.checkSelfPermission(activity.applicationContext, permission.name)
            }

            permissionResultCallback?.invoke(
                requestCode,
                permissionInfo.toArrayRequestPermissions(),
                permissionInfo.toArrayRequestPermissionResults()
            )
        }
    }

    /**
     * The host activity must forward its own onRequestPermissionsResult here; codes other than the
     * latest stored one are ignored.
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode != permissionRequestCode) {
            return
        }

        val permissionResultCallback = permissionResultCallbackArray[requestCode]
        val permissionInfo = permissionsData[requestCode]
        permissionResultCallbackArray.remove(requestCode)
        permissionsData.remove(requestCode)
        // Without stored info the raw system arrays go to the callback unchanged after an error
        // log.
        if (permissionInfo == null) {
            ToyLog.e(Policy.REQUEST_PERMISSION, "$requestCode Permission permissionInfo Empty")
            permissionResultCallback?.let { it(requestCode, permissions, grantResults) }
            return
        }

        // Writes each system result back by name, skipping names the info does not hold.
        // Permissions removed by excludeUnsupportedPermission get no result and keep the state
        // read before the request. Example: info {CAMERA, READ_EXTERNAL_STORAGE} on API 33 sends
        // only CAMERA, so READ_EXTERNAL_STORAGE keeps its earlier grantResult.
        val map = permissionInfo.requestPermissionsHashMap
        if (grantResults.isNotEmpty()) {
            for (i in grantResults.indices) {
                val permission = map[permissions[i]] ?: continue
                permission.grantResult = grantResults[i]
            }
        }

        // Logs the raw system arrays rather than the merged info, so filtered permissions do not
        // appear in the log.
        sendPermissionResultNXLog(permissions, grantResults)

        // The callback gets the full info, including permissions that were never sent to the
        // system.
        permissionResultCallback?.invoke(
            requestCode,
            permissionInfo.toArrayRequestPermissions(),
            permissionInfo.toArrayRequestPermissionResults()
        )
    }

    /**
     * Public request with no dialog or rationale check: any ungranted permission leads to a system
     * request for the info's permissions.
     */
    fun requestPermissions(
        activity: Activity,
        permissionInfo: NUIRequestPermissionInfo,
        requestCode: Int,
        permissionResultCallback: ((Int, Array<String>, IntArray?) -> Unit)?
    ) {
        preparePermissionsDataAndRequest(
            activity,
            permissionInfo,
            requestCode,
            permissionResultCallback
        ) {
            lambdaRequestPermissions(permissionInfo, activity, requestCode, permissionResultCallback)
        }
    }

    /**
     * Public request that may show the confirm dialog before asking the system, as decided in
     * lambdaRequestPermissionsInternal; on HPE the dialog is skipped and the system is asked
     * directly.
     */
    fun requestPermissionsInternal(
        activity: Activity,
        permissionInfo: NUIRequestPermissionInfo,
        requestCode: Int,
        permissionResultCallback: ((Int, Array<String>, IntArray?) -> Unit)?
    ) {
        preparePermissionsDataAndRequest(
            activity,
            permissionInfo,
            requestCode,
            permissionResultCallback
        ) {
            lambdaRequestPermissionsInternal(permissionInfo, activity, permissionResultCallback, requestCode)
        }
    }

    /**
     * Builds the info from plain names, so every description comes from the group defaults in
     * settingPermissionsData; the system is asked only when a rationale applies, as decided in
     * lambdaRequestPermissionsWithoutExplanation.
     */
    fun requestPermissionsWithoutExplanation(
        activity: Activity,
        permissions: Array<String>,
        requestCode: Int,
        permissionResultCallback: ((Int, Array<String>, IntArray?) -> Unit)?
    ) {
        val permissionInfo = NUIRequestPermissionInfo()
        for (permission in permissions) {
            permissionInfo.addPermission(permission)
        }
        preparePermissionsDataAndRequest(
            activity,
            permissionInfo,
            requestCode,
            permissionResultCallback
        ) {
            lambdaRequestPermissionsWithoutExplanation(permissionInfo, activity, permissionResultCallback, requestCode)
        }
    }

    /**
     * Common sink for system requests. The list is filtered first; if nothing survives, the stored
     * callback, if any, gets the stored results at once, since onRequestPermissionsResult will not
     * be called for a request that was never sent. The unfiltered list is what gets saved as
     * requested.
     */
    private fun requestPermissions(
        activity: Activity,
        requestPermissions: Array<String>,
        requestCode: Int
    ) {
        val requestPermissionArray = excludeUnsupportedPermission(activity, requestPermissions)
        if (requestPermissionArray.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, requestPermissionArray, requestCode)
            // save requested permissions.
            NXToyCommonPreferenceController.getInstance().saveRequestedPermissions(requestPermissions)
        } else {
            val permissionResultCallback = permissionResultCallbackArray[requestCode]
            val permissionInfo = permissionsData[requestCode]
            permissionResultCallback?.let {
                permissionResultCallback.invoke(
                    requestCode,
                    permissionInfo?.toArrayRequestPermissions() ?: arrayOf(),
                    permissionInfo?.toArrayRequestPermissionResults() ?: intArrayOf()
                )
            }
        }
    }

    /**
     * Returns true as soon as one ungranted permission is either marked by the preference
     * controller as asked for the first time or has a system rationale to show; granted
     * permissions are skipped. Example: CAMERA granted and RECORD_AUDIO denied, asked before and
     * with no system rationale, gives false. An empty array also gives false.
     */
    fun shouldShowRequestPermissionRationale(activity: Activity, permissions: Array<String>): Boolean {
        val preferenceController = NXToyCommonPreferenceController.getInstance()
        for (permission in permissions) {
            val permissionGranted = ContextCompat.checkSelfPermission(activity.applicationContext, permission) == PackageManager.PERMISSION_GRANTED
            if (permissionGranted) {
                continue
            }

            val isFirstTimeAskingPermission = preferenceController.isFirstTimeAskingPermission(permission)
            if (isFirstTimeAskingPermission) {
                return true
            }

            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            if (shouldShowRationale) {
                return true
            }
        }
        return false
    }

    /**
     * Shows the confirm dialog without requesting anything. The listener gets SUCCESS when the
     * dialog is not used or reports isGranted, USER_CANCELED when it does not, and -1 when an
     * exception is thrown; the info is filled first so the dialog has group names and descriptions
     * to show.
     */
    fun showPermissionConfirmDialog(
        activity: Activity,
        permissions: Array<String>,
        listener: (NXToyResult) -> Unit
    ) {
        val permissionInfo = NUIRequestPermissionInfo()
        for (permission in permissions) {
            permissionInfo.addPermission(permission)
        }

        val requestPermissions = permissionInfo.requestPermissionsHashMap.values
        settingPermissionsData(activity, requestPermissions)
        showPermissionConfirmDialogInternal(activity, permissionInfo, listener)
    }

    private fun showPermissionConfirmDialogInternal(
        activity: Activity,
        permissionInfo: NUIRequestPermissionInfo,
        listener: (NXToyResult) -> Unit
    ) {
        // Launching on the main dispatcher posts the work, so the listener is called after this
        // method returns, never from inside it.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val permissionDialogInfo = NUIPermissionManager.getRequestPermissionDialogInfo()
                // A null dialog info, or one that reports isNotUsed, counts as consent, so callers
                // go on to the system request as if the user had agreed.
                if (permissionDialogInfo?.isNotUsed() != false) {
                    listener(NXToyResult(NXToyErrorCode.SUCCESS.value))
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    NUIPermissionConfirmDialog().showPermissionConfirmDialog(activity,
                        permissionDialogInfo,
                        permissionInfo,
                        closeCallback = { permission ->
                            val errorCode = if (permission.isGranted) {
                                NXToyErrorCode.SUCCESS.value
                            } else {
                                NXToyErrorCode.USER_CANCELED.value
                            }
                            listener(NXToyResult(errorCode))
                        })
                }
            } catch (e: Exception) {
                // Any exception while loading or showing the dialog reaches the listener as error
                // code -1.
                listener(NXToyResult(-1))
            }
        }
    }

    /**
     * Fills each permission from the system and resources: grantResult from checkSelfPermission,
     * groupName always overwritten, and description only when it is null or empty, so a caller's
     * own description is kept.
     */
    private fun settingPermissionsData(
        activity: Activity,
        requestPermissions: Collection<NUIPermission>
    ) {
        for (permission in requestPermissions) {
            val permissionName = permission.name
            permission.grantResult =
                ContextCompat.checkSelfPermission(activity, permissionName)
            permission.groupName =
                getRequestPermissionsGroupName(activity.applicationContext, permissionName)
            if (permission.description.isNullOrEmpty()) {
                permission.description = getRequestPermissionsGroupDescription(
                    activity.applicationContext,
                    permissionName
                )
            }
        }
    }

    /**
     * Public check on a raw grant array: null is false while an empty array is true, matching the
     * collection overload above.
     */
    fun isGrantsAllPermission(grantResults: IntArray?): Boolean {
        val results = grantResults ?: return false
        for (grantResult in results) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    /**
     * Logs a type 1 entry listing each requested name, all sharing one timestamp string produced
     * by NXDateUtil.changeHour in the given pattern.
     */
    private fun sendPermissionRequestNXLog(permissionInfo: NUIRequestPermissionInfo) {
        val date = NXDateUtil.changeHour(null, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", 0)
        val info = permissionInfo.toArrayRequestPermissions()

        NXPNXLog.sendNXLog(
            "TOY_AppLaunch",
            NXJsonUtil.toJsonString(
                mapOf(
                    "permissiontype" to "1",
                    "permissioninfoarray" to 0.until(info.size)
                        .map { mapOf("name" to info[it], "time" to date) }
                )
            )
        )
    }

    /**
     * Logs a type 2 entry pairing each returned name with its raw grant code; grantResults must be
     * at least as long as permissions, or the index lookup throws.
     */
    private fun sendPermissionResultNXLog(permissions: Array<String>, grantResults: IntArray) {
        NXPNXLog.sendNXLog(
            "TOY_AppLaunch",
            NXJsonUtil.toJsonString(
                mapOf(
                    "permissiontype" to "2",
                    "permissioninfoarray" to 0.until(permissions.size)
                        .map { mapOf("name" to permissions[it], "status" to grantResults[it]) }
                )
            )
        )
    }
}
