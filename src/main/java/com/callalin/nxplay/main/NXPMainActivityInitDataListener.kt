/*
 * Handles the main screen's init-data response. On success it starts the account object, requests
 * friend and user info, and applies version checks, notices and emergency announcements. It then
 * copies many server flags into the activity's preferences before registering the push token. The
 * success path runs inside one try block, so an exception at any step skips all later steps and
 * only closes the loading dialog. After that block, on Android Q and newer, it asks for the
 * overlay permission when play lock is on but drawing over other apps is not allowed. On failure
 * it reports the error, marks the user-info step as complete and stores -1 for isUnderAge.
 */
package com.callalin.nxplay.main

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Toast
import com.fsn.cauly.Y.i
import com.fsn.cauly.Y.n
import com.callalin.nxplay.NXPApplication
import com.callalin.nxplay.R
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPDrawOverlaySettingAlertDialog
import com.callalin.nxplay.entity.NXPAPIVoid
import com.callalin.nxplay.entity.NXPInitDataInfo
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPRockUtil
import com.callalin.nxplay.util.NXPUtil
import java.util.Calendar
import kr.co.callalin.npaccount.setting.NPOptions

class NXPMainActivityInitDataListener(
    private val activity: NXPMainActivity
) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {
    override fun onComplete(result: NXPAPIResult?) {
        result as NXPInitDataInfo?

        val thiz = activity
        try {
            // The loading dialog is closed first so it goes away even if a later step throws.
            thiz.dismissLoadingDialog()
            /** npAccount InitData Start */
            val npOptions = NPOptions()
            npOptions.setNgsxEnabled(true)
            // The options are set before initialize, so the account object starts with the ngsx
            // option already enabled.
            activity.mNpAccount.setOptions(npOptions)
            activity.mNpAccount.initialize(activity, ToyInitializeListener(activity))
            /** npAccount InitData End */

            activity.requestOfficialFriendInfoListForInitData(
                result!!.nxpFriendListVersion,
                result.nxpOfficialFriendVersionListInfoList
            ) // 넥슨 친구 정보 조사 요청
            activity.requestUserInfo()

            // A positive unread push count shows the alarm bullet on the game tab; if the tab
            // fragment does not exist yet, nothing is shown.
            if (result.unreadPushCount > 0) {
                val mGameTabFragment = activity.mGameTabFragment
                if (mGameTabFragment != null) {
                    mGameTabFragment.alarmBullet.visibility = View.VISIBLE
                }
            }

            val npAccount = activity.mNpAccount
            npAccount.getPromotion(activity, "main", i.a(npAccount, activity, "main"))

            val isRequired = result.requiredYN
            val latestVersion = result.latestVersion
            val updateMessage = result.versionMessage
            val isAlertRequired = result.updateAlertYN
            val noticeId = result.noticeID
            val eventId = result.eventID

            // The version, notice and event decisions belong to the activity; this listener only
            // passes the raw fields through.
            activity.checkInitDataUpdateVersion(
                isRequired,
                latestVersion,
                updateMessage,
                isAlertRequired,
                noticeId,
                eventId
            )

            val emergencyAnnouncement = result.emergencyAnnouncement
            if (n.isNotNull(emergencyAnnouncement)) {
                // The announcement dialog has a single OK button, and that button only dismisses
                // the dialog.
                val dialog = NXPAlertDialog(activity)
                dialog.setTitle(R.string.emergency_title)
                dialog.setMessage(emergencyAnnouncement)
                dialog.setConfirmButton("OK",
                    DialogInterface.OnClickListener { _, _ -> dialog.dismiss() })
                dialog.show()
            }

            val lastestVersion = result.latestVersion
            // commit() writes each preference synchronously, so reads later in this method see the
            // new values.
            activity.mPref.editor.putString("LASTESTVERSION", lastestVersion).commit()

            val isAttendanceServiceOff = result.attendanceServiceOff
            activity.mPref
                .editor
                .putBoolean("isAttendanceServiceOff", isAttendanceServiceOff)
                .commit()

            val isAttendanceHourlyServiceOff = result.attendanceHourlyServiceOff
            activity.mPref.editor.putBoolean(
                "isAttendanceHourlyServiceOff",
                isAttendanceHourlyServiceOff
            ).commit()

            val isAttendanceOfferwallServiceOff = result.attendanceOfferwallServiceOff
            activity.mPref.editor.putBoolean(
                "isAttendanceOfferwallServiceOff",
                isAttendanceOfferwallServiceOff
            ).commit()

            val meta = result.resourceURL
            activity.mPref.editor.putString("metaInfoResourceUrl", meta).commit()

            if (n.isNotNull(activity.mPref.nexonComID) && n.isNotNull(activity.mPref.nexonSN)) {
                NXPRockUtil.checkAfterNexonComLogin2(activity)
            }

            // When the server asks for the ad ID again, the stored GoogleAdID is blanked and the
            // agreement flag is set to false.
            if (result.isResendAdID) {
                activity.mPref.editor.putString("GoogleAdID", "").commit()
                activity.mPref.setIsAgreeAdID(false)
            }

            // The application-wide isIgnoreUnreadCount flag suppresses exactly one server count.
            // When the flag is set, the stored count is left as it is and the flag is cleared, so
            // the next response is stored normally.
            if (!(activity.applicationContext as NXPApplication).isIgnoreUnreadCount) {
                val unreadMessageCount = result.unreadMessageCount
                activity.mPref.editor.putInt("UNREADMESSAGE_COUNT_FROM_SERVER", unreadMessageCount)
                    .commit()
            } else {
                (activity.applicationContext as NXPApplication).isIgnoreUnreadCount = false
            }

            activity.setTalkCount()

            // Only 1 or 0 is stored here; onError stores -1, so the key can hold three values in
            // all.
            if (result.isUnderAge) {
                activity.mPref.editor.putInt("isUnderAge", 1).commit()
            } else {
                activity.mPref.editor.putInt("isUnderAge", 0).commit()
            }

            NXPUtil.setSplashImage(activity, result.splashImageInfo)

            result.unreadFriendReadyCount

            val nexonSN = activity.mPref.nexonSN

            // The delete-token request is sent on each init while the flag keyed by the stored
            // serial number is still false or missing.
            if (!activity.mPref.pref.getBoolean("isDeleteSendbirdPushKey_$nexonSN", false)) {
                NXRetrofitAPI(activity, NXPAPIVoid::class.java, NXRetrofitAPI.CRYPTTYPE.UDID).request(
                    "/friend/deletePushToken.nx",
                    null, SendbirdPushCleanupListener(activity)
                )
            }

            // A local value of -1 takes a server value of 0 or 2 directly. Local 1 with server 2
            // calls migrateToAtl2 and writes nothing here. Every other pair stores the server
            // value; for example, local -1 with server 1 falls to the last branch and stores 1.
            if (activity.mPref.memberATLVersion == -1 && (result.memberATLVersion == 0 || result.memberATLVersion == 2)) {
                activity.mPref.editor.putInt("memberATLVersion", result.memberATLVersion).commit()
            } else if (activity.mPref.memberATLVersion == 1 && result.memberATLVersion == 2) {
                NXPUtil.migrateToAtl2(activity, null, null)
            } else {
                activity.mPref.editor.putInt("memberATLVersion", result.memberATLVersion).commit()
            }

            val sexCode = result.sexCode
            activity.mPref.editor.putInt("sexCode", sexCode).commit()

            val birthYear = result.birthYear
            activity.mPref.editor.putInt("birthYear", birthYear).commit()

            // Reached only when every earlier step succeeded; onError calls initPushToken as well.
            activity.initPushToken()

            // Birthday mode is set on every birthday response, but the popup appears at most once
            // per calendar year. The year it was shown is stored, and a stored year equal to the
            // current year skips the popup.
            if (result.isBirthday) {
                activity.mGameTabFragment?.setBirthDayMode()

                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                val prefPopupShownYear = activity.mPref.pref.getInt("birthDayPopupShownYear", 0)

                if (prefPopupShownYear != currentYear) {
                    activity.showBirthDayPopup()
                    activity.mPref.editor.putInt("birthDayPopupShownYear", currentYear).commit()
                }
            }

        } catch (e: java.lang.Exception) {
            // After a failure the remaining steps are not run; only the loading dialog is closed
            // again.
            thiz.dismissLoadingDialog()
        }
        // Check play lock permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && !Settings.canDrawOverlays(activity)
            && activity.mPref.getPlayLockOn()
            && !activity.isGrantedDrawOverlay
        )
            // This check runs even when the try block failed. It needs API 29 or later, no overlay
            // permission, play lock turned on and isGrantedDrawOverlay false. The dialog cannot be
            // cancelled, so the user has to choose a button.
            try {
                val drawOverlaySettingDialog = NXPDrawOverlaySettingAlertDialog(activity)
                drawOverlaySettingDialog.setCancelable(false)
                drawOverlaySettingDialog.messageTextView.setText(R.string.draw_overlay_setting_msg1)
                val mPositiveButtonText = activity.getString(R.string.permission_setting)
                drawOverlaySettingDialog.positiveButton.setText(mPositiveButtonText)
                drawOverlaySettingDialog.positiveListener = object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        val packageUri = Uri.fromParts("package", activity.packageName, null)
                        // Opens the system overlay-permission screen for this package; 100 is the
                        // request code passed back to the activity's result callback.
                        activity.startActivityForResult(
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                packageUri
                            ), 100
                        )
                        drawOverlaySettingDialog.dismiss()
                    }
                }

                val mNegativeButtonText = activity.getString(R.string.draw_overlay_not_use)
                drawOverlaySettingDialog.negativeButton.setText(mNegativeButtonText)

                drawOverlaySettingDialog.negativeListener = object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Declining turns play lock off completely: the service is stopped, the
                        // preference is cleared and the OFF_COMPLETE broadcast is sent, then a
                        // toast tells the user.
                        NXPRockUtil.stopPlayLockService(activity.applicationContext)
                        activity.mPref.setPlayLockOn(false)
                        NXPUtil.sendNXPBroadCast(
                            activity,
                            "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE"
                        )
                        Toast.makeText(activity, R.string.draw_overlay_not_set_toast_msg, Toast.LENGTH_SHORT).show()
                        drawOverlaySettingDialog.dismiss()
                    }
                }
                drawOverlaySettingDialog.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
    }

    override fun onError(
        errorCode: Int,
        message: String?,
        result: NXPAPIResult?,
        exception: Exception?
    ) {
        result as NXPInitDataInfo?
        NXPApplication.isMainCompleteGetUserInfo = true
        NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.toy.GETUSERINFO_COMPLTE")
        activity.dismissLoadingDialog()
        activity.initPushToken()
        // Error 1411 passes true as the last argument and every other code passes false. The
        // version message comes from the partial result when there is one, otherwise an empty
        // string is passed.
        if (errorCode == 1411) {
            activity.showErrorAlertMessage(
                errorCode,
                message,
                if (result != null) result.versionMessage else "",
                true
            )
        } else {
            activity.showErrorAlertMessage(
                errorCode,
                message,
                if (result != null) result.versionMessage else "",
                false
            )
        }
        activity.mPref
            .editor
            .putInt("isUnderAge", -1)
            .commit()
    }

}
