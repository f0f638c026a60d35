/*
 * Shows a dialog listing consent entries that are parsed from a JSON string in the fragment
 * arguments. Each entry is either a toggle switch or an external link button. After the activity
 * is created, it fetches the current agreement state for each toggle entry, one at a time, while a
 * progress overlay is shown. It then builds the RecyclerView adapter with two callbacks, one that
 * opens links and one that sends toggle changes. The same entry objects are shared with the
 * adapter and updated in place, so a refreshed row redraws from the new agreement value. onCreate
 * must parse the arguments before activityCreated reads the title and list.
 */
package com.callalin.platform.ui.board

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.NXPNetworkUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.board.adapter.NUIUserConsentListAdapter
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.common.model.NUICommonTitleBarInfo
import com.callalin.platform.ui.databinding.NuiUserConsentListViewBinding
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.util.NUIToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NUIUserConsentListDialog :
    NUIDialogBase(),
    NUIProgressView<NUIProgressBar> {
    companion object {
        const val TAG = "NUIUserConsentListDialog"
        const val KEY_TITLE = "title"
        const val KEY_USER_CONSENT_INFO = "userConsentInfo"

        /**
         * The userConsent argument is expected to be a JSON array of UserConsentInfo objects, and
         * the theme comes from NUIDialogBase for the given activity.
         */
        fun newInstance(
            activity: Activity,
            title: String,
            userConsent: String,
        ): NUIUserConsentListDialog {
            return NUIUserConsentListDialog().apply {
                arguments =
                    Bundle().apply {
                        putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
                        putString(KEY_TITLE, title)
                        putString(KEY_USER_CONSENT_INFO, userConsent)
                    }
            }
        }
    }

    /**
     * Gson maps the snake_case keys onto these fields. agreement is mutable because the fetch and
     * toggle results are written into it after parsing.
     */
    data class UserConsentInfo(
        @SerializedName("button_type")
        val buttonType: String,
        @SerializedName("external_button_name")
        val buttonName: String,
        @SerializedName("external_button_url")
        val buttonUrl: String,
        @SerializedName("sub_title")
        val subtitle: String,
        @SerializedName("consent_popup_no")
        val popupId: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("consent_popup_placement_code")
        val placementCode: String,
        var agreement: Int = NXPUserConsentAgreementStatus.None.value,
    )

    private lateinit var title: String
    /**
     * Set only in onCreate, and the adapter receives this exact list, so changes to agreement are
     * visible after notifyItemChanged.
     */
    lateinit var userConsentInfoList: List<UserConsentInfo>
    /**
     * Tracks only the initial state-loading coroutine, not the toggle requests.
     */
    private var consentStateJob: Job? = null
    /**
     * Starts hidden and fills the whole root, so while visible it sits over the list.
     */
    override val progressView by lazy {
        NUIProgressBar(activity).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            visibility = View.GONE
        }
    }

    private val binding by lazy {
        // Inflated on first access from createView, and the progress bar is appended last so it
        // draws above the other children.
        NuiUserConsentListViewBinding.inflate(LayoutInflater.from(activity), null, false).apply {
            (root as ViewGroup).addView(progressView)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments.getString(KEY_TITLE, "")
        arguments.getString(KEY_USER_CONSENT_INFO, "{}").also {
            val type = TypeToken.getParameterized(List::class.java, UserConsentInfo::class.java).type
            // If the JSON cannot be read as a list and fromObject returns null, the dialog shows
            // an empty list instead of failing.
            userConsentInfoList = NXPJsonUtil.fromObject<List<UserConsentInfo>>(it, type) ?: listOf()
        }
    }

    private fun dataConsentStateCallback(): (String, Boolean, Int) -> Unit =
        { placementCode, isConsent, position ->
            if (!isShowingProgress()) {
                showProgress()
                CoroutineScope(Dispatchers.Main).launch {
                    val result = NUIOperate.setUserConsentState(placementCode, isConsent)
                    hideProgress()
                    result.onSuccess {
                        // Every entry sharing the placement code gets the new status. For example,
                        // if row 2 is toggled and rows 2 and 5 share a code, only row 5 is
                        // refreshed, because row 2 already shows the user's change.
                        userConsentInfoList.forEachIndexed { i, value ->
                            if (value.placementCode == placementCode) {
                                value.agreement = it.result.agreementStatus.value
                                if (position != i) {
                                    binding.recyclerViewConsentList.adapter?.notifyItemChanged(i)
                                }
                            }
                        }
                    }
                    result.onFailure { ex ->
                        binding.recyclerViewConsentList.adapter?.notifyItemChanged(position)
                        showErrorToast((ex as NXPError).errorCode)
                    }
                }
            }
        }

    private fun openExternalLinkCallback(): (String) -> Unit =
        { url ->
            try {
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    // The new-task flag lets the viewer start from the activity outside the
                    // dialog's flow.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(this)
                }
            } catch (e: Exception) {
                ToyLog.dd("Exception occurred while openExternalLink :$e")
                e.printStackTrace()
            }
        }

    /**
     * Network errors get the check-network text and all other codes get the generic failure text,
     * both taken from the app's chosen locale.
     */
    fun showErrorToast(errorCode: Int) {
        val errorMessage =
            if (NXPNetworkUtil.isNetworkError(errorCode)) {
                NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_check_network)
            } else {
                NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_request_failed)
            }
        NUIToastUtil.show(activity, errorMessage, Toast.LENGTH_LONG)
    }

    override fun showProgress() {
        // The visibility change is posted to the main thread, so it takes effect after the current
        // main-thread work finishes.
        CoroutineScope(Dispatchers.Main).launch {
            progressView.visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        CoroutineScope(Dispatchers.Main).launch {
            progressView.visibility = View.GONE
        }
    }

    override fun isShowingProgress(): Boolean {
        // Uses the default check that NUIProgressView provides for the progress view.
        return super<NUIProgressView>.isShowingProgress()
    }

    @Deprecated("Deprecated in Java")
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the initial load if the view is destroyed before it finishes.
        consentStateJob?.cancel()
    }

    override fun onBackPressed() {
        // Back is blocked while a request is shown as running, so the dialog cannot close
        // mid-request.
        if (isShowingProgress()) return
        super.onBackPressed()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        return binding.root
    }

    override fun activityCreated() {
        // The title bar's left button closes the dialog.
        binding.userConsentListTitle.setCommonTitleBarInfo(
            NUICommonTitleBarInfo(
                title,
                4,
                onLeftButtonClickListener = object : NUIClickListener() {
                    override fun onSwallowClick(view: View) {
                        dismiss()
                    }
                },
            ),
        )

        // The requests run one after another on the main dispatcher, and the adapter is built only
        // when they are done.
        consentStateJob = CoroutineScope(Dispatchers.Main).launch {
            showProgress()
            var throwable: Throwable? = null

            val userConsentStateToggleButtonInfoList =
                userConsentInfoList.filter { it.buttonType == "TOGGLE_SWITCH_BUTTON" }

            for (userConsentInfo in userConsentStateToggleButtonInfoList) {
                val result = NUIOperate.getUserConsentState(userConsentInfo.placementCode)
                result.onSuccess {
                    userConsentInfo.agreement = it.result.agreementStatus.value
                }
                result.onFailure {
                    throwable = it
                }
                // Loading stops at the first failure, and the remaining entries are not requested.
                if (throwable != null) break
            }
            // On any failure, every toggle entry is marked Unknown, including those already
            // fetched. For example, with three toggles where the second fails, the first is
            // overwritten and the third is never requested.
            if (throwable != null) {
                for (userConsentInfo in userConsentStateToggleButtonInfoList) {
                    userConsentInfo.agreement = NXPUserConsentAgreementStatus.Unknown.value
                }
                showErrorToast((throwable as NXPError).errorCode)
            }

            // Hidden before the adapter is attached, so the list appears without the overlay.
            hideProgress()

            // Attaching the adapter only now means rows first render with fetched or Unknown
            // states rather than the parsed defaults.
            binding.recyclerViewConsentList.apply {
                adapter =
                    NUIUserConsentListAdapter(
                        userConsentInfoList,
                        openExternalLinkCallback(),
                        dataConsentStateCallback(),
                    )
                layoutManager = LinearLayoutManager(activity.applicationContext)
                setHasFixedSize(true)
                addItemDecoration(DividerItemDecoration(activity.applicationContext, DividerItemDecoration.VERTICAL))
            }
        }
    }
}
