/*
 * Shows a list of toggle rows for ad push, night push, phone number collection, email collection
 * and, on Android 12 and later, exact alarm scheduling, and sends each toggle to the policy
 * manager. Loading runs in a fixed order: activityCreated fetches the push policies, then
 * displayedAdInformationPolicies fetches the policy list, builds NUIAdInformationItem rows into
 * adInformationItems and sortList orders them for the adapter. Taps come back through onClickItem,
 * which flips the row's isChecked first and then calls the handler for that row. Each handler
 * calls the server behind a progress dialog and, on failure, flips isChecked back and refreshes
 * the row. pushPolicies and the four NXPPolicy fields are filled while loading, then read and
 * updated by the handlers.
 */
package kr.co.callalin.toy.android.ui.baseplate

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.IdResources
import com.zenvitec.LayoutResources
import com.zenvitec.NuiSimpleRecyclerViewBinding
import com.zenvitec.StringResources
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.util.NXStringUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.NXPTelephonyUtil
import com.callalin.core_ktx.core.utils.NXPToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.callalin.android.sns.google.util.NXPGooglePlayGamesUtil
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager
import kr.co.callalin.mdev.android.util.NXTelephonyUtil
import kr.co.callalin.mdev.android.view.listener.NXClickListener
import kr.co.callalin.npaccount.NXToyLocaleManager
import kr.co.callalin.npaccount.auth.NXPAuthenticationEnvironment
import kr.co.callalin.npaccount.auth.result.NXToyEmailPolicyResult
import kr.co.callalin.npaccount.auth.result.NXToyGetPolicyListResult
import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberPolicyResult
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberResult
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy
import kr.co.callalin.npaccount.policy.NXPPolicyManager
import kr.co.callalin.npaccount.push.NXPPushMenuOption
import kr.co.callalin.npaccount.push.NXPPushPolicies
import kr.co.callalin.npaccount.services.NXPService
import kr.co.callalin.npaccount.terms.NXPTermsManager
import kr.co.callalin.toy.android.ui.NPDialogBase
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.NUIAdInformationListAdapter
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NUIAdInformationItem
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog
import kr.co.callalin.toy.listener.NPListener

/**
 * Implements the adapter's ItemClickListener, so every switch change in the list arrives at
 * onClickItem.
 */
