/*
 * Runs a screen for the daily attendance check and for native and feed ad rewards, driven by the
 * server's attendance info. onCreate calls initViews and then initProcess, which fetches the
 * counts, repaints the daily button through updateButtonsState and decides how the Zenvitec box
 * looks. When native ads are available, the box path goes checkZenvitecADID, initZenvitec,
 * loginZenvitec, loadNativeAd and then populateAd, and a rewarded native ad is reported back
 * through requestAttendanceZenvitec. A tap on the daily button passes an ad-ID consent check, then
 * doDailyApply and requestAttendance, and a success runs initProcess again. The counts and the
 * finished flag from the last response are shared state, read by updateButtonsState and by the
 * feed click handler.
 */
package com.callalin.nxplay.supersonic

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHub
import com.zenvitec.buzzbenefit.buzznative.BuzzMediaView
import com.zenvitec.buzzbenefit.buzznative.BuzzNative
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAd
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdEventsListener
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdView
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeViewBinder
import com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult
import com.zenvitec.sdk.ZenvitecSdk
import com.zenvitec.sdk.ZenvitecSdkLoginListener
import com.zenvitec.sdk.ZenvitecSdkUser
import com.callalin.nxplay.NXPActivity
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.custom.NXPAlertDialog
import com.callalin.nxplay.custom.NXPCommonHeaderView
import com.callalin.nxplay.custom.NXPSwipeRefreshLayout
import com.callalin.nxplay.custom.NXPTextView
import com.callalin.nxplay.entity.NXPAPIVoid
import com.callalin.nxplay.entity.NXPAttendanceInfo
import com.callalin.nxplay.entity.NXPReqeustAttendance
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.pointcharge.NXPAdIDOptOutConfirmDialog
import com.callalin.nxplay.util.AdvertisingIDLoader
import com.callalin.nxplay.util.NXPUtil

/**
 * Screen state lives in the fields below, and server callbacks, SDK callbacks and dialog listeners
 * all write back into them.
 */
class NXPEarnDailyActivity : NXPActivity() {
    private var layout_description: View? = null
    private var text_description: NXPTextView? = null
    private var layout_daily_ad_button: TextView? = null
    private var zenvitecLayout: View? = null
    private var nativeADEmptyLayout: View? = null
    private var mAdIDOptOutDlg: NXPAdIDOptOutConfirmDialog? = null
    private var mAdIDConfirmSupersonicDlg: NXPAdIDConfirmSupersonicDialog? = null
    private var morePointBtn: TextView? = null
    /**
     * Attendance type codes sent as "attendanceType": 1 from the daily button in doDailyApply, and
     * 4 from a successful native-ad reward in nativeAdEventListener.
     */
    private val ATTENDANCETYPE_DAILYAD = 1
    private val ATTENDANCETYPE_NATIVE = 4

    private var mSwipeRefreshLayout: NXPSwipeRefreshLayout? = null
    /**
     * initProcess resets this to empty, and each requestAttendance response overwrites it with the
     * response's token, whether or not the request succeeded.
     */
    private var mTokenKey: String? = null
    private var mAdLoadingDialog: SupersonicLoadingDialog? = null
    /**
     * Set true in onCreate only after the finish check passes. Together with mIsFirst it gates the
     * button repaint in onPause and onResume.
     */
    private var mIsVersionCheck: Boolean = false
    private var mNXPCommonHeaderView: NXPCommonHeaderView? = null

    /**
     * Stays true until the first successful attendance response. Until then onResume does not call
     * updateButtonsState, so the -1 defaults, which would enable the button, are never painted.
     */
    private var mIsFirst = true
    private var mIsDailyCheckFinished = false

    /**
     * The value -1 means not loaded yet. initProcess resets only mDailyCheckCount, so the native
     * and feed counts keep their previous values until a new response arrives.
     */
    private var mDailyCheckCount = -1
    private var mNativeADCount = -1
    private var mFeedADCount = -1

    /**
     * Read once from the intent in onCreate. populateAd clears it after one automatic click, so a
     * pull-to-refresh does not open the feed again.
     */
    private var isLaunchZenvitecFeed = false
    private var nativeAdView: BuzzNativeAdView? = null
    private var customCtaLayout: CustomCtaView? = null

