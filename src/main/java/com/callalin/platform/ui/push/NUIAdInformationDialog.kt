/*
 * Shows a list of consent switches for ad push, night push, phone number collection and email
 * collection, plus an exact alarm row on Android 12 and later, and keeps each switch in step with
 * the server. activityCreated loads the push settings through NUIPush, then
 * displayedAdInformationPolicies loads the policy list through policyManagerDelegate and turns
 * each policy into an NUIAdInformationItem whose adInformationViewOrder both sorts the list and
 * routes clicks. onClickItem flips the item's isChecked at once and hands it to a per-row handler,
 * which either starts a delegate request that ends in an on...Result or on...Validated callback,
 * or flips the item back when it cannot go on. Both delegates must be assigned before
 * activityCreated runs. showProgress and hideProgress bracket each request, and onBackPressed
 * refuses to close while progress is showing.
 */
package com.callalin.platform.ui.push

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.push.NXPPolicy
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core.util.NXStringUtil
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.auth.terms.NXPTerms
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.core_ktx.core.utils.NXPGooglePlayGamesUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.NXPTelephonyUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.base.setOnSwallowClickListener
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.databinding.NuiSimpleRecyclerViewBinding
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.policy.permission.NUIRuntimePermission
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.util.NUIToastUtil
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NUIAdInformationItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself with the list adapter as its ItemClickListener, so every switch tap arrives in
 * onClickItem. It also supplies progressView through NUIProgressView, and the show and hide calls
 * act on that view.
 */