class NUIAdInformationDialog : NPDialogBase(),
    NUIAdInformationListAdapter.ItemClickListener {

    companion object {
        const val TAG = "NXPAdInformationDialog"
        /**
         * Argument key that newInstance writes the NXPPushMenuOption under and createView reads it
         * back from.
         */
        const val KEY_OPTIONS = "nxp_push_option"

        @JvmField
        val REQUEST_CODE_GO_SETTING_BY_PLATE = 18347

        /**
         * Puts the default theme and the menu option into the arguments bundle. createView
         * dereferences arguments with !!, so the dialog must be built here.
         */
        fun newInstance(
            activity: Activity,
            option: NXPPushMenuOption
        ): NUIAdInformationDialog {
            return NUIAdInformationDialog().also {
                it.arguments = Bundle().apply {
                    putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity))
                    putParcelable(KEY_OPTIONS, option)
                }
            }
        }
    }

    private val localeManager: NXToyLocaleManager by lazy { NXToyLocaleManager.getInstance(applicationContext) }

    private val policyManager: NXPPolicyManager by lazy { NXPPolicyManager.getInstance() }

    private val termsManager: NXPTermsManager by lazy { NXPTermsManager.getInstance() }

    /**
     * Row data shared with the adapter: it is passed in at construction and assigned again in
     * sortList. Handlers find a row's position with indexOf on this list.
     */
    private val adInformationItems = arrayListOf<NUIAdInformationItem>()

    /**
     * Lazy so the adapter is built on first use in createView, with this dialog as its click
     * listener.
     */
    private val adInformationListAdapter: NUIAdInformationListAdapter by lazy {
        NUIAdInformationListAdapter(
            applicationContext,
            adInformationItems,
            this
        )
    }

    /**
     * Inflated from the activity on first access, which is createView, and reused by sortList.
     */
    private val binding: NuiSimpleRecyclerViewBinding by lazy {
        NuiSimpleRecyclerViewBinding.bind(View.inflate(activity, LayoutResources.nui_simple_recycler_view, null))
    }

    /**
     * Filled by activityCreated. The ad and night handlers change it in place and send the whole
     * object back through setPushPolicy.
     */
    private var pushPolicies: NXPPushPolicies? = null
    /**
     * Policies taken from the policy list by type. A field stays null when the list has no entry
     * of that type. Its status is rewritten after each successful toggle, so the next tap starts
     * from the current state.
     */
    private var adPushPolicy: NXPPolicy? = null
    private var phoneNumberPolicy: NXPPolicy? = null
    private var emailPolicy: NXPPolicy? = null
    private var nightPushPolicy: NXPPolicy? = null

    /**
     * Set in createView from the menu option, falling back to localized defaults. Rows built
     * before createView runs would show empty titles.
     */
    private var title = ""
    private var adPushTitle: String = ""
    private var nightPushTitle: String = ""
    private var phoneNumberCollectionTitle: String = ""
    private var emailCollectionTitle: String = ""

    /**
     * Told once when the dialog is closed through onBackPressed.
     */
    private var resultListener: NPListener? = null

    fun setResultListener(resultListener: NPListener?) {
        this.resultListener = resultListener
    }

    /**
     * Builds the rows from the policy list. For types 4 and 5 the checkbox follows pushPolicies,
     * not the server status: with adPolicy.isEnabled true the status becomes 1 and the row is
     * checked, while a null pushPolicies gives status 2 and an unchecked row. Types 1 and 2 keep
     * the server's status.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun displayedAdInformationPolicies() {
        // Nothing is requested when the dialog has no activity.
        val activityInner = activity
        if (activityInner == null) {
            ToyLog.d(Push.PUSH, "In displayedAdInformationPolicies, activity is null")
            return
        }
        showProgressDialog()
        policyManager.getPolicyListV2(activityInner.applicationContext) { result ->
            dismissProgressDialog()

            // Any failure closes the whole dialog once the alert is confirmed or cancelled,
            // because showAlertDialog falls back to the OK callback on cancel.
            if (result.errorCode != NXToyErrorCode.SUCCESS.code) {
                showAlertDialog(
                    result.errorText,
                    { onBackPressed() },
                    null
                )
                return@getPolicyListV2
            }

            // The cast assumes that a successful result from getPolicyListV2 is always an
            // NXToyGetPolicyListResult.
            val policyList = (result as NXToyGetPolicyListResult).result.policyList

            // Item view orders: 1 ad push, 2 night push, 3 phone number, 4 email, 5 exact alarm
            if (policyList.isNullOrEmpty()) {
                ToyLog.d(Push.PUSH, "policyList is empty.  policyList:$policyList")
                // With an empty or null list only the ad push row is added, and the adapter is
                // notified directly instead of through sortList.
                adInformationItems.add(
                    NUIAdInformationItem(
                        1,
                        adPushTitle,
                        "",
                        checkPolicyStatus(
                            (if (pushPolicies?.adPolicy?.isEnabled == true) 1 else 2)
                        )
                    )
                )
                adInformationListAdapter.notifyDataSetChanged()
                return@getPolicyListV2
            }

            // Policy types: 4 ad push, 5 night push, 1 phone number, 2 email
            policyList.forEach {
                // Entries whose type is not 1, 2, 4 or 5 add no row.
                val policyType = it.type
                val policyStatus = it.status
                when (policyType) {
                    4 -> {
                        adPushPolicy = it

                        // The derived status is written back into the policy, so
                        // adPushPolicy.status and the checkbox agree from now on.
                        val status =
                            if (pushPolicies?.adPolicy?.isEnabled == true) 1 else 2
                        it.status = status

                        adInformationItems.add(
                            NUIAdInformationItem(
                                1,
                                adPushTitle,
                                "",
                                checkPolicyStatus(adPushPolicy?.status ?: 2)
                            )
                        )
                    }

                    5 -> {
                        nightPushPolicy = it

                        val status =
                            if (pushPolicies?.nightPolicy?.isEnabled == true) 1 else 2
                        it.status = status

                        // nightPushPolicy was assigned from it just above, so the !! below cannot
                        // fail.
                        adInformationItems.add(
                            NUIAdInformationItem(
                                2,
                                nightPushTitle,
                                "",
                                checkPolicyStatus(nightPushPolicy!!.status)
                            )
                        )
                    }

                    // The phone row is added only here, so onClickSmsButton runs only when
                    // phoneNumberPolicy is set.
                    1 -> {
                        phoneNumberPolicy = it

                        adInformationItems.add(
                            NUIAdInformationItem(
                                3,
                                phoneNumberCollectionTitle,
                                "",
                                checkPolicyStatus(policyStatus)
                            )
                        )
                    }

                    // The email row is added only here, so onClickEmailButton can dereference
                    // emailPolicy once the delete branch is past.
                    2 -> {
                        emailPolicy = it

                        adInformationItems.add(
                            NUIAdInformationItem(
                                4,
                                emailCollectionTitle,
                                "",
                                checkPolicyStatus(policyStatus)
                            )
                        )
                    }

                    else -> {}
                }
            }

            // Adds a fallback ad push row when the list had no type 4, so the ad push row is shown
            // even then.
            if (adPushPolicy == null) {
                adInformationItems.add(
                    NUIAdInformationItem(
                        1,
                        adPushTitle,
                        "",
                        checkPolicyStatus(if (pushPolicies?.adPolicy?.isEnabled == true) 1 else 2)
                    )
                )
            }

            // Greys out the night row when ad push is explicitly off. A null adPolicy compares
            // unequal to false, so the row stays enabled in that case.
            if (pushPolicies?.adPolicy?.isEnabled == false) setEnabledNightPushPolicy(false)

            // canScheduleExactAlarms exists only from API 31. The row's checked state is the
            // current permission, and onResume refreshes it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager = activityInner.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                adInformationItems.add(NUIAdInformationItem(5, localeManager.getString(
                    StringResources.npres_exact_alarm_msg),
                    localeManager.getString(StringResources.npres_exact_alarm_permission_desc),
                    alarmManager.canScheduleExactAlarms())
                )
            }

            // Sorting by view order makes the display order independent of the order the server
            // returns policies in.
            sortList()
        }
    }

    /**
     * Looks up the localized template and fills it with an app name and today's date formatted
     * yyyy.MM.dd, in that argument order.
     */
    private fun makeFormattedMessage(stringResourcesId: Int): String {
        val message = localeManager.getString(stringResourcesId)
        val date = NXPDateUtil.getCurrentTimeFormat("yyyy.MM.dd")
        // One authentication environment uses a fixed literal name. All others use the configured
        // company name, with a localized default.
        var appName =
            if (NXPAuthenticationEnvironment.GAMANIA == NXPService.getInstance().authenticationEnvironment) {
                "Gamania"
            } else {
                NXPApplicationConfigManager.getInstance()
                    .getCompanyName(localeManager, StringResources.npres_default_company_name)
            }
        return NXStringUtil.formatString(message, appName, date)
    }

    /**
     * If the ad policy's terms are not yet agreed (status other than 1), marks them agreed in the
     * login terms list and submits that list. The listener is null, so the result of that submit
     * is not observed. The push setting is then toggled.
     */
    private fun onClickAdPushButton(item: NUIAdInformationItem) {
        if (adPushPolicy != null) {
            termsManager.let {
                val loginTermsList = it.getLoginTermsList()
                val policyStatus =
                    policyManager.getPolicyStatus(loginTermsList, adPushPolicy!!)

                if (policyStatus != 1) {
                    val newTermsList = it.changeTermsAgreementStatus(
                        loginTermsList,
                        adPushPolicy?.getTermsList()
                    )
                    it.agreeTermsWithoutUpdateToyToken(
                        newTermsList,
                        null
                    )
                }
            }
        }
        // Takes a snapshot of the current settings. The failure path restores it by parsing this
        // string with NXPJsonUtil, so this relies on NXPPushPolicies turning into JSON when
        // converted to a string.
        val prevPushPoliciesJsonStr = "$pushPolicies"
        // onClickItem has already flipped isChecked, so flipping it again puts the switch back
        // where it was.
        if (pushPolicies?.adPolicy == null) {
            ToyLog.d(Push.PUSH, "ad push Policy is null!!")
            adInformationListAdapter.notifyItemChanged(adInformationItems.indexOf(item),
                item.apply { isChecked = !isChecked })
            return
        }

        showProgressDialog()

        // Inverts the ad setting in place. A null isEnabled becomes false.
        pushPolicies?.setEnableAdPolicy(pushPolicies?.adPolicy?.isEnabled?.not() ?: false)

        policyManager.setPushPolicy(activity, pushPolicies) {
            dismissProgressDialog()

            ToyLog.d(Push.PUSH, "agree push result : $it")

            // On failure the snapshot is restored, an error alert is shown and the switch is
            // flipped back.
            if (it.errorCode != NXToyErrorCode.SUCCESS.code) {
                pushPolicies = NXPJsonUtil.fromObject(prevPushPoliciesJsonStr, NXPPushPolicies::class.java)

                val message =
                    localeManager.getString(StringResources.npres_push_sms_error)
                showAlertDialog(
                    message,
                    null,
                    null
                )

                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(item),
                    item.apply { isChecked = !isChecked }
                )
                return@setPushPolicy
            }

            // On success the night row is enabled or disabled to follow ad push.
            setEnabledNightPushPolicy(pushPolicies?.adPolicy?.isEnabled == true)

            // The message id -1 means no alert. For example, if ad push is now enabled and the
            // policy asks for an agree toast, npres_push_receive_on is formatted and shown.
            if (adPushPolicy != null) {
                adPushPolicy!!.status = if (pushPolicies?.adPolicy?.isEnabled == true) 1 else 2
                val message =
                    if (pushPolicies?.adPolicy?.isEnabled == true && adPushPolicy?.getIsAgreeToast() == true) StringResources.npres_push_receive_on
                    else if (pushPolicies?.adPolicy?.isEnabled != true && adPushPolicy?.getIsDisagreeToast() == true) StringResources.npres_push_receive_off
                    else -1

                if (message != -1) showAlertDialog(makeFormattedMessage(message), null, null)
            }
        }
    }

    /**
     * Toggles phone number collection. Depending on the terms status and the permission, this goes
     * through a terms dialog, a permission notice, a phone number lookup and finally a put or
     * delete call.
     */
    private fun onClickSmsButton(item: NUIAdInformationItem) {
        // On this platform the runtime permission cannot be requested, so the switch is flipped
        // back immediately.
        if (NXPGooglePlayGamesUtil.isHpePlatform(applicationContext)) {
            ToyLog.dd("Not supported permission with GPG platform")

            showToastWithPolicyEnabledError(
                localeManager.getString(StringResources.npres_runtime_permission_not_supported_env)
            )

            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(item),
                item.apply { isChecked = !isChecked }
            )

            return
        }

        // Final step of every path. It handles the put or delete result and copies the server's
        // isSubscription into phoneNumberPolicy.status.
        val listener = NPListener { result ->
            dismissProgressDialog()

            ToyLog.d(Push.PUSH, "validate policy result : $result")

            if (result.errorCode != NXToyErrorCode.SUCCESS.code) {
                val message = localeManager.getString(StringResources.npres_push_sms_error)

                showAlertDialog(message, null, null)
                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(item),
                    item.apply { isChecked = !isChecked }
                )

                return@NPListener
            }

            if (phoneNumberPolicy == null) {
                return@NPListener
            }
            result as NXToyPhoneNumberPolicyResult

            // A later tap uses this status to choose delete (status 1) or put.
            phoneNumberPolicy?.status = result.result.isSubscription

            val isActivated = result.result.isSubscription == 1
            val message =
                if (isActivated && phoneNumberPolicy?.getIsAgreeToast() == true) StringResources.npres_phone_collect_on
                else if (!isActivated && phoneNumberPolicy?.getIsDisagreeToast() == true) StringResources.npres_phone_collect_off
                else -1

            if (message != -1) showAlertDialog(makeFormattedMessage(message), null, null)
        }

        // phoneNumberPolicy is not null here, because the phone row only exists when the policy
        // list had a type 1 entry.
        val loginTermsList = termsManager.getLoginTermsList()
        val policyStatus =
            policyManager.getPolicyStatus(loginTermsList, phoneNumberPolicy!!)
        val nxPermissionManager = NXRuntimePermissionManager.getInstance()
        // Up to Android 10 the number is read under READ_PHONE_STATE. From Android 11 it needs
        // READ_PHONE_NUMBERS.
        val isGrantedPermission =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) nxPermissionManager.checkGrantedPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            )
            else nxPermissionManager.checkGrantedPermission(
                activity,
                Manifest.permission.READ_PHONE_NUMBERS
            )

        // Runs after the number has been fetched following the permission flow. When no number is
        // obtained, the user's phone number flag is cleared and the switch is flipped back.
        val phoneNumberListener = NPListener { result ->
            dismissProgressDialog()
            if (result.errorCode != NXToyErrorCode.SUCCESS.code) {
                val message =
                    localeManager.getString(StringResources.npres_phone_number_not_using_msg)
                showToastWithPolicyEnabledError(message)
                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(item),
                    item.apply { isChecked = !isChecked }
                )
                NXToyCommonPreferenceController.getInstance().setPhoneNumberFlag(NXToySessionManager.getInstance().session.getUserId(), false)
                return@NPListener
            }
            result as NXToyPhoneNumberResult

            showProgressDialog()

            // Status 1 means collection is currently on, so this tap deletes it. Any other status
            // puts the number.
            if (phoneNumberPolicy != null && phoneNumberPolicy!!.status == 1
            ) {
                policyManager.deletePhoneNumberPolicy(
                    result.result.phoneNumber,
                    listener
                )
            } else {
                policyManager.putPhoneNumberPolicy(
                    result.result.phoneNumber,
                    listener
                )
            }
        }

        // Its own result is ignored. It only starts the number lookup, with phoneNumberListener as
        // the next step.
        val goToSettingCallback = NPListener { result ->
            showProgressDialog()
            policyManager.getPhoneNumberAfterGrantPermission(
                activity,
                phoneNumberListener
            )
        }

        // Status 0 stops the flow with a message. Status 2 first needs the terms agreement dialog.
        // Any other status goes straight to the permission check.
        if (policyStatus == 0) {
            val message = localeManager.getString(StringResources.npres_policy_terms_not_using_msg)
            showToastWithPolicyEnabledError(message)
            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(item),
                item.apply { isChecked = !isChecked }
            )
        } else if (policyStatus == 2) {
            // A running progress dialog means another request is in flight, so this tap is undone
            // instead of starting a second flow.
            if (isShowingProgressDialog()) {
                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(item),
                    item.apply { isChecked = !isChecked }
                )
                return
            }

            showProgressDialog()
            // Attaches to the policy the terms from the login list that belong to it, so the
            // agreement dialog shows them.
            val list = NXPPolicyManager.getInstance()
                .getPolicyTermsListFromLoginTermsList(loginTermsList, phoneNumberPolicy)

            if (phoneNumberPolicy != null) phoneNumberPolicy!!.setTermsList(list)

            termsManager.showTermsAgreementFromPolicyDialog(
                activity,
                phoneNumberPolicy?.getTermsList(),
                loginTermsList
            ) {
                dismissProgressDialog()

                // A failed number lookup is checked before the general failure, so it gets its own
                // toast instead of the error alert.
                if (it.errorCode == NXToyErrorCode.FAILED_GET_PHONE_NUMBER.code) {
                    val message =
                        localeManager.getString(StringResources.npres_phone_number_not_using_msg)
                    showToastWithPolicyEnabledError(message)
                    adInformationListAdapter.notifyItemChanged(
                        adInformationItems.indexOf(item),
                        item.apply { isChecked = !isChecked }
                    )
                    return@showTermsAgreementFromPolicyDialog
                }

                if (it.errorCode != NXToyErrorCode.SUCCESS.code) {
                    val message =
                        localeManager.getString(StringResources.npres_push_sms_error)

                    showAlertDialog(message, null, null)
                    adInformationListAdapter.notifyItemChanged(
                        adInformationItems.indexOf(item),
                        item.apply { isChecked = !isChecked }
                    )
                    return@showTermsAgreementFromPolicyDialog
                }

                // After the terms are agreed, the permission notice leads on to
                // goToSettingCallback.
                policyManager.showPermissionNoticeDialog(
                    activity,
                    goToSettingCallback
                )
            }
        } else {
            // Without the permission the notice dialog is shown. With it the number is read
            // directly.
            if (!isGrantedPermission) {
                policyManager.showPermissionNoticeDialog(activity, goToSettingCallback)
            } else {
                // An empty number means there is none to collect, so the switch is flipped back.
                if (NXPTelephonyUtil.getPhoneNumber(activity).isEmpty()) {
                    val message =
                        localeManager.getString(StringResources.npres_phone_number_not_using_msg)
                    showToastWithPolicyEnabledError(message)
                    adInformationListAdapter.notifyItemChanged(
                        adInformationItems.indexOf(item),
                        item.apply { isChecked = !isChecked }
                    )
                    return
                }

                showProgressDialog()

                if (phoneNumberPolicy != null && phoneNumberPolicy!!.status == 1
                ) {
                    policyManager.deletePhoneNumberPolicy(
                        NXTelephonyUtil.getPhoneNumber(activity),
                        listener
                    )
                } else {
                    policyManager.putPhoneNumberPolicy(
                        NXTelephonyUtil.getPhoneNumber(activity),
                        listener
                    )
                }
            }
        }
    }

    /**
     * Toggles email collection. Turning it off is a direct delete. Turning it on needs usable
     * terms, an email in the session and possibly a terms agreement first.
     */
    private fun onClickEmailButton(item: NUIAdInformationItem) {
        // Handles the put or delete result and copies isSubscription into emailPolicy.status for
        // the next tap.
        val listener = NPListener { result ->
            dismissProgressDialog()

            ToyLog.d(Push.PUSH, "validate policy result : $result")

            if (result.errorCode != NXToyErrorCode.SUCCESS.code) {
                val message = localeManager.getString(StringResources.npres_push_sms_error)

                showAlertDialog(message, null, null)
                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(item),
                    item.apply { isChecked = !isChecked }
                )

                return@NPListener
            }

            if (emailPolicy == null) {
                return@NPListener
            }
            result as NXToyEmailPolicyResult

            emailPolicy!!.status = result.result.isSubscription

            val isActivated = result.result.isSubscription == 1
            val message =
                if (isActivated && emailPolicy?.getIsAgreeToast() == true) StringResources.npres_email_receive_on
                else if (!isActivated && emailPolicy!!.getIsDisagreeToast()) StringResources.npres_email_receive_off
                else -1

            if (message != -1) {
                showAlertDialog(makeFormattedMessage(message), null, null)
            }
        }

        // Empty when there is no session or no email id.
        val emailId = NXToySessionManager.getInstance().session?.getEmailId() ?: ""
        // Status 1 means collection is on, so the delete is sent without any terms or email
        // checks.
        if (emailPolicy != null && emailPolicy!!.status == 1) {
            showProgressDialog()
            policyManager.deleteEmailPolicy(emailId, listener)
            return
        }

        // emailPolicy is not null here, because the email row only exists when the policy list had
        // a type 2 entry.
        val loginTermsList = termsManager.getLoginTermsList()
        val policyStatus: Int =
            policyManager.getPolicyStatus(loginTermsList, emailPolicy!!)

        if (policyStatus == 0) {
            val message = localeManager.getString(StringResources.npres_policy_terms_not_using_msg)
            showToastWithPolicyEnabledError(message)
            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(item),
                item.apply { isChecked = !isChecked }
            )
            return
        }

        // Enabling needs an address to collect, so an empty id flips the switch back.
        if (emailId.isEmpty()) {
            ToyLog.d(Push.PUSH, "No email to collect.")

            showToastWithPolicyEnabledError(
                localeManager.getString(StringResources.npres_email_can_not_activated_reception)
            )
            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(item),
                item.apply { isChecked = !isChecked }
            )
            return
        }

        // Status 2 needs the terms agreement first. Re-entry while a request is running is undone,
        // as in onClickSmsButton.
        if (policyStatus == 2) {
            if (isShowingProgressDialog()) {
                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(item),
                    item.apply { isChecked = !isChecked }
                )
                return
            }

            showProgressDialog()
            val list = NXPPolicyManager.getInstance()
                .getPolicyTermsListFromLoginTermsList(loginTermsList, emailPolicy)

            emailPolicy?.setTermsList(list)
            termsManager.showTermsAgreementFromPolicyDialog(
                activity,
                emailPolicy?.getTermsList(),
                loginTermsList
            ) {
                dismissProgressDialog()

                // The put is sent only after the agreement succeeds. Every other result flips the
                // switch back.
                if (it.errorCode == NXToyErrorCode.SUCCESS.code) {
                    showProgressDialog()
                    policyManager.putEmailPolicy(emailId, listener)
                    return@showTermsAgreementFromPolicyDialog
                }

                val message = localeManager.getString(StringResources.npres_push_sms_error)

                showAlertDialog(message, null, null)
                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(item),
                    item.apply { isChecked = !isChecked }
                )
            }
            return
        }

        // Terms are already in order, so the email is put directly.
        showProgressDialog()
        policyManager.putEmailPolicy(emailId, listener)
    }

    /**
     * Toggles night push. It mirrors onClickAdPushButton, including agreeing the policy's terms
     * first when their status is not 1.
     */
    private fun onClickNightPushButton(item: NUIAdInformationItem) {
        if (nightPushPolicy != null) {
            termsManager.let {
                val loginTermsList = it.getLoginTermsList()
                val policyStatus =
                    policyManager.getPolicyStatus(loginTermsList, nightPushPolicy!!)

                if (policyStatus != 1) {
                    val newTermsList = it.changeTermsAgreementStatus(
                        loginTermsList,
                        nightPushPolicy!!.getTermsList()
                    )
                    it.agreeTermsWithoutUpdateToyToken(
                        newTermsList,
                        null
                    )
                }
            }
        }
        // Without a night setting nothing is sent and the switch is flipped back.
        val nightPolicy = pushPolicies?.nightPolicy
        if (nightPolicy == null) {
            ToyLog.d(Push.PUSH, "night push Policy is null!!")
            adInformationListAdapter.notifyItemChanged(adInformationItems.indexOf(item),
                item.apply { isChecked = !isChecked })
            return
        }

        // Keeps the old value so a failed request can restore it. The flip below changes the
        // settings before pushPolicies is sent.
        val isEnableCurrent = nightPolicy.isEnabled
        nightPolicy.isEnabled = !isEnableCurrent
        showProgressDialog()

        policyManager.setPushPolicy(
            activity,
            pushPolicies
        ) { result ->
            dismissProgressDialog()

            ToyLog.d(Push.PUSH, "agree night push result : $result")

            if (result.errorCode != NXToyErrorCode.SUCCESS.code) {
                // Restores the setting, alerts and flips the switch back.
                pushPolicies?.nightPolicy?.isEnabled = isEnableCurrent

                val message = localeManager.getString(StringResources.npres_push_sms_error)

                showAlertDialog(message, null, null)
                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(item),
                    item.apply { isChecked = !isChecked }
                )

                return@setPushPolicy
            }

            // On success the local status follows the new setting, and the agree or disagree alert
            // is shown when the policy asks for it.
            if (nightPushPolicy != null) {
                nightPushPolicy!!.status =
                    if (nightPolicy.isEnabled) 1 else 2
                val message =
                    if (nightPolicy.isEnabled && nightPushPolicy?.getIsAgreeToast() == true) StringResources.npres_night_push_receive_on
                    else if (!nightPolicy.isEnabled && nightPushPolicy?.getIsDisagreeToast() == true) StringResources.npres_night_push_receive_off
                    else -1

                if (message != -1) showAlertDialog(makeFormattedMessage(message), null, null)
            }
        }
    }

    /**
     * Sets the night row's enabled state. Disabling also unchecks it, so a disabled night row
     * never shows as on. Does nothing when there is no night row.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setEnabledNightPushPolicy(enabled: Boolean) {
        // Only the row with view order 2 is touched. The iteration is used just to find it.
        adInformationItems.map {
            if (it.adInformationViewOrder == 2) {
                // update adapter data
                it.isEnabled = enabled
                if (!enabled) it.isChecked = false
                val position = adInformationListAdapter.itemList.indexOfFirst {
                    it.adInformationViewOrder == 2
                }
                // Writes the row back at the same position in the adapter's list and refreshes
                // only that row.
                adInformationListAdapter.itemList[position] = it
                // update item view
                adInformationListAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Push policies must load before the policy list, because displayedAdInformationPolicies
     * derives the ad and night checkboxes from them.
     */
    override fun activityCreated() {
        showProgressDialog()

        policyManager.getPushPolicy(activity) { result ->
            dismissProgressDialog()

            if (result.errorCode != NXToyErrorCode.SUCCESS.code) {
                val message = localeManager.getString(StringResources.npres_request_failed)
                showAlertDialog(
                    message,
                    { onBackPressed() },
                    null
                )
                return@getPushPolicy
            }

            // The cast assumes that a successful result is an NXToyGetPushPolicyResult.
            pushPolicies = (result as NXToyGetPushPolicyResult).result.policies

            // Called only after pushPolicies is set. A failure above never builds any rows.
            displayedAdInformationPolicies()
        }
    }

    /**
     * Reads the option from the arguments, fills the row titles and wires the header and the list.
     */
    override fun createView(): View {
        // Throws if the dialog was not created through newInstance.
        val option = arguments!!.getParcelable<NXPPushMenuOption>(KEY_OPTIONS)
        title = option?.title ?: ""

        // A null option or a blank label gives the localized default. For example, pushLabelName
        // "" becomes the npres_push_receive_on_off_setting_title string.
        adPushTitle = option?.pushLabelName.let {
            if (it.isNullOrBlank()) {
                localeManager.getString(StringResources.npres_push_receive_on_off_setting_title)
            } else it
        }

        nightPushTitle = option?.nightPushLabelName.let {
            if (it.isNullOrBlank()) {
                localeManager.getString(StringResources.npres_night_push_receive_on_off_setting_title)
            } else it
        }

        phoneNumberCollectionTitle = option?.smsLabelName.let {
            if (it.isNullOrBlank()) {
                localeManager.getString(StringResources.npres_phone_collect_on_off_setting_title)
            } else it
        }

        emailCollectionTitle = option?.emailLabelName.let {
            if (it.isNullOrBlank()) {
                localeManager.getString(StringResources.npres_email_receive_on_off_setting_title)
            } else it
        }

        binding.apply {
            rootDialogView.apply {
                findViewById<TextView>(IdResources.title).text = this@NUIAdInformationDialog.title
                // The back button is hidden, and the close button goes through onBackPressed so
                // the result listener is told.
                findViewById<ImageButton>(IdResources.backBtn).visibility = View.INVISIBLE
                findViewById<ImageButton>(IdResources.closeBtn).setOnClickListener(object : NXClickListener() {
                    override fun onSwallowClick(view: View) {
                        onBackPressed()
                    }
                })
            }

            recyclerView.apply {
                // Vertical list that uses the lazily built adapter.
                layoutManager = LinearLayoutManager(applicationContext).apply {
                    orientation = RecyclerView.VERTICAL
                }
                adapter = adInformationListAdapter
            }
        }

        return binding.root
    }

    /**
     * Shows a one-button alert. Callers pass a View.OnClickListener for OK, and cancelling runs
     * the cancel listener or, when that is null, the OK callback with a null view.
     */
    private fun showAlertDialog(msg: String, okCallback: View.OnClickListener?, cancelCallback: DialogInterface.OnCancelListener?) {
        // Returns without showing anything when the dialog has no activity.
        val activityInner = activity ?: return

        // Network callbacks call this, so the dialog is built on the UI thread.
        runOnUiThread {
            NXPAlertDialog.Builder(activityInner).apply {
                this.setMessage(msg)
                this.setPositiveButton(localeManager.getString(StringResources.confirm)) {
                    okCallback?.onClick(it)
                }
                this.setOnCancelListener {
                    cancelCallback?.onCancel(it) ?: okCallback?.onClick(null)
                }
            }.show()
        }
    }

    /**
     * Shows a short toast on the main dispatcher, so it can be called from any callback thread.
     */
    private fun showToastWithPolicyEnabledError(message: String) {
        // An empty message shows no toast.
        if (message.isEmpty()) return
        CoroutineScope(Dispatchers.Main).launch {
            val context = applicationContext
            NXPToastUtil.show(context, message, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Orders rows by view order and gives the list back to the adapter with a full refresh.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun sortList() {
        // View orders are 1 to 5, so subtracting them cannot overflow.
        adInformationItems.sortWith(Comparator { btn1, btn2 -> btn1.adInformationViewOrder - btn2.adInformationViewOrder })
        adInformationListAdapter.itemList = adInformationItems
        binding.recyclerView.adapter = adInformationListAdapter
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Closes the dialog and tells resultListener with a result of 0 and the ShowPushMenu tag.
     */
    override fun onBackPressed() {
        // Closing is ignored while a progress dialog is showing, so a running request is never
        // left without its dialog.
        if (isShowingProgressDialog()) return

        if (resultListener != null) {
            resultListener!!.onResult(
                NXToyResult(
                    0,
                    "",
                    "",
                    NXToyRequestTag.ShowPushMenu.getValue()
                )
            )
        }
        super.onBackPressed()
    }

    /**
     * Entry point for every switch change. The row's isChecked is flipped here before the handler
     * runs, so each handler's failure path flips it back.
     */
    override fun onClickItem(button: CompoundButton?, adInformationItem: NUIAdInformationItem) {
        // For rows other than exact alarm, a report whose switch state already equals isChecked is
        // ignored. Only a real change, such as false becoming true, goes on.
        if (adInformationItem.adInformationViewOrder != 5
            && button?.isChecked == adInformationItem.isChecked
        ) return
        // The switch stays disabled for 600 ms, so repeated taps during that time are dropped.
        button?.isEnabled = false
        adInformationItem.isChecked = !adInformationItem.isChecked

        // Exact alarm (5) has no handler. Its flipped state is overwritten from the system in
        // onResume.
        when (adInformationItem.adInformationViewOrder) {
            1 -> onClickAdPushButton(adInformationItem)
            3 -> onClickSmsButton(adInformationItem)
            4 -> onClickEmailButton(adInformationItem)
            2 -> onClickNightPushButton(adInformationItem)
        }

        mainHandler.postDelayed({ button?.isEnabled = true }, 600)
    }

    /**
     * Refreshes the exact alarm row when the dialog becomes visible again, for example after
     * returning from system settings.
     */
    override fun onResume() {
        super.onResume()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val position = adInformationListAdapter.itemList.indexOfFirst {
                it.adInformationViewOrder == 5
            }

            // indexOfFirst returns -1 when there is no exact alarm row, and that case is skipped.
            if (position > 0)
            {
                adInformationListAdapter.itemList[position].isChecked = alarmManager.canScheduleExactAlarms()
                adInformationListAdapter.notifyItemChanged(position)
            }
        }
    }

    // Status 1 means the policy is on.
    private fun checkPolicyStatus(status: Int): Boolean {
        // Every value other than 1, including 0 and 2, gives an unchecked row.
        return when (status) {
            1 -> true
            else -> false
        }
    }
}