    /**
     * Each confirm listener records consent, sends the ad ID and then resumes the flow that opened
     * the dialog: here doDailyApply, then initZenvitec, then loginZenvitec(false) for the feed.
     * All three dismiss the dialog stored by showADIDDialog, so that field must be set first.
     */
    private val adIDConfirmDailyApplyClickListener = View.OnClickListener {
        Toast.makeText(this, R.string.playlock_ad_id_agree, Toast.LENGTH_SHORT).show()
        mAdIDConfirmSupersonicDlg!!.dismiss()
        pref.setIsAgreeAdID(true)
        sendGoogleAdvertisingID()
        doDailyApply()
    }

    private val adIDConfirmZenvitecClickListener = View.OnClickListener {
        Toast.makeText(this, R.string.playlock_ad_id_agree, Toast.LENGTH_SHORT).show()
        mAdIDConfirmSupersonicDlg!!.dismiss()
        pref.setIsAgreeAdID(true)
        sendGoogleAdvertisingID()
        initZenvitec()
    }

    private val adIDConfirmFeedZenvitecClickListener = View.OnClickListener {
        Toast.makeText(this, R.string.playlock_ad_id_agree, Toast.LENGTH_SHORT).show()
        mAdIDConfirmSupersonicDlg!!.dismiss()
        pref.setIsAgreeAdID(true)
        sendGoogleAdvertisingID()
        loginZenvitec(false)
    }

    /**
     * Cancel only dismisses the dialog and the pending action is dropped. On the Zenvitec path the
     * box stays GONE, because checkZenvitecADID hid it before showing the dialog.
     */
    private val adIDCancelClickListener = View.OnClickListener {
        mAdIDConfirmSupersonicDlg!!.dismiss()
    }