internal class NUIAdInformationDialog :
    NUIDialogBase(),
    NUIProgressView<NUIProgressBar>,
    NUIAdInformationListAdapter.ItemClickListener {
    /**
     * Read only by makeFormattedMessage to pick the company name placed in result messages. Null
     * takes the branch that reads the name from NXPApplicationConfigManager.
     */
    var currentAuthenticationEnvironment: NXPAuthenticationEnvironment? = null

    /**
     * Both delegates are lateinit, so touching either before it is assigned throws
     * UninitializedPropertyAccessException. policyManagerDelegate is first used in
     * displayedAdInformationPolicies, and termsManagerDelegate only when a policy still needs
     * terms agreement.
     */
    lateinit var policyManagerDelegate: PolicyManagerDelegate
    lateinit var termsManagerDelegate: TermsManagerDelegate

    /**
     * Called from onBackPressed with error code 0 and empty strings each time the dialog is
     * closed, whether or not any switch changed.
     */
    var resultListener: ((error: NUIError) -> Unit)? = null

    /**
     * createView fills these titles from the options labels or from localized defaults. Rows built
     * afterwards copy them, so createView has to run before displayedAdInformationPolicies.
     */
    private var adPushTitle: String = ""
    private var nightPushTitle: String = ""
    private var phoneNumberCollectionTitle: String = ""
    private var emailCollectionTitle: String = ""

    /**
     * Backing list for the adapter. The same instance is passed to the adapter constructor and is
     * assigned to itemList again in sortList, so changes to items here are what the adapter shows
     * once it is notified.
     */
    private val adInformationItems = ArrayList<NUIAdInformationItem>()
    /**
     * Created lazily on first use, which lets it capture adInformationItems and this as the click
     * listener without depending on field order.
     */
    private val adInformationListAdapter by lazy { createAdInformationListAdapter() }
    /**
     * Inflated on first access, which happens in createView, using the attached activity as the
     * inflation context.
     */
    private val binding: NuiSimpleRecyclerViewBinding by lazy { createBinding() }

    /**
     * Push settings returned by NUIPush.getPolicy. The ad and night handlers change them before
     * sending them, and restore them when a request fails.
     */
    private var pushPolicies: NUIPushPolicies? = null

    /**
     * Each of these four policies is set only when displayedAdInformationPolicies meets a policy
     * of the matching type. One stays null when the server returns no such type, and the click
     * handlers check for that.
     */
    private var adPushPolicy: NXPPolicy? = null
    private var nightPushPolicy: NXPPolicy? = null
    private var phoneNumberPolicy: NXPPolicy? = null
    private var emailPolicy: NXPPolicy? = null

    companion object {
        const val TAG = "NUIAdInformationDialog"
        const val KEY_OPTIONS = "nxp_push_option"

        /**
         * Stores the default theme and the menu options in the fragment arguments, where
         * createView later reads KEY_OPTIONS back.
         */
        fun newInstance(
            activity: Activity,
            option: NUIPushMenuOption
        ): NUIAdInformationDialog {
            return NUIAdInformationDialog().apply {
                arguments = Bundle().apply {
                    putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
                    putParcelable(KEY_OPTIONS, option)
                }
            }
        }
    }

    /**
     * Created lazily and added on top of the list in createView. It starts GONE until showProgress
     * is called.
     */
    override val progressView: NUIProgressBar by lazy { createProgressView() }

    /**
     * canScheduleExactAlarms only exists on API 31 and later, so older devices get no alarm row at
     * all. The row uses order 5, which puts it last after sortList, and its checked state mirrors
     * the current permission. onResume refreshes it after the user comes back from the system
     * settings.
     */
    private fun addExactAlarmGuide(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = (activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            adInformationItems.add(
                NUIAdInformationItem(
                    5,
                    NUILocaleManager.localizedContext(activity)
                        .getString(com.callalin.platform.ui.R.string.npres_exact_alarm_msg),
                    NUILocaleManager.localizedContext(activity)
                        .getString(com.callalin.platform.ui.R.string.npres_exact_alarm_permission_desc),
                    alarmManager.canScheduleExactAlarms()
                )
            )
        }
    }

    /**
     * Sets isAgree to 1, in place, on every login term whose termID also appears in the policy's
     * terms, and returns the same list. For example, login term IDs [10, 11, 12] against policy
     * terms [11] mark only 11 and return all three terms. A null policy list changes nothing, and
     * a null login list gives an empty list.
     */
    private fun changeTermsAgreementStatus(
        originalTermsList: List<NXToyTerm>?,
        policyTermsList: List<NXToyTerm>?
    ): List<NXToyTerm> {
        val policyTermsMap = policyTermsList?.associateBy { it.termID } ?: emptyMap()

        originalTermsList?.forEach { originalTerm ->
            if (policyTermsMap.containsKey(originalTerm.termID)) {
                originalTerm.isAgree = 1
            }
        }

        return originalTermsList ?: emptyList()
    }

    /**
     * Only status 1 turns a switch on. Any other value, such as 0 or 2, shows it off.
     */
    private fun checkPolicyStatus(status: Int): Boolean {
        return status == 1
    }

    private fun createAdInformationListAdapter(): NUIAdInformationListAdapter {
        return NUIAdInformationListAdapter(
            adInformationItems,
            this
        )
    }

    /**
     * The layout is inflated without a parent. createView later treats its root as a ViewGroup so
     * it can add the progress view into it.
     */
    private fun createBinding(): NuiSimpleRecyclerViewBinding {
        return NuiSimpleRecyclerViewBinding.bind(
            View.inflate(
                activity,
                com.callalin.platform.ui.R.layout.nui_simple_recycler_view,
                null
            )
        )
    }

    /**
     * Fills the whole root so it covers the list while a request runs. It starts hidden.
     */
    private fun createProgressView(): NUIProgressBar {
        return NUIProgressBar(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
        }
    }

    /**
     * Builds every row from the server policy list combined with the push settings stored in
     * pushPolicies. It returns early when the fragment is detached, because it reads the
     * application context from the activity.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun displayedAdInformationPolicies() {
        val activity = this.activity
        if (activity == null) {
            ToyLog.dd("In displayedAdInformationPolicies, activity is null")
            return
        }

        showProgress()
        // hideProgress runs first, so the onBackPressed in the failure alert is not blocked by the
        // progress check and closes the dialog once OK is tapped.
        policyManagerDelegate.getPolicyListV2(applicationContext = activity.applicationContext) { error, policyList ->
            hideProgress()

            if (error.code != NXToyErrorCode.SUCCESS.code) {
                showAlertDialog(error.message, View.OnClickListener {
                    onBackPressed()
                })
                return@getPolicyListV2
            }

            // With no policies, only the ad push row and the alarm row are shown. The adapter
            // already holds this list, so a full refresh is enough without sorting.
            if (policyList.isEmpty()) {
                ToyLog.dd("policyList is empty. policyList:$policyList")
                adInformationItems.add(
                    NUIAdInformationItem(
                        1,
                        adPushTitle,
                        "",
                        checkPolicyStatus(
                            if (pushPolicies?.adPolicy?.enable == true) {
                                1
                            } else {
                                2
                            }
                        )
                    )
                )

                addExactAlarmGuide(activity)

                adInformationListAdapter.notifyDataSetChanged()
                return@getPolicyListV2
            }

            // Policy type 1 becomes the phone row (order 3), type 2 the email row (order 4), type
            // 5 the night row (order 2) and type 4 the ad row (order 1). Other types are ignored.
            // Phone and email keep the status the server returned, while the night and ad policy
            // statuses are overwritten from the local push settings.
            policyList.forEach { policy ->
                when (policy.type) {
                    1 -> {
                        phoneNumberPolicy = policy
                        adInformationItems.add(
                            NUIAdInformationItem(
                                3,
                                phoneNumberCollectionTitle,
                                "",
                                checkPolicyStatus(
                                    policy.status
                                )
                            )
                        )
                    }

                    2 -> {
                        emailPolicy = policy
                        adInformationItems.add(
                            NUIAdInformationItem(
                                4,
                                emailCollectionTitle,
                                "",
                                checkPolicyStatus(
                                    policy.status
                                )
                            )
                        )
                    }

                    5 -> {
                        nightPushPolicy = policy
                        policy.status = if (pushPolicies?.nightPolicy?.enable == true) {
                            1
                        } else {
                            2
                        }
                        adInformationItems.add(
                            NUIAdInformationItem(
                                2,
                                nightPushTitle,
                                "",
                                checkPolicyStatus(policy.status)
                            )
                        )
                    }

                    4 -> {
                        adPushPolicy = policy
                        policy.status = if (pushPolicies?.adPolicy?.enable == true) {
                            1
                        } else {
                            2
                        }
                        adInformationItems.add(
                            NUIAdInformationItem(
                                1,
                                adPushTitle,
                                "",
                                checkPolicyStatus(adPushPolicy?.status ?: 2)
                            )
                        )
                    }
                }
            }
            // With no type 4 policy, the ad row is still added from pushPolicies alone.
            // adPushPolicy stays null, so onClickAdPushButton skips its terms agreement step.
            if (adPushPolicy == null) {
                adInformationItems.add(
                    NUIAdInformationItem(
                        1,
                        adPushTitle,
                        "",
                        checkPolicyStatus(
                            if (pushPolicies?.adPolicy?.enable == true) {
                                1
                            } else {
                                2
                            }
                        )
                    )
                )
            }
            // This runs only when the ad setting is explicitly false; a missing ad policy leaves
            // the night row alone. It runs before sortList, and it finds the night row by order,
            // not by position, so the unsorted list does no harm.
            if (pushPolicies?.adPolicy?.enable == false) {
                setEnabledNightPushPolicy(false)
            }

            addExactAlarmGuide(activity)
            // Puts rows in order and refreshes the list. For example, types arriving as [4, 1, 5,
            // 2] add orders [1, 3, 2, 4] plus 5 for the alarm row, which sort to 1, 2, 3, 4, 5.
            sortList()
        }
    }

    /**
     * Gives an empty list when the session has no login terms, so the callers never deal with
     * null.
     */
    private fun loginTermsList(): List<NXToyTerm> {
        return NXToySessionManager.getInstance().session.loginTermsList ?: emptyList()
    }

    /**
     * Fills the resource string's placeholders with the company name first and today's date
     * second, with the date formatted as yyyy.MM.dd.
     */
    private fun makeFormattedMessage(stringResourcesId: Int): String {
        val currentTime = NXPDateUtil.getCurrentTimeFormat("yyyy.MM.dd")
        val companyName =
            if (NXPAuthenticationEnvironment.GAMANIA == currentAuthenticationEnvironment) {
                "Examplesoft"
            } else {
                NXPApplicationConfigManager.getInstance().getCompanyName(
                    NUILocaleManager.localizedContext(applicationContext)
                        .getString(com.callalin.platform.ui.R.string.npres_default_company_name)
                )
            }

        return NXStringUtil.formatString(
            NUILocaleManager.localizedContext(activity).getString(stringResourcesId),
            companyName,
            currentTime
        )
    }

    /**
     * Completes an ad push change. On failure it restores pushPolicies by parsing the snapshot
     * text taken before the change, shows an error, and flips the row back. On success the night
     * row's enabled state follows the new ad setting, and adPushPolicy's status is set to 1 or 2
     * to match.
     */
    private fun onAdPushResult(
        beforeRequestPushPolicies: String,
        adInformationItem: NUIAdInformationItem,
        error: NUIError
    ) {
        hideProgress()

        if (error.code != NXToyErrorCode.SUCCESS.code) {
            pushPolicies =
                NXPJsonUtil.fromObject(beforeRequestPushPolicies, NUIPushPolicies::class.java)
            showAlertDialog(
                NUILocaleManager.localizedContext(activity)
                    .getString(com.callalin.platform.ui.R.string.npres_push_sms_error)
            )

            // onClickItem already flipped isChecked, so flipping it again restores the state from
            // before the tap. Passing the item as the payload redraws only this row.
            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(adInformationItem),
                adInformationItem.apply { isChecked = !isChecked }
            )
            return
        }

        setEnabledNightPushPolicy(pushPolicies?.adPolicy?.enable ?: false)
        adPushPolicy?.status = if (pushPolicies?.adPolicy?.enable == true) {
            1
        } else {
            2
        }
        showAlertDialog(
            makeFormattedMessage(
                if (pushPolicies?.adPolicy?.enable == true) {
                    com.callalin.platform.ui.R.string.npres_push_receive_on
                } else {
                    com.callalin.platform.ui.R.string.npres_push_receive_off
                }
            )
        )
    }

    /**
     * Runs once the terms dialog for email closes. On success the email is registered, and
     * progress is shown again because hideProgress just cleared it. On failure the switch is
     * flipped back.
     */
    private fun onEmailTermsAgreed(
        adInformationItem: NUIAdInformationItem,
        email: String,
        validatePolicyCallback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit,
        error: NUIError
    ) {
        hideProgress()

        if (error.code != NXToyErrorCode.SUCCESS.code) {
            showAlertDialog(
                NUILocaleManager.localizedContext(activity)
                    .getString(com.callalin.platform.ui.R.string.npres_push_sms_error)
            )
            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(adInformationItem),
                adInformationItem.apply { isChecked = !isChecked }
            )
            return
        }

        policyManagerDelegate.putEmailPolicy(
            email = email,
            callback = validatePolicyCallback
        )
        showProgress()
    }

    /**
     * Final step of an email change. Storing the returned status matters because
     * onClickEmailButton checks for status 1 to decide between delete and put on the next tap.
     */
    private fun onEmailValidated(
        adInformationItem: NUIAdInformationItem,
        error: NUIError,
        status: Int,
        isSuccess: Int,
        resultCode: Int
    ) {
        hideProgress()

        ToyLog.dd("validate policy result : $error")

        if (error.code != NXToyErrorCode.SUCCESS.code) {
            showAlertDialog(
                NUILocaleManager.localizedContext(activity)
                    .getString(com.callalin.platform.ui.R.string.npres_push_sms_error)
            )
            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(adInformationItem),
                adInformationItem.apply { isChecked = !isChecked }
            )
            return
        }

        // Status 1 selects the "receive on" message; every other status selects "receive off".
        emailPolicy?.status = status
        showAlertDialog(
            makeFormattedMessage(
                when (status) {
                    1 -> com.callalin.platform.ui.R.string.npres_email_receive_on
                    else -> com.callalin.platform.ui.R.string.npres_email_receive_off
                }
            )
        )
    }

    /**
     * Final step of a night push change. nightPolicy is the same object onClickNightPushButton
     * changed, so on failure its enable flag is set back to the value saved before the request.
     */
    private fun onNightPushResult(
        enableBeforeRequest: Boolean,
        adInformationItem: NUIAdInformationItem,
        nightPolicy: NUIPushPolicy,
        error: NUIError
    ) {
        hideProgress()

        if (error.code != NXToyErrorCode.SUCCESS.code) {
            pushPolicies?.nightPolicy?.enable = enableBeforeRequest
            showAlertDialog(
                NUILocaleManager.localizedContext(activity)
                    .getString(com.callalin.platform.ui.R.string.npres_push_sms_error)
            )
            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(adInformationItem),
                adInformationItem.apply { isChecked = !isChecked }
            )
            return
        }

        // The night policy's status and the message both follow the enable flag as sent to the
        // server.
        nightPushPolicy?.status = if (nightPolicy.enable) {
            1
        } else {
            2
        }
        showAlertDialog(
            makeFormattedMessage(
                if (nightPolicy.enable) {
                    R.string.npres_night_push_receive_on
                } else {
                    R.string.npres_night_push_receive_off
                }
            )
        )
    }

    /**
     * Runs once the phone terms dialog closes. A phone number read failure gives a toast, other
     * errors give an alert, and both flip the switch back. Success opens the permission notice,
     * whose result reaches onPhonePermissionResult through permissionCallback.
     */
    private fun onPhoneTermsAgreed(
        adInformationItem: NUIAdInformationItem,
        permissionCallback: (error: NUIError) -> Unit,
        error: NUIError
    ) {
        hideProgress()

        when {
            // This branch has to come before the general failure branch, because when takes the
            // first match and FAILED_GET_PHONE_NUMBER is also a non-success code.
            error.code == NXToyErrorCode.FAILED_GET_PHONE_NUMBER.code -> {
                showToastWithPolicyEnabledError(
                    NUILocaleManager.localizedContext(activity)
                        .getString(com.callalin.platform.ui.R.string.npres_phone_number_not_using_msg)
                )

                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(adInformationItem),
                    adInformationItem.apply { isChecked = !isChecked }
                )
            }

            error.code != NXToyErrorCode.SUCCESS.code -> {
                showAlertDialog(
                    NUILocaleManager.localizedContext(activity)
                        .getString(com.callalin.platform.ui.R.string.npres_push_sms_error)
                )
                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(adInformationItem),
                    adInformationItem.apply { isChecked = !isChecked }
                )
            }

            else -> {
                policyManagerDelegate.showPermissionNoticeDialog(
                    activity = activity,
                    permissionCallback = permissionCallback
                )
            }
        }
    }

    /**
     * A null result counts as permission granted. A failure is sent on with an empty phone number,
     * so onPhoneNumberResult shows its toast and flips the switch back.
     */
    private fun onPhonePermissionResult(
        permissionErrorCallback: (error: NUIError, phoneNumber: String) -> Unit,
        resultPermission: NUIError?
    ) {
        if (resultPermission != null && resultPermission.code != NXToyErrorCode.SUCCESS.code) {
            permissionErrorCallback(resultPermission, "")
            return
        }

        // Progress is shown before the number is read, and onPhoneNumberResult hides it again.
        showProgress()
        policyManagerDelegate.getPhoneNumberAfterGrantPermission(
            activity = activity,
            callback = permissionErrorCallback
        )
    }

    /**
     * Receives the phone number read after permission was granted. Status 1 means collection is
     * currently on, so the tap deletes the number; any other status registers it.
     */
    private fun onPhoneNumberResult(
        adInformationItem: NUIAdInformationItem,
        validatePolicyCallback: (error: NUIError, status: Int, isSuccess: Int, resultCode: Int) -> Unit,
        error: NUIError,
        phoneNumber: String
    ) {
        hideProgress()

        if (error.code != NXToyErrorCode.SUCCESS.code) {
            showToastWithPolicyEnabledError(
                NUILocaleManager.localizedContext(activity)
                    .getString(com.callalin.platform.ui.R.string.npres_phone_number_not_using_msg)
            )

            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(adInformationItem),
                adInformationItem.apply { isChecked = !isChecked }
            )
            // On failure the stored phone number flag for the current session user is also
            // cleared.
            NXToyCommonPreferenceController.getInstance()
                .setPhoneNumberFlag(NXToySessionManager.getInstance().session.userId, false)
            return
        }

        if (phoneNumberPolicy?.status == 1) {
            policyManagerDelegate.deletePhoneNumberPolicy(
                phoneNumber = phoneNumber,
                callback = validatePolicyCallback
            )
        } else {
            policyManagerDelegate.putPhoneNumberPolicy(
                phoneNumber = phoneNumber,
                callback = validatePolicyCallback
            )
        }
        showProgress()
    }

    /**
     * Final step of a phone change. The stored status decides between delete and register on the
     * next tap.
     */
    private fun onPhoneValidated(
        adInformationItem: NUIAdInformationItem,
        error: NUIError,
        status: Int,
        isSuccess: Int,
        resultCode: Int
    ) {
        hideProgress()

        ToyLog.dd("validate policy result : $error")

        if (error.code != NXToyErrorCode.SUCCESS.code) {
            showAlertDialog(
                NUILocaleManager.localizedContext(activity)
                    .getString(com.callalin.platform.ui.R.string.npres_push_sms_error)
            )
            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(adInformationItem),
                adInformationItem.apply { isChecked = !isChecked }
            )
            return
        }

        phoneNumberPolicy?.status = status
        showAlertDialog(
            makeFormattedMessage(
                when (status) {
                    1 -> com.callalin.platform.ui.R.string.npres_phone_collect_on
                    else -> com.callalin.platform.ui.R.string.npres_phone_collect_off
                }
            )
        )
    }

    /**
     * Handles the ad push switch. When the ad policy's terms are not yet agreed (status other than
     * 1), it marks the matching login terms as agreed and sends them without waiting for a result,
     * then sends the new push setting.
     */
    private fun onClickAdPushButton(adInformationItem: NUIAdInformationItem) {
        adPushPolicy?.also { adPolicy ->
            val loginTermsList = loginTermsList()
            val agreementStatus = policyManagerDelegate.getPolicyStatus(loginTermsList, adPolicy)

            if (agreementStatus != 1) {
                val policyTermsList =
                    changeTermsAgreementStatus(loginTermsList, adPolicy.termsList)
                NXPTerms.agreeTermsWithoutUpdateToyToken((policyTermsList))
            }
        }

        // The snapshot is taken before setEnableAdPolicy changes pushPolicies. onAdPushResult
        // parses it back when the request fails.
        val beforeRequestPushPolicies = pushPolicies.toString()

        if (pushPolicies?.adPolicy == null) {
            ToyLog.d(Push.PUSH, "Ad push policy is null")

            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(adInformationItem),
                adInformationItem.apply { isChecked = !isChecked }
            )
            return
        }

        showProgress()
        // isChecked was already flipped in onClickItem, so it now holds the state the user asked
        // for.
        pushPolicies?.setEnableAdPolicy(adInformationItem.isChecked)
        policyManagerDelegate.setPushPolicy(
            activity,
            pushPolicies
        ) {
            onAdPushResult(
                beforeRequestPushPolicies,
                adInformationItem,
                it
            )
        }
    }

    /**
     * Handles the night push switch. It uses the same terms agreement step as the ad switch, then
     * changes the night policy and sends the whole push settings object.
     */
    private fun onClickNightPushButton(adInformationItem: NUIAdInformationItem) {
        nightPushPolicy?.also { policy ->
            val loginTermsList = loginTermsList()
            val policyStatus = policyManagerDelegate.getPolicyStatus(loginTermsList, policy)

            if (policyStatus != 1) {
                val policyTermsList =
                    changeTermsAgreementStatus(loginTermsList, policy.termsList)
                NXPTerms.agreeTermsWithoutUpdateToyToken(policyTermsList)
            }
        }

        val nightPolicy = pushPolicies?.nightPolicy
        if (nightPolicy == null) {
            ToyLog.d(Push.PUSH, "Night push Policy is null")

            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(adInformationItem),
                adInformationItem.apply { isChecked = !isChecked }
            )
            return
        }

        // The old value is saved before the flag is flipped, so onNightPushResult can restore it
        // on failure.
        val beforeRequestedNightPolicyEnable = nightPolicy.enable
        nightPolicy.enable = !nightPolicy.enable

        showProgress()

        pushPolicies?.setEnableNightPolicy(adInformationItem.isChecked)
        policyManagerDelegate.setPushPolicy(
            activity,
            pushPolicies
        ) {
            onNightPushResult(
                beforeRequestedNightPolicyEnable,
                adInformationItem,
                nightPolicy,
                it
            )
        }
    }

    /**
     * Handles the phone collection switch through a chain of callbacks built from the last step
     * backwards: validatePolicyCallback leads to onPhoneValidated, permissionErrorCallback to
     * onPhoneNumberResult, and permissionCallback to onPhonePermissionResult. Depending on terms
     * status and permission, a tap enters this chain at the terms dialog, the permission notice,
     * or the direct put or delete.
     */
    private fun onClickSmsButton(adInformationItem: NUIAdInformationItem) {
        // When NXPGooglePlayGamesUtil.isHpePlatform reports true, the switch is refused with a
        // toast and flipped back before any permission or terms work starts.
        if (NXPGooglePlayGamesUtil.isHpePlatform(applicationContext)) {
            ToyLog.dd("Not supported permission with GPG platform")
            showToastWithPolicyEnabledError(
                NUILocaleManager.localizedContext(activity)
                    .getString(com.callalin.platform.ui.R.string.npres_common_not_supported_env)
            )

            adInformationListAdapter.notifyItemChanged(
                adInformationItems.indexOf(adInformationItem),
                adInformationItem.apply { isChecked = !isChecked }
            )
            return
        }

        val validatePolicyCallback =
            { error: NUIError, status: Int, isSuccess: Int, resultCode: Int ->
                onPhoneValidated(
                    adInformationItem = adInformationItem,
                    error = error,
                    status = status,
                    isSuccess = isSuccess,
                    resultCode = resultCode
                )
            }
        val loginTermsList = loginTermsList()
        // The phone row only exists when displayedAdInformationPolicies saw a type 1 policy, which
        // also sets phoneNumberPolicy. If it were null, !! would throw NullPointerException.
        val policyStatus = policyManagerDelegate.getPolicyStatus(loginTermsList, phoneNumberPolicy!!)

        // Up to API 29 this checks READ_PHONE_STATE; newer versions check READ_PHONE_NUMBERS.
        val isGrantedPhonePermission =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                NUIRuntimePermission.checkGrantedPermission(
                    applicationContext = activity,
                    permission = Manifest.permission.READ_PHONE_STATE
                )
            } else {
                NUIRuntimePermission.checkGrantedPermission(
                    applicationContext = activity,
                    permission = Manifest.permission.READ_PHONE_NUMBERS
                )
            }

        val permissionErrorCallback =
            { error: NUIError, phoneNumber: String ->
                onPhoneNumberResult(
                    adInformationItem = adInformationItem,
                    validatePolicyCallback = validatePolicyCallback,
                    error = error,
                    phoneNumber = phoneNumber
                )
            }
        val permissionCallback = { error: NUIError? ->
            onPhonePermissionResult(
                permissionErrorCallback = permissionErrorCallback,
                resultPermission = error
            )
        }

        when {
            // The when checks terms status before permission. Status 0 refuses outright, status 2
            // asks for terms first, and only agreed terms reach the permission check.
            policyStatus == 0 -> {
                showToastWithPolicyEnabledError(
                    NUILocaleManager.localizedContext(activity)
                        .getString(com.callalin.platform.ui.R.string.npres_policy_terms_not_using_msg)
                )

                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(adInformationItem),
                    adInformationItem.apply { isChecked = !isChecked }
                )
                return
            }

            policyStatus == 2 -> {
                // A request is already in flight, so this tap is undone instead of starting a
                // second terms dialog.
                if (isShowingProgress()) {
                    adInformationListAdapter.notifyItemChanged(
                        adInformationItems.indexOf(adInformationItem),
                        adInformationItem.apply { isChecked = !isChecked }
                    )
                    return
                }

                showProgress()

                // The policy's terms are replaced with the list derived from the login terms
                // before the agreement dialog is built from them.
                val policyTermsList =
                    policyManagerDelegate.getPolicyTermsListFromLoginTermsList(
                        loginTermsList,
                        phoneNumberPolicy
                    )
                phoneNumberPolicy?.termsList = policyTermsList

                termsManagerDelegate.showTermsAgreementFromPolicyDialog(
                    activity = activity,
                    policyTermsList = phoneNumberPolicy?.termsList,
                    loginTermsList = loginTermsList
                ) {
                    onPhoneTermsAgreed(
                        adInformationItem = adInformationItem,
                        permissionCallback = permissionCallback,
                        error = it
                    )
                }
                return
            }

            !isGrantedPhonePermission -> {
                policyManagerDelegate.showPermissionNoticeDialog(
                    activity = activity,
                    permissionCallback = permissionCallback
                )
                return
            }

            else -> {
                // Permission is already granted here, so the number is read directly. An empty
                // result refuses the change with no server call.
                val phoneNumber = NXPTelephonyUtil.getPhoneNumber(applicationContext)
                if (phoneNumber.isEmpty()) {
                    showToastWithPolicyEnabledError(
                        NUILocaleManager.localizedContext(activity)
                            .getString(com.callalin.platform.ui.R.string.npres_phone_number_not_using_msg)
                    )

                    adInformationListAdapter.notifyItemChanged(
                        adInformationItems.indexOf(adInformationItem),
                        adInformationItem.apply { isChecked = !isChecked }
                    )
                    return
                }

                showProgress()

                if (phoneNumberPolicy?.status == 1) {
                    policyManagerDelegate.deletePhoneNumberPolicy(
                        phoneNumber = phoneNumber,
                        callback = validatePolicyCallback
                    )
                } else {
                    policyManagerDelegate.putPhoneNumberPolicy(
                        phoneNumber = phoneNumber,
                        callback = validatePolicyCallback
                    )
                }
            }
        }
    }

    /**
     * Handles the email switch. When email receiving is currently on (status 1), it deletes right
     * away without checking terms or the address, so emailId may be empty at that point.
     */
    private fun onClickEmailButton(adInformationItem: NUIAdInformationItem) {
        val validatePolicyCallback =
            { error: NUIError, status: Int, isSuccess: Int, resultCode: Int ->
                onEmailValidated(
                    adInformationItem = adInformationItem,
                    error = error,
                    status = status,
                    isSuccess = isSuccess,
                    resultCode = resultCode
                )
            }
        val emailId = NXToySessionManager.getInstance().session.emailId ?: ""

        if (emailPolicy?.status == 1) {
            showProgress()
            policyManagerDelegate.deleteEmailPolicy(emailId, validatePolicyCallback)
            return
        }

        val loginTermsList = loginTermsList()
        // The email row only exists when a type 2 policy set emailPolicy. If it were null, !!
        // would throw NullPointerException.
        val policyStatus = policyManagerDelegate.getPolicyStatus(loginTermsList, emailPolicy!!)

        when {
            policyStatus == 0 -> {
                showToastWithPolicyEnabledError(
                    NUILocaleManager.localizedContext(activity)
                        .getString(com.callalin.platform.ui.R.string.npres_policy_terms_not_using_msg)
                )

                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(adInformationItem),
                    adInformationItem.apply { isChecked = !isChecked }
                )
                return
            }

            // This check comes after the status 0 check but before terms, so a user with no
            // session email is never shown the terms dialog.
            emailId.isEmpty() -> {
                ToyLog.dd("No email to collect.")
                showToastWithPolicyEnabledError(
                    NUILocaleManager.localizedContext(activity).getString(
                        com.callalin.platform.ui.R.string.npres_email_can_not_activated_reception
                    )
                )

                adInformationListAdapter.notifyItemChanged(
                    adInformationItems.indexOf(adInformationItem),
                    adInformationItem.apply { isChecked = !isChecked }
                )
                return
            }

            policyStatus == 2 -> {
                // Rejects a tap that arrives while another request is running, and flips the
                // switch back.
                if (isShowingProgress()) {
                    adInformationListAdapter.notifyItemChanged(
                        adInformationItems.indexOf(adInformationItem),
                        adInformationItem.apply { isChecked = !isChecked }
                    )
                    return
                }

                showProgress()

                val policyTermsList =
                    policyManagerDelegate.getPolicyTermsListFromLoginTermsList(
                        loginTermsList,
                        emailPolicy
                    )
                emailPolicy?.termsList = policyTermsList
                termsManagerDelegate.showTermsAgreementFromPolicyDialog(
                    activity = activity,
                    policyTermsList = emailPolicy?.termsList,
                    loginTermsList = loginTermsList
                ) {
                    onEmailTermsAgreed(
                        adInformationItem = adInformationItem,
                        email = emailId,
                        validatePolicyCallback = validatePolicyCallback,
                        error = it
                    )
                }
            }

            else -> {
                showProgress()
                policyManagerDelegate.putEmailPolicy(emailId, validatePolicyCallback)
            }
        }
    }

    /**
     * Builds the view. Each label falls back to a localized default when the option is null or
     * blank. The back button is INVISIBLE, so it keeps its space in the layout, and close goes
     * through onBackPressed, so it is ignored while progress is showing.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Reads the options that newInstance stored. A missing entry gives null, which leads to
        // default labels and an empty title.
        val options: NUIPushMenuOption? = arguments.getParcelable(KEY_OPTIONS)

        adPushTitle = options?.pushLabel?.takeIf { it.isNotBlank() }
            ?: NUILocaleManager.localizedContext(activity)
                .getString(com.callalin.platform.ui.R.string.npres_push_receive_on_off_setting_title)

        nightPushTitle = options?.nightPushLabel?.takeIf { it.isNotBlank() }
            ?: NUILocaleManager.localizedContext(activity)
                .getString(com.callalin.platform.ui.R.string.npres_night_push_receive_on_off_setting_title)

        phoneNumberCollectionTitle = options?.smsLabel?.takeIf { it.isNotBlank() }
            ?: NUILocaleManager.localizedContext(activity)
                .getString(com.callalin.platform.ui.R.string.npres_phone_collect_on_off_setting_title)

        emailCollectionTitle = options?.emailLabel?.takeIf { it.isNotBlank() }
            ?: NUILocaleManager.localizedContext(activity)
                .getString(com.callalin.platform.ui.R.string.npres_email_receive_on_off_setting_title)

        binding.topContainer.apply {
            title.text = options?.title ?: ""
            backBtn.run {
                visibility = View.INVISIBLE
            }
            closeBtn.setOnSwallowClickListener {
                onBackPressed()
            }
        }

        binding.simpleListView.apply {
            layoutManager =
                LinearLayoutManager(applicationContext).apply {
                    orientation = RecyclerView.VERTICAL
                }
            adapter = adInformationListAdapter
        }

        // The progress view is added last, so it is drawn above the list it covers.
        binding.root.run {
            (this as ViewGroup).addView(progressView)
        }

        return binding.root
    }

    /**
     * Starts the loading sequence. A null error counts as success. pushPolicies must be stored
     * before displayedAdInformationPolicies runs, because the row states read it. On failure the
     * alert's OK button closes the dialog.
     */
    override fun activityCreated() {
        showProgress()
        NUIPush.getInstance().getPolicy(activity) { error, pushPolicies ->
            hideProgress()

            if (error != null && error.code != NXToyErrorCode.SUCCESS.code) {
                showAlertDialog(
                    NUILocaleManager.localizedContext(activity)
                        .getString(com.callalin.platform.ui.R.string.npres_request_failed),
                    View.OnClickListener {
                        onBackPressed()
                    }
                )
                return@getPolicy
            }

            this.pushPolicies = pushPolicies

            displayedAdInformationPolicies()
        }
    }

    /**
     * Ignored while progress is showing, so the dialog cannot close during a request whose
     * callback still updates its rows.
     */
    override fun onBackPressed() {
        if (isShowingProgress()) {
            return
        }

        resultListener?.invoke(NUIError(0, "", ""))
        super.onBackPressed()
    }

    /**
     * Entry point for every switch tap. It does nothing when the switch and the model already
     * agree, except on the alarm row (order 5). It flips isChecked before dispatching, which is
     * why every refusal path flips it back. The alarm row has no branch in the when, so a tap
     * there only gets the disable and re-enable.
     */
    override fun onClickItem(view: CompoundButton?, adInformationItem: NUIAdInformationItem) {
        if (adInformationItem.adInformationViewOrder != 5 && view?.isChecked == adInformationItem.isChecked) {
            return
        }

        // The switch is disabled and then re-enabled 1200 ms later on the main thread, whether or
        // not the request has finished, which limits rapid repeated taps.
        view?.isEnabled = false

        adInformationItem.isChecked = !adInformationItem.isChecked
        when (adInformationItem.adInformationViewOrder) {
            1 -> onClickAdPushButton(adInformationItem)
            2 -> onClickNightPushButton(adInformationItem)
            3 -> onClickSmsButton(adInformationItem)
            4 -> onClickEmailButton(adInformationItem)
        }

        CoroutineScope(Dispatchers.Main).launch {
            delay(1200)
            view?.apply {
                isEnabled = true
            }
        }
    }

    /**
     * Shows an OK alert on the main thread through a new coroutine, so it can be called from any
     * callback. It returns without showing anything once the fragment is detached. OK calls the
     * optional listener with a null view.
     */
    private fun showAlertDialog(
        resultMsg: String?,
        onClickListener: View.OnClickListener? = null,
        onCancelListener: DialogInterface.OnCancelListener? = null
    ) {
        val activity = this.activity ?: return

        CoroutineScope(Dispatchers.Main).launch {
            AlertDialog.Builder(activity)
                .setMessage(resultMsg)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    onClickListener?.onClick(null)
                }
                .setOnCancelListener(onCancelListener)
                .show()
        }
    }

    /**
     * An empty message shows no toast.
     */
    private fun showToastWithPolicyEnabledError(errorMessage: String) {
        if (errorMessage.isEmpty()) {
            return
        }

        NUIToastUtil.show(applicationContext, errorMessage, Toast.LENGTH_SHORT)
    }

    /**
     * Refreshes the alarm row when the dialog resumes, for example after the user returns from the
     * exact alarm settings. indexOfFirst returns -1 when there is no such row, and the index check
     * keeps that value from being used.
     */
    @Deprecated("Deprecated in Java")
    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = (activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

            adInformationListAdapter.itemList
                .indexOfFirst { v -> v.adInformationViewOrder == 5 }
                .also { index ->
                    if (index > 0) {
                        adInformationListAdapter.itemList[index].isChecked =
                            alarmManager.canScheduleExactAlarms()
                        adInformationListAdapter.notifyItemChanged(index)
                    }
                }
        }
    }

    /**
     * Finds the first night row (order 2) and sets whether it can be used. Disabling also unchecks
     * it, while enabling leaves its checked state as it was. The item is written back at its
     * adapter index and only that row is redrawn. With no night row, nothing happens.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setEnabledNightPushPolicy(enable: Boolean) {
        for (item in adInformationItems) {
            if (item.adInformationViewOrder == 2) {
                item.isEnabled = enable
                if (!enable) {
                    item.isChecked = false
                }

                val index = adInformationListAdapter.itemList
                    .indexOfFirst { v -> v.adInformationViewOrder == item.adInformationViewOrder }

                adInformationListAdapter.itemList[index] = item
                adInformationListAdapter.notifyItemChanged(index)
                break
            }
        }
    }

    /**
     * Sorts adInformationItems in place by view order and gives the same list back to the adapter
     * before a full refresh. A list of zero or one item needs no sorting.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun sortList() {
        adInformationListAdapter.apply {
            val sortedList = adInformationItems
            if (sortedList.size > 1) {
                sortedList.sortBy { v ->
                    v.adInformationViewOrder
                }
            }
            this.itemList = sortedList
        }
        binding.simpleListView.adapter?.notifyDataSetChanged()
    }
}
