/*
 * Shows a consent popup built from a JSON string passed in through the arguments, and reports the
 * user's choice to resultListener. newInstance stores that JSON and a theme in the arguments.
 * onCreate parses the JSON, createView inflates the binding, and activityCreated fills the view,
 * sets the button labels and applies spacing for the orientation. A button click sends the choice
 * through NXBoardManager, then forwards the callback result and dismisses. A back press reports a
 * success result with status None instead.
 */
package kr.co.callalin.toy.android.ui.board

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.BindingInflater
import com.zenvitec.Layouts
import com.zenvitec.NuiUserConsentViewBinding
import com.zenvitec.ViewIds
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.util.NXJsonUtil
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPGetConsentPopupResponse
import kr.co.callalin.mdev.android.view.listener.NXClickListener
import kr.co.callalin.npaccount.board.NXBoardManager
import kr.co.callalin.npaccount.board.result.NXPUserConsentStateResult
import kr.co.callalin.npaccount.listener.NXPUserConsentStateListener
import kr.co.callalin.toy.android.ui.NPDialogBase

class NUIUserConsentDialog : NPDialogBase() {

    /**
     * Null before createView and after onDestroyView; every use goes through a safe call, so calls
     * made while there is no view do nothing.
     */
    private var binding: NuiUserConsentViewBinding? = null
    /**
     * Assigned in onCreate from the arguments JSON; activityCreated and the click handler read it
     * and would throw if onCreate had not run first.
     */
    private lateinit var userConsentResponse: NXPGetConsentPopupResponse

    var resultListener: NXPUserConsentStateListener? = null

    private val clickListener: NXClickListener = object : NXClickListener() {
        override fun onSwallowClick(v: View?) {
            // Ignores further clicks while the progress dialog is showing, so only one consent
            // request is sent at a time.
            if (isShowingProgressDialog) {
                return
            }

            showProgressDialog()

            // Any clicked view other than btnPositive, including a null view, is sent as a
            // refusal.
            val isPositive = v?.id == ViewIds.btnPositive
            // A missing placement_code is sent as an empty string rather than null.
            NXBoardManager.getInstance().setUserConsentState(
                activity.applicationContext,
                userConsentResponse.placement_code ?: "",
                isPositive
            ) { result ->
                dismissProgressDialog()

                // The listener gets whatever result the call returns, successful or not, and the
                // dialog is dismissed in both cases.
                resultListener?.onResult(result)

                dismiss()
            }
        }
    }

    override fun createView(): View? {
        val binding =
            BindingInflater.inflate(LayoutInflater.from(activity), Layouts.nui_user_consent_view, null, false) as NuiUserConsentViewBinding?

        this.binding = binding

        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The JSON written by newInstance is parsed back here; when the key is absent, the literal
        // "{}" is parsed instead.
        userConsentResponse = NXJsonUtil.fromObject(
            arguments.getString(KEY_CONSENT_POPUP_INFO, "{}"),
            NXPGetConsentPopupResponse::class.java
        ) as NXPGetConsentPopupResponse
    }

    override fun activityCreated() {
        binding?.run {
            setConsentResponse(userConsentResponse)
            setClickListener(clickListener)

            // A single-button popup hides the negative button
            if (userConsentResponse.button_type == BUTTON_TYPE_SINGLE) {
                btnNegative.visibility = View.GONE
                // A missing button name leaves the label empty.
                btnPositive.text = userConsentResponse.contents_info?.single_button_name ?: ""
            } else {
                btnPositive.text = userConsentResponse.contents_info?.confirm_button_name ?: ""
            }

            // Applies the current orientation once at start; onConfigurationChanged applies it
            // again after each rotation.
            setChangedOrientation(resources.configuration.orientation)
        }
    }

    /**
     * Portrait gives 30dp bottom padding, a 394dp maximum scroll height and a 36dp title margin;
     * any other orientation gives 20dp, 300dp and 24dp. Top padding is 12dp in both cases.
     */
    private fun setChangedOrientation(orientation: Int) {
        binding?.run {
            scrollViewContents.setPadding(
                0,
                12.0f.dpToPx().toInt(),
                0,
                if (orientation == Configuration.ORIENTATION_PORTRAIT) 30.0f.dpToPx().toInt() else 20.0f.dpToPx().toInt()
            )
            run {
                val scrollView = scrollViewContents
                val layoutParams =
                    scrollView.layoutParams as ConstraintLayout.LayoutParams
                // The params object is changed and then assigned back, so the view picks up the
                // new maximum height.
                layoutParams.matchConstraintMaxHeight =
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) 394.0f.dpToPx().toInt() else 300.0f.dpToPx().toInt()
                scrollView.layoutParams = layoutParams
            }
            run {
                val titleView = tvTitle
                val layoutParams =
                    titleView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin =
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) 36.0f.dpToPx().toInt() else 24.0f.dpToPx().toInt()
                titleView.layoutParams = layoutParams
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setChangedOrientation(newConfig.orientation)
    }

    override fun onBackPressed() {
        // A back press is reported as a success with agreement status None and an empty agreedAt,
        // and setUserConsentState is not called.
        val result = NXPUserConsentStateResult(NXToyErrorCode.SUCCESS.code, "", "").apply {
            this.result.agreementStatus = NXPUserConsentAgreementStatus.None.value
            this.result.agreedAt = ""
        }
        resultListener?.onResult(result)
        // The result is delivered before the base class handles the back press.
        super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view reference so the binding is not kept after the view is gone.
        binding = null
    }

    companion object {
        const val TAG = "NUIDataConsentDialog"
        private const val KEY_CONSENT_POPUP_INFO = "consentPopupInfo"
        /**
         * button_type is compared with this string; any other value, including null, keeps both
         * buttons visible.
         */
        private const val BUTTON_TYPE_SINGLE = "1"

        fun newInstance(activity: Activity, consentPopupInfo: String): NUIUserConsentDialog {
            return NUIUserConsentDialog().apply {
                arguments = Bundle().apply {
                    putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity))
                    putString(KEY_CONSENT_POPUP_INFO, consentPopupInfo)
                }
            }
        }
    }
}