    /**
     * Takes a View so it can serve as a click handler. The ad-ID value itself is ignored: limited
     * tracking shows the opt-out dialog and stops, a source other than Google Play asks for
     * consent and continues into doDailyApply on confirm, and otherwise the apply is sent
     * directly.
     */
    fun OnClickDailyApply(v: View) {
        PlayLog(this).SendA2SClickLog("Supersonic", "BonusCharge_DailyCheck", null)

        val adIDLoader = AdvertisingIDLoader()
        adIDLoader.getAdvertisingID(this.applicationContext) { _, isLimitAdTrackingEnabled, isGooglePlay ->
            if (isLimitAdTrackingEnabled) {
                showADIDOptOutDialog()
            } else if (!isGooglePlay){
                showADIDDialog(adIDCancelClickListener, adIDConfirmDailyApplyClickListener)
            } else {
                doDailyApply()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supersonic)

        // Checked right after setContentView. The early return skips initViews and initProcess, so
        // no request is made for an activity that is closing.
        if (intent != null && intent.getBooleanExtra("isFinishActivity", false)) {
            finish()
            return
        }
        isLaunchZenvitecFeed = intent.getBooleanExtra("isLaunchZenvitecFeed", false)

        // Set before initProcess starts, so once the first response clears mIsFirst, the lifecycle
        // repaints take effect.
        mIsVersionCheck = true
        initViews()
        initProcess()

        PlayLog(this).SendA2SViewLog("Supersonic", null, null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * onPause and onResume both repaint the button from the last loaded state. After returning
     * from an ad or dialog, the button then shows the current counts again.
     */
    override fun onPause() {
        super.onPause()
        if (mIsVersionCheck) {
            if (!mIsFirst) {
                updateButtonsState()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsVersionCheck) {
            if (!mIsFirst) {
                updateButtonsState()
            }
        }
    }

    /**
     * Views are looked up once here, and later code dereferences most of them with !!, so the
     * layout must contain each id. customCtaLayout is searched inside nativeAdView and stays null
     * when that view is absent.
     */
    private fun initViews() {
        mNXPCommonHeaderView = findViewById(R.id.common_headerview) as NXPCommonHeaderView?
        if (mNXPCommonHeaderView != null) {
            mNXPCommonHeaderView!!.setText(getString(R.string.interstitial_pointcharge_list_bonus_group_title))
        }

        zenvitecLayout = findViewById(R.id.layout_zenvitec_box)
        nativeAdView = findViewById(R.id.native_ad_view) as BuzzNativeAdView?
        nativeADEmptyLayout = findViewById(R.id.nativeADEmptyLayout)
        customCtaLayout =
            nativeAdView?.findViewById<CustomCtaView>(R.id.custom_cta_layout)
        morePointBtn = findViewById<TextView>(R.id.more_point_btn)

        layout_description = findViewById(R.id.layout_description)
        text_description = findViewById(R.id.text_description) as NXPTextView?
        layout_daily_ad_button = findViewById(R.id.layout_daily_ad_button) as TextView?

        mAdLoadingDialog = SupersonicLoadingDialog.getDialog(this, false)
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as NXPSwipeRefreshLayout?
        if (mSwipeRefreshLayout != null) {
            // Pull-to-refresh reruns the full load, which resets the daily state and re-decides
            // the Zenvitec box.
            mSwipeRefreshLayout!!.setOnRefreshListener { initProcess() }
        }
    }

    /**
     * Shows a non-cancelable alert whose only button dismisses it. Any exception while building or
     * showing the alert is printed and swallowed, so a failed alert does not end the screen.
     */
    private fun showZenvitecErrorAlert() {
        try {
            val alertDlg = NXPAlertDialog(this)
            alertDlg.setMessage(resources.getString(R.string.zenvitec_err_msg))
            alertDlg.setCancelable(false)
            alertDlg.setConfirmButton(resources.getString(R.string.confirm_btn)) { v, which ->
                alertDlg.dismiss()
            }
            alertDlg.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The isShowing guards make repeated show and dismiss calls no-ops, and initProcess and both
     * requestAttendance callbacks depend on this when they dismiss unconditionally.
     */
    private fun showADLoadingDialog() {
        if (mAdLoadingDialog != null) {
            if (!mAdLoadingDialog!!.isShowing()) {
                try {
                    mAdLoadingDialog!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    private fun dismissADLoadingDialog() {
        if (mAdLoadingDialog != null) {
            if (mAdLoadingDialog!!.isShowing()) {
                try {
                    mAdLoadingDialog!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The button is disabled first, so a second tap cannot send a duplicate request while one is
     * in flight. It is re-enabled only through initProcess and updateButtonsState. On a failed
     * request the listener is not called, and the error alert decides whether the screen reloads
     * or finishes.
     */
    private fun doDailyApply() {
        layout_daily_ad_button!!.setEnabled(false)
        showADLoadingDialog()
        requestAttendance(ATTENDANCETYPE_DAILYAD, object :
            earnDailyRequestCompleteListener {
            override fun onComplete() {
                dismissADLoadingDialog()
                initProcess()
            }
        })
    }

    private fun initZenvitec() {

        // A missing isUnderAge pref defaults to 1, which hides the box. Only an explicit 0 logs in
        // to Zenvitec.
        if (pref.pref.getInt("isUnderAge", 1) == 0) {
            loginZenvitec()
        } else {
            zenvitecLayout!!.visibility=View.GONE
        }
    }

    /**
     * With isNativeAd true, a successful login loads the native ad. The feed consent path passes
     * false to open the feed instead. A sexCode of 2 gives FEMALE, and any other value, including
     * a missing one, gives MALE. A missing encID is sent as "" and a missing birthYear as 0. Every
     * login failure type shows the same alert.
     */
    private fun loginZenvitec(isNativeAd: Boolean = true) {

        var gender = ZenvitecSdkUser.Gender.MALE

        if (pref.pref.getInt("sexCode", 0) == 1) {
            gender = ZenvitecSdkUser.Gender.MALE
        } else if (pref.pref.getInt("sexCode", 0) == 2) {
            gender = ZenvitecSdkUser.Gender.FEMALE
        }

        ZenvitecSdk.login(
            ZenvitecSdkUser(
                pref.pref.getString("encID", ""),
                gender,
                pref.pref.getInt("birthYear", 0)
            ),
            object : ZenvitecSdkLoginListener {
                override fun onSuccess() {
                    if (isNativeAd) {
                        loadNativeAd()
                    } else {
                        showFeedActivity()
                    }
                }

                override fun onFailure(errorType: ZenvitecSdkLoginListener.ErrorType) {
                    showZenvitecErrorAlert()
                }
            }
        )

    }

    private fun checkZenvitecADID() {
        val adIDLoader = AdvertisingIDLoader()
        adIDLoader.getAdvertisingID(this.applicationContext) { _, isLimitAdTrackingEnabled, isGooglePlay ->
            if (isLimitAdTrackingEnabled) { // 광고식별자 제한일 경우
                // The box stays hidden until consent resolves. Only the Play path shows it and
                // continues to initZenvitec.
                zenvitecLayout!!.visibility = View.GONE
                showADIDOptOutDialog()
            } else if (!isGooglePlay) {
                zenvitecLayout!!.visibility = View.GONE
                showADIDDialog(adIDCancelClickListener, adIDConfirmZenvitecClickListener)
            } else {
                zenvitecLayout!!.visibility = View.VISIBLE
                initZenvitec()
            }
        }
    }

    /**
     * Resets the daily state and shows a loading label on the button before the request. It also
     * dismisses the ad loading dialog, which may still be open from doDailyApply.
     */
    private fun initProcess() {
        mDailyCheckCount = -1
        mIsDailyCheckFinished = false
        mTokenKey = ""
        layout_daily_ad_button!!.setBackgroundColor(Color.parseColor("#ffffff"))
        layout_daily_ad_button!!.setText(getString(R.string.interstitial_loading_text))
        layout_daily_ad_button!!.setTextColor(Color.parseColor("#17191d"))

        showLoadingDialog()
        dismissADLoadingDialog()

        val api = NXRetrofitAPI(this, NXPAttendanceInfo::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
        api.request("/playlock/getAttendanceInfo.nx", null, object : NXRetrofitAPI.NXAPIListener<NXPAttendanceInfo> {
            override fun onComplete(resultSet: NXPAttendanceInfo) {

                // The service-off pref is rewritten on every response: true only for 100001, and
                // false for every other value, including a success.
                if (resultSet.returnValue == 100001) {
                    pref.setPref("isAttendanceServiceOff",true)
                } else {
                    pref.setPref("isAttendanceServiceOff",false)
                }

                if (resultSet.returnValue == 1) {
                    // Trimming every character up to a space removes leading and trailing spaces
                    // and control characters. A description that is empty after trimming hides the
                    // description block.
                    val tmpStr = resultSet.description.trim { it <= ' ' }

                    mDailyCheckCount = resultSet.dailyCheckCount
                    mIsDailyCheckFinished = resultSet.dailyCheckFinished
                    mNativeADCount = resultSet.nativeCount
                    mFeedADCount = resultSet.feedCount

                    if (TextUtils.isEmpty(tmpStr)) {
                        layout_description!!.visibility = View.GONE
                    } else {
                        text_description!!.setTextWithInAppLink(tmpStr)
                        layout_description!!.visibility = View.VISIBLE
                    }

                    // The button is painted from the new counts before mIsFirst is cleared, so
                    // from here on the lifecycle repaints use loaded values.
                    updateButtonsState()
                    dismissLoadingDialog()
                    mSwipeRefreshLayout!!.isRefreshing = false

                    mIsFirst = false

                    // encID is stored here because loginZenvitec reads it from prefs. This line
                    // runs before checkZenvitecADID can lead to a login.
                    pref.setPref("encID", resultSet.encID)

                    // Both counts start at -1, so a missing count also counts as none. With no
                    // native and no feed ads the box is hidden. With feed ads only, the box shows
                    // the empty native layout. Otherwise ad-ID consent is checked before the
                    // Zenvitec login.
                    if (mNativeADCount < 1 && mFeedADCount < 1) {
                        zenvitecLayout!!.visibility = View.GONE
                    } else if (mNativeADCount < 1) {
                        zenvitecLayout!!.visibility = View.VISIBLE
                        nativeADEmptyLayout!!.visibility = View.VISIBLE
                        nativeAdView?.setVisibility(View.GONE)
                        // With feed ads only, no native ad is loaded. populateAd(null) still
                        // installs the more-point click handler and returns before any ad binding.
                        populateAd(null)
                    } else {
                        nativeADEmptyLayout!!.visibility = View.GONE
                        checkZenvitecADID()
                    }

                } else {
                    dismissLoadingDialog()
                    mSwipeRefreshLayout!!.isRefreshing = false
                    // Any return value other than 1 goes to showAlertDialogByReturnValue, whose
                    // button either reruns this load or finishes the activity. The Zenvitec box is
                    // left as it was.
                    showAlertDialogByReturnValue(resultSet.returnValue, resultSet.getServiceOffMessage())
                }
            }

            // A transport or decoding error shows the shared error alert. The counts stay at their
            // reset or previous values, and mIsFirst is not cleared.
            override fun onError(code: Int, errmsg: String, resultSet: NXPAttendanceInfo?, ex: Exception) {
                dismissLoadingDialog()
                mSwipeRefreshLayout!!.isRefreshing = false
                showErrorAlertMessage(code, errmsg, null , true)
            }
        })
    }

    /**
     * Paints three states with the same background: finished shows the end text and disables the
     * button, a count of 0 shows the complete text and disables it, and any other count enables
     * it. For example, a count of 3 with finished false, or the unloaded -1, both enable the
     * button.
     */
    private fun updateButtonsState() {
        if (mIsDailyCheckFinished) {
            layout_daily_ad_button!!.setEnabled(false)
            layout_daily_ad_button!!.setBackgroundResource(R.drawable.interstitial_dailyad_selector)
            layout_daily_ad_button!!.setTextColor(Color.parseColor("#ffffff"))
            layout_daily_ad_button!!.setText(getString(R.string.daily_ad_end))
        } else {
            if (mDailyCheckCount == 0) {
                layout_daily_ad_button!!.setEnabled(false)
                layout_daily_ad_button!!.setBackgroundResource(R.drawable.interstitial_dailyad_selector)
                layout_daily_ad_button!!.setTextColor(Color.parseColor("#ffffff"))
                layout_daily_ad_button!!.setText(getString(R.string.daily_ad_complete))
            } else {
                layout_daily_ad_button!!.setEnabled(true)
                layout_daily_ad_button!!.setBackgroundResource(R.drawable.interstitial_dailyad_selector)
                layout_daily_ad_button!!.setTextColor(Color.parseColor("#ffffff"))
                layout_daily_ad_button!!.setText(getString(R.string.interstitial_daily_apply))
            }
        }
    }

    /**
     * Sends the attendance type together with the stored ad ID. The listener runs only when the
     * return value is 1. Any other value shows an alert instead, so the caller's button stays
     * disabled until that alert's action runs.
     */
    private fun requestAttendance(attendancetype: Int, completeListener: earnDailyRequestCompleteListener?) {
        val map = HashMap<String, Any>()
        map["attendanceType"] = attendancetype
        map["adID"] = pref.adID
        val api = NXRetrofitAPI(this, NXPReqeustAttendance::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
        api.request("/playlock/requestAttendance.nx", map, object : NXRetrofitAPI.NXAPIListener<NXPReqeustAttendance> {
            override fun onComplete(resultSet: NXPReqeustAttendance) {
                dismissADLoadingDialog()
                // The ATL migration runs on every completed response from a member at ATL version
                // 1, before the return value is checked.
                if (pref.getMemberATLVersion() == 1) {
                    NXPUtil.migrateToAtl2(this@NXPEarnDailyActivity, null, null)
                }

                val returnValue = resultSet.getReturnValue()
                mTokenKey = resultSet.getTokenKey()

                if (returnValue == 1) {
                    if (completeListener != null) {
                        completeListener!!.onComplete()
                    }
                } else {
                    showAlertDialogByReturnValue(returnValue, resultSet.getServiceOffMessage())
                }
            }

            override fun onError(code: Int, errmsg: String, resultSet: NXPReqeustAttendance?, ex: Exception) {
                dismissADLoadingDialog()
                // Error code -34 opens the ATL2 auth dialog with the response's encrypted token in
                // place of the generic error alert. resultSet may be null, and then null is passed
                // on.
                if (code == -34) {
                    NXPUtil.showAtl2AuthDialog(this@NXPEarnDailyActivity, resultSet?.getEncryptToken())
                    return
                }
                showErrorAlertMessage(code, errmsg, null , true)
            }
        })
    }

    /**
     * Reports a native-ad reward with the campaign ID and reward amount. The native listener
     * passes campaign 0 and the ad's reward. A success shows nothing and does not reload, and a
     * null response is ignored.
     */
    private fun requestAttendanceZenvitec(attendancetype: Int, campaignID: Int, reward: Int) {
        val map = HashMap<String, Any>()
        map["attendanceType"] = attendancetype
        map["adID"] = pref.adID
        map["campaignID"] = campaignID
        map["rewardValue"] = reward

        val api = NXRetrofitAPI(this, NXPReqeustAttendance::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
        api.request("/playlock/requestAttendance.nx", map, object : NXRetrofitAPI.NXAPIListener<NXPReqeustAttendance> {
            override fun onComplete(resultSet: NXPReqeustAttendance?) {
                if (pref.getMemberATLVersion() == 1) {
                    NXPUtil.migrateToAtl2(this@NXPEarnDailyActivity, null, null)
                }

                resultSet?.let {
                    if (it.getReturnValue() != 1) {
                        showAlertDialogByReturnValue(it.getReturnValue(), it.getServiceOffMessage())
                    }
                }
            }

            override fun onError(code: Int, errmsg: String, resultSet: NXPReqeustAttendance?, ex: Exception) {
                if (code == -34) {
                    NXPUtil.showAtl2AuthDialog(this@NXPEarnDailyActivity, resultSet?.getEncryptToken())
                    return
                }
                showErrorAlertMessage(code, errmsg, null , true)
            }
        })
    }

    /**
     * Wrapped in runOnUiThread because it is reached from network callbacks. 100001 and 100016
     * keep the server's message, 100010 and 100011 use their own strings, 100002 and 100012 to
     * 100015 add the code to a generic line, and any other value uses the default message. For
     * example, 100013 becomes the generic line followed by "(code:100013)".
     */
    private fun showAlertDialogByReturnValue(returnValue: Int, backOfficeMsg: String) {
        runOnUiThread {
            var strMsg = backOfficeMsg
            val defaultMsg = getString(R.string.interstitial_error_msg)
            if (returnValue == 100001) {
                // Keep the back-office message.
            } else if (returnValue == 100002) {
                // trimIndent drops the blank first and last lines and removes the shared
                // five-space indent, so the message is exactly two lines.
                strMsg = ("\n     " + getString(R.string.interstitial_error_msg_1) + "\n     (code:" + returnValue + ")\n     ").trimIndent()
            } else if (returnValue == 100010) {
                strMsg = getString(R.string.interstitial_error_msg_100010)
            } else if (returnValue == 100011) {
                strMsg = getString(R.string.interstitial_error_msg_100011)
            } else if (returnValue == 100012 || returnValue == 100013 || returnValue == 100014 || returnValue == 100015) {
                strMsg = ("\n     " + getString(R.string.interstitial_error_msg_1) + "\n     (code:" + returnValue + ")\n     ").trimIndent()
            } else if (returnValue == 100016) {
                // Keep the back-office message.
            } else {
                strMsg = defaultMsg
            }

            try {
                val builder = NXPAlertDialog(this)
                builder.setMessage(strMsg)
                builder.setCancelable(false)
                builder.setConfirmButton(getString(R.string.confirm_btn)) { v, which ->
                    builder.dismiss()
                    // Only 100002 and 100010 to 100015 reload the screen. Every other value,
                    // including 100001 and 100016, finishes the activity.
                    if (returnValue == 100002 || returnValue == 100010 || returnValue == 100011 || returnValue == 100012 || returnValue == 100013 || returnValue == 100014 || returnValue == 100015) {
                        initProcess()
                    } else {
                        finish()
                    }
                }
                builder.show()
            } catch (e: Exception) {
                e.printStackTrace()
                // If the alert cannot be shown, the activity finishes, so the user is not left on
                // a screen that still shows the loading state.
                finish()
            }
        }
    }

    /**
     * Each call creates a new dialog and overwrites the field, and the listeners always dismiss
     * the most recent one.
     */
    private fun showADIDDialog(leftListener: View.OnClickListener, rightListener: View.OnClickListener) {
        mAdIDConfirmSupersonicDlg = NXPAdIDConfirmSupersonicDialog(this, leftListener, rightListener)
        mAdIDConfirmSupersonicDlg!!.setCancelable(false)
        mAdIDConfirmSupersonicDlg!!.show()
    }

    /**
     * The opt-out dialog gets no continuation listener, so the flow that opened it does not
     * resume.
     */
    private fun showADIDOptOutDialog() {
        mAdIDOptOutDlg = NXPAdIDOptOutConfirmDialog(this)
        mAdIDOptOutDlg!!.setCancelable(false)
        mAdIDOptOutDlg!!.show()
    }

    /**
     * Sends the stored ad ID along with "Y" or "N" from the stored limit-tracking flag, and
     * records in prefs whether the request succeeded. Callers do not wait for the result before
     * they continue.
     */
    private fun sendGoogleAdvertisingID() {
        val map = HashMap<String, Any>()
        map["googleAdID"] = pref.adID
        if (pref.isLAT) {
            map["isClearInterestADCheck"] = "Y"
        } else {
            map["isClearInterestADCheck"] = "N"
        }

        val api = NXRetrofitAPI(this, NXPAPIVoid::class.java, NXRetrofitAPI.CRYPTTYPE.UDID)
        api.request("/svc/sendGoogleAdvertisingID.nx", map, object : NXRetrofitAPI.NXAPIListener<NXPAPIVoid> {
            override fun onComplete(resultSet: NXPAPIVoid) {
                pref.setIsSuccessSendGoogleID(true)
            }

            override fun onError(code: Int, errmsg: String, resultSet: NXPAPIVoid, ex: Exception) {
                pref.setIsSuccessSendGoogleID(false)
            }
        })
    }

    /**
     * Logs a feed view and opens the benefit hub. loginZenvitec(false) and the more-point click
     * handler call this directly.
     */
    fun showFeedActivity() {
        PlayLog(this).SendA2SViewLog("ZenvitecFeed", null, null)
        BuzzBenefitHub.show(this)
    }

    /**
     * Only onRewarded and onClicked act. The request, participation and impression events are
     * received and ignored.
     */
    private val nativeAdEventListener = object : BuzzNativeAdEventsListener {
        override fun onRewardRequested(nativeAd: BuzzNativeAd) {

        }

        // Only SUCCESS reports the reward to the server as attendance type 4. Already
        // participated, missing reward and any other result show a matching toast and send
        // nothing.
        override fun onRewarded(nativeAd: BuzzNativeAd, buzzRewardResult: BuzzRewardResult) {
            if (buzzRewardResult == BuzzRewardResult.SUCCESS) {
                // 성공
                requestAttendanceZenvitec(ATTENDANCETYPE_NATIVE,0,nativeAd.reward)
            } else if (buzzRewardResult == BuzzRewardResult.ALREADY_PARTICIPATED) {
                // 이미 보상 완료된 캠페인
                Toast.makeText(this@NXPEarnDailyActivity, getString(R.string.zenvitec_ad_already_participated), Toast.LENGTH_SHORT).show()
            } else if (buzzRewardResult == BuzzRewardResult.MISSING_REWARD) {
                // 보상이 누락된 캠페인
                Toast.makeText(this@NXPEarnDailyActivity, getString(R.string.zenvitec_ad_missing_reward), Toast.LENGTH_SHORT).show()
            } else {
                // 기타 에러
                Toast.makeText(this@NXPEarnDailyActivity, getString(R.string.zenvitec_ad_error), Toast.LENGTH_SHORT).show()
            }
        }

        override fun onParticipated(nativeAd: BuzzNativeAd) {

        }

        override fun onImpressed(nativeAd: BuzzNativeAd) {

        }

        override fun onClicked(nativeAd: BuzzNativeAd) {
            val logData = HashMap<String, String>()
            // The reward is logged as a string under PointAmount.
            logData.put("PointAmount",""+nativeAd.reward)
            PlayLog(this@NXPEarnDailyActivity).SendA2SClickLog("Supersonic", "BonusCharge_NativeAD", logData)


        }
    }


    /**
     * Shows the box and enables the CTA before loading. On success the ad view is shown and the
     * native ad is bound. On error the empty layout is shown, the more-point label changes, and
     * null is passed, so the click handler is installed either way.
     */
    internal fun loadNativeAd() {
        zenvitecLayout!!.setVisibility(View.VISIBLE)
        customCtaLayout!!.setEnabled(true)

        val bn = BuzzNative("YOUR_ZENVITEC_UNIT_ID")
        bn.load(
            // Pass onAdLoaded callback
            { buzzNativeAd ->
                nativeAdView?.setVisibility(View.VISIBLE)
                nativeADEmptyLayout!!.setVisibility(View.GONE)
                morePointBtn!!.setText(getString(R.string.more_point_text))
                populateAd(bn)
            },

            // Pass onError callback
            { adError ->
                nativeAdView?.setVisibility(View.GONE)
                nativeADEmptyLayout!!.setVisibility(View.VISIBLE)
                morePointBtn!!.setText(getString(R.string.other_ad_point_text))
                populateAd(null)
            }

        )
    }

    private fun populateAd(nativeAd: BuzzNative?) {
        // Each call installs a new click listener on the same view, replacing the previous one, so
        // repeated loads do not stack handlers.
        findViewById<View>(R.id.more_point_layout).setOnClickListener {

            PlayLog(this).SendA2SClickLog("Supersonic", "BonusCharge_FeedAD", null)

            // The feed opens only when the last attendance response reported at least one feed ad.
            // Otherwise the Zenvitec error alert is shown.
            if (mFeedADCount > 0){
                val adIDLoader = AdvertisingIDLoader()
                // Same consent ladder as the daily button, except that confirming continues into
                // loginZenvitec(false), which opens the feed after logging in.
                adIDLoader.getAdvertisingID(this.applicationContext) { _, isLimitAdTrackingEnabled, isGooglePlay ->
                    if (isLimitAdTrackingEnabled) {
                        showADIDOptOutDialog()
                    } else if (!isGooglePlay){
                        showADIDDialog(adIDCancelClickListener, adIDConfirmFeedZenvitecClickListener)
                    } else {
                        showFeedActivity()
                    }
                }
            } else {
                showZenvitecErrorAlert()
            }
        }

        // The flag is cleared before the click, so the feed launch that onCreate requested happens
        // only once. performClick runs the handler above, so the feed-count and ad-ID checks still
        // apply.
        if(isLaunchZenvitecFeed) {
            isLaunchZenvitecFeed = false
            findViewById<View>(R.id.more_point_layout).performClick()
        }

        // Feed-only and load-error calls stop here, after the click handler is set.
        if (nativeAd == null) return
        val mediaView = nativeAdView?.findViewById<BuzzMediaView>(R.id.ad_media_view)
        val titleView = nativeAdView?.findViewById<TextView>(R.id.ad_title_text)
        val iconView = nativeAdView?.findViewById<ImageView>(R.id.ad_icon_image)
        val descriptionView = nativeAdView?.findViewById<TextView>(R.id.ad_description_text)

        // Every subview is dereferenced with !!, so the native ad layout must contain the media,
        // title, description and icon views and the custom CTA.
        BuzzNativeViewBinder.Builder()
            .buzzNativeAdView(nativeAdView!!)
            .buzzMediaView(mediaView!!)
            .titleTextView(titleView!!)
            .descriptionTextView(descriptionView!!)
            .iconImageView(iconView!!)
            .buzzCtaView(customCtaLayout!!)
            .build()
            .bind(nativeAd)

        // Attaches the listener after binding, so reward and click events from this ad reach
        // nativeAdEventListener.
        nativeAd.setAdEventsListener(nativeAdEventListener)



    }

}
