/*
 * Shows a consent popup described by a JSON string and reports the user's agreement back through
 * callbacks. newInstance stores the JSON and a theme in the arguments; onCreate parses the JSON
 * into userConsentResultSet, which activityCreated binds into the layout and uses to choose one or
 * two buttons. A positive tap passes the placement codes of all agreements to
 * userConsentStateCallback. Its result either dismisses the dialog or hands failedCallback a
 * closure that dismisses it. Padding and margins depend on orientation and are applied at creation
 * and again on every configuration change.
 */
package com.callalin.platform.ui.board

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.response.NXPGetConsentPopupResponse
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.databinding.NuiUserConsentViewBinding
import com.callalin.platform.ui.interfaces.NUIProgressView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ValidFragment")
class NUIUserConsentDialog : NUIDialogBase(), NUIProgressView<NUIProgressBar> {
    companion object {
        const val TAG = "NUIUserConsentDialog"
        private const val KEY_CONSENT_POPUP_INFO = "consentPopupInfo"
        /**
         * A button_type equal to this value hides the negative button and labels the positive one
         * with single_button_name; any other value keeps both buttons and uses
         * confirm_button_name.
         */
        private const val BUTTON_TYPE_SINGLE = "1"
        fun newInstance(activity: Activity, consentPopupInfo: String): NUIUserConsentDialog {
            return NUIUserConsentDialog().apply {
                arguments = Bundle().apply {
                    putInt("android:theme", getToyDefaultTheme(activity))
                    putString(KEY_CONSENT_POPUP_INFO, consentPopupInfo)
                }
            }
        }
    }

    /**
     * Called only from the positive button, with the placement codes and a result function. If
     * this is null, or the result set has no agreements, a positive tap does nothing and the
     * dialog stays open.
     */
    var userConsentStateCallback: ((placementCodes: List<String>, onResult: (isSuccess: Boolean) -> Unit) -> Unit)? =
        null
    /**
     * Receives a closure that dismisses the dialog on the UI thread. If it is null, the dialog
     * stays open after a failed update.
     */
    var failedCallback: ((onClosed: () -> Unit) -> Unit)? =
        null
    /**
     * Assigned in onCreate, so activityCreated and the click handler must run after it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var userConsentResultSet: NXPGetConsentPopupResponse.ResultSet

    /**
     * The progress view is added as the last child of the root, so it is drawn above the consent
     * content; this requires the root to be a ViewGroup.
     */
    private val binding: NuiUserConsentViewBinding by lazy {
        NuiUserConsentViewBinding.inflate(
            LayoutInflater.from(activity),
            null,
            false
        ).apply {
            (root as ViewGroup).addView(progressView)
        }
    }

    private val clickListener = object : NUIClickListener() {
        override fun onSwallowClick(view: View) {
            // Taps are dropped while a consent update is showing progress, so a second tap cannot
            // send the same placement codes again.
            if (isShowingProgress()) {
                return
            }

            CoroutineScope(Dispatchers.Main).launch {
                when (view.id) {
                    R.id.btn_negative,
                    R.id.btn_positive,
                    -> {
                        if (view.id == R.id.btn_positive) {
                            userConsentResultSet.agreements?.apply {
                                userConsentStateCallback?.invoke(
                                    map {
                                        // For example, agreements with placement codes A and B
                                        // produce the list [A, B].
                                        it.placement_code
                                    }
                                ) { isSuccess ->
                                    activity?.runOnUiThread {
                                        if (isSuccess) {
                                            dismiss()
                                        } else {
                                            failedCallback?.invoke {
                                                activity?.runOnUiThread {
                                                    dismiss()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    override val progressView: NUIProgressBar by lazy {
        NUIProgressBar(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Stays hidden until progress is shown, so it neither covers nor blocks the buttons.
            visibility = View.GONE
        }
    }

    /**
     * Portrait uses 30dp bottom padding, a 394dp maximum scroll height and a 36dp title margin;
     * any other orientation uses 20dp, 300dp and 24dp. The top padding is always 12dp.
     */
    private fun setChangedOrientation(orientation: Int) {
        binding.scrollViewContents.apply {
            val portraitTopBottomPadding =
                if (orientation == Configuration.ORIENTATION_PORTRAIT) 30.0f.dpToPx() else 20.0f.dpToPx()

            setPadding(0, 12.0f.dpToPx().toInt(), 0, portraitTopBottomPadding.toInt())
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintMaxHeight =
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) 394.0f.dpToPx()
                        .toInt() else 300.0f.dpToPx().toInt()
                // Here layoutParams refers to the scroll view, and assigning the edited params
                // back to it requests a new layout.
                layoutParams = this
            }
        }
        binding.tvTitle.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = if (orientation == Configuration.ORIENTATION_PORTRAIT) 36.0f.dpToPx()
                    .toInt() else 24.0f.dpToPx().toInt()
                layoutParams = this
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun activityCreated() {
        binding.apply {
            consentPopupResultSet = userConsentResultSet
            setOnClickListener(this@NUIUserConsentDialog.clickListener)
            if (userConsentResultSet.button_type == BUTTON_TYPE_SINGLE) {
                btnNegative.visibility = View.GONE
            }
            btnPositive.text = if (userConsentResultSet.button_type == BUTTON_TYPE_SINGLE) {
                // When contents_info is null, the button gets empty text instead of failing.
                userConsentResultSet.contents_info?.single_button_name.orEmpty()
            } else {
                userConsentResultSet.contents_info?.confirm_button_name.orEmpty()
            }
        }

        setChangedOrientation(resources.configuration.orientation)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setChangedOrientation(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the "{}" default is parsed; if fromObject returns null, the
        // !! throws a NullPointerException.
        userConsentResultSet = NXPJsonUtil.fromObject(
            arguments.getString(KEY_CONSENT_POPUP_INFO, "{}"),
            NXPGetConsentPopupResponse.ResultSet::class.java
        )!!
    }
}
