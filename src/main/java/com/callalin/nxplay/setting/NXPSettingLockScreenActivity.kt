/*
 * Shows a settings screen for the lock-screen feature, its vibration option, a font option and a
 * prompt for notification permission. Each toggle flips a stored preference and redraws its switch
 * image. Turning the lock screen on or off shows a loading dialog and hands off to NXPRockUtil. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, closes that dialog and
 * redraws the lock-screen and vibration rows when any of three completion actions arrives. The
 * overlay-permission result in onActivityResult either resumes the start path or turns the
 * preference back off.
 */
package com.callalin.nxplay.setting

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.callalin.nxplay.NXPActivity
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.NXPPushSettingAlertDialog
import com.callalin.nxplay.databinding.ActivitySettingLockscreenBinding
import com.callalin.nxplay.util.NXPRockUtil

class NXPSettingLockScreenActivity : NXPActivity() {
    /**
     * Built on first access, which is the registerReceiver call in onCreate; the same instance is
     * later handed to unregisterReceiver.
     */
    private val mBroadcastReceiverDelegate = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Any of the three registered actions ends the wait begun by the lock-screen
                // switch or the overlay-result path, then re-reads the preferences so both rows
                // match the outcome.
                dismissLoadingDialog()
                setupLockScreenLayout()
                setupLockScreenVibrateSwitch()
            }
        }
    }
    private val mBroadcastReceiver by mBroadcastReceiverDelegate
    /**
     * Inflated on first use of mBinding, which setContentView triggers in onCreate, so every later
     * access shares that one view tree.
     */
    private val mBindingDelegate = lazy {
        ActivitySettingLockscreenBinding.inflate(
            layoutInflater
        )
    }
    val mBinding by mBindingDelegate

    /**
     * Request code passed to requestPermissions for the notification permission and matched again
     * in onRequestPermissionsResult.
     */
    private val RESULT_ACCESS_PUSH = 2
    /**
     * Compared against requestCode in onActivityResult.
     */
    private val REQUEST_CODE_OVERLAY_PERMISSION = 100

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            // Only Q and later with overlay permission granted go on; below Q the else branch
            // always runs, e.g. on SDK 28 playLockOn is reset to false even if drawing over other
            // apps is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Settings.canDrawOverlays(this)) {
                showLoadingDialog()
                NXPRockUtil.checkBeforeStartPlayLock2(applicationContext)
            } else {
                // Reverts the earlier set of playLockOn, so the switch redrawn in onResume shows
                // off.
                pref.playLockOn = false
                Toast.makeText(this, R.string.draw_overlay_not_set_toast_msg, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        // One receiver handles all three actions; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering them to it.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE")
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE")
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS")

        ContextCompat.registerReceiver(
            this,
            mBroadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        mBinding.apply {
            commonHeaderview.setText(getString(R.string.lockscreen_font_setting))

            // Initial state is drawn from the stored preferences before any listener is attached.
            setupLockScreenLayout()
            setupLockScreenVibrateSwitch()

            if (pref.nexonLv1GothicFontOn) {
                btnLv1FontSwitch.setBackgroundResource(R.drawable.toggle_on)
            } else {
                btnLv1FontSwitch.setBackgroundResource(R.drawable.toggle_off)
            }

            btnLockScreenSwitch.setOnClickListener {
                showLoadingDialog()
                // The preference is flipped before the start or stop call, so a redraw triggered
                // by the completion broadcast already sees the new value.
                if (pref.playLockOn) {
                    pref.playLockOn = false
                    NXPRockUtil.stopPlayLock2(this@NXPSettingLockScreenActivity)
                } else {
                    pref.playLockOn = true
                    NXPRockUtil.checkBeforeStartPlayLock2(this@NXPSettingLockScreenActivity)
                }
            }

            btnLockScreenVibrateSwitch.setOnClickListener {
                // A missing key counts as on, matching the default in
                // setupLockScreenVibrateSwitch; if pref.pref is null, null != false still takes
                // this branch, the image turns off and nothing is stored.
                if (pref.pref?.getBoolean("PlayLockVibrateOn", true) != false) {
                    pref.pref?.edit()?.putBoolean("PlayLockVibrateOn", false)?.apply()
                    btnLockScreenVibrateSwitch.setBackgroundResource(R.drawable.toggle_off)
                } else {
                    pref.pref?.edit()?.putBoolean("PlayLockVibrateOn", true)?.apply()
                    btnLockScreenVibrateSwitch.setBackgroundResource(R.drawable.toggle_on)
                }
            }

            pushPermissionLayout.setOnClickListener {
                // Below Android 13 POST_NOTIFICATIONS is not a runtime permission, so a tap does
                // nothing there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                        this@NXPSettingLockScreenActivity,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        RESULT_ACCESS_PUSH
                    )
                }
            }

            // The image is chosen from the value before it is inverted, e.g. a stored true shows
            // toggle_off and then stores false.
            btnLv1FontSwitch.setOnClickListener {
                if (pref.nexonLv1GothicFontOn) {
                    btnLv1FontSwitch.setBackgroundResource(R.drawable.toggle_off)
                } else {
                    btnLv1FontSwitch.setBackgroundResource(R.drawable.toggle_on)
                }
                pref.nexonLv1GothicFontOn = !pref.nexonLv1GothicFontOn
            }
        }

        PlayLog(this).SendA2SViewLog("Setting", null, null)
    }

    override fun onDestroy() {
        if (mBroadcastReceiver != null) {
            // Pairs with the registration in onCreate so the receiver does not outlive the
            // activity.
            unregisterReceiver(mBroadcastReceiver)
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RESULT_ACCESS_PUSH) {
            // An empty result array, as when the request is interrupted, is handled the same as a
            // denial.
            if (grantResults.isEmpty() ||
                grantResults[0] != PackageManager.PERMISSION_GRANTED
            ) {
                // When the system will no longer show its own prompt, which is when the rationale
                // check returns false after a denial, a dialog leading to the app settings is
                // offered instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this@NXPSettingLockScreenActivity,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    try {
                        NXPPushSettingAlertDialog(this).apply {
                            positiveButton.setText(R.string.permission_setting)
                            positiveListener = DialogInterface.OnClickListener { _, _ ->
                                startAppSetting()
                                dismiss()
                            }
                            negativeButton.setText(R.string.permission_setting_next)
                            negativeListener = DialogInterface.OnClickListener { _, _ -> dismiss() }
                            show()
                        }
                        // Returning here skips the catch; any exception while building or showing
                        // the dialog is only printed.
                        return
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onResume() {
        // Redrawn before super, so the visibility of the notification row follows any change made
        // in system settings while the screen was away.
        setupLockScreenLayout()
        super.onResume()
    }

    fun setupLockScreenLayout() {
        mBinding.apply {
            // The notification-permission row and its divider appear only when the lock screen is
            // on, the device is O or later and notifications are disabled; in every other case
            // both are hidden.
            if (pref.playLockOn) {
                btnLockScreenSwitch.setBackgroundResource(R.drawable.toggle_on)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !NotificationManagerCompat.from(this@NXPSettingLockScreenActivity)
                        .areNotificationsEnabled()
                ) {
                    pushPermissionLayout.visibility = View.VISIBLE
                    pushPermissionLayoutLine.visibility = View.VISIBLE
                } else {
                    pushPermissionLayout.visibility = View.GONE
                    pushPermissionLayoutLine.visibility = View.GONE
                }
            } else {
                btnLockScreenSwitch.setBackgroundResource(R.drawable.toggle_off)
                pushPermissionLayout.visibility = View.GONE
                pushPermissionLayoutLine.visibility = View.GONE
            }
        }
    }

    fun setupLockScreenVibrateSwitch() {
        mBinding.apply {
            // The vibration toggle is hidden while the lock screen is off; otherwise its image
            // follows the stored flag, which defaults to on.
            if (pref.playLockOn) {
                btnLockScreenVibrateSwitch.visibility = View.VISIBLE
                if (pref.pref.getBoolean(
                        "PlayLockVibrateOn",
                        true
                    )
                ) btnLockScreenVibrateSwitch.setBackgroundResource(R.drawable.toggle_on)
                else btnLockScreenVibrateSwitch.setBackgroundResource(R.drawable.toggle_off)
            } else {
                btnLockScreenVibrateSwitch.visibility = View.GONE
            }
        }
    }
}
