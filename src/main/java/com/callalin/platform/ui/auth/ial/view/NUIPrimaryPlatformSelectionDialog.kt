/*
 * A dialog lets the user choose which of two accounts becomes primary: the pair passed under the
 * KEY_NEXON_* keys or the pair under the KEY_PRIMARY_* keys. newInstance packs a token, both
 * type/user-id pairs and a selection type into the fragment arguments, and lazy properties read
 * them back. Tapping a row selects it and enables confirm, and confirm sends the chosen pair to
 * the view model's updatePrimaryPlatform. The view model's observable fields then drive the
 * progress bar and the outcome, and an error or a returned type calls the matching callback and
 * dismisses. Observers are attached in onViewCreated and detached in onDestroyView.
 */
package com.callalin.platform.ui.auth.ial.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.core_ktx.localization.NXPLocale
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.ial.viewmodel.NUIPrimaryPlatformViewModel
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.databinding.NuiPrimaryPlatformSelectionViewBinding
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager

class NUIPrimaryPlatformSelectionDialog : NUIDialogBase(),
    NUIProgressView<NUIProgressBar> {
    companion object {
        const val TAG = "NUIPrimaryPlatformSelectionDialog"

        const val KEY_SELECTION_TYPE = "selectionType"
        const val KEY_PP_TOKEN = "ppToken"
        const val KEY_PRIMARY_PLATFORM_TYPE = "primaryPlatformType"
        const val KEY_PRIMARY_PLATFORM_USER_ID = "primaryPlatformUserId"
        const val KEY_NEXON_PLATFORM_TYPE = "nexonPlatformType"
        const val KEY_NEXON_PLATFORM_USER_ID = "nexonPlatformUserId"

        /**
         * Every value goes into the arguments Bundle rather than into fields, so a fragment
         * recreated by the system still has them for the lazy properties below. The selection type
         * is stored as its int value and read back through NUISelectionType.fromInt.
         */
        @JvmStatic
        fun newInstance(
            activity: Activity,
            selectionType: NUISelectionType,
            ppToken: String,
            primaryPlatformType: String,
            primaryPlatformUserId: String,
            nexonPlatformType: String,
            nexonPlatformUserId: String,
        ): NUIPrimaryPlatformSelectionDialog {
            val fragment = NUIPrimaryPlatformSelectionDialog()
            fragment.arguments = Bundle().apply {
                putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
                putInt(KEY_SELECTION_TYPE, selectionType.value)
                putString(KEY_PP_TOKEN, ppToken)
                putString(KEY_PRIMARY_PLATFORM_TYPE, primaryPlatformType)
                putString(KEY_PRIMARY_PLATFORM_USER_ID, primaryPlatformUserId)
                putString(KEY_NEXON_PLATFORM_TYPE, nexonPlatformType)
                putString(KEY_NEXON_PLATFORM_USER_ID, nexonPlatformUserId)
            }
            return fragment
        }
    }

    /**
     * Stays null until createView runs, and every use goes through binding?.let, so clicks or
     * setup that arrive without a view do nothing.
     */
    private var binding: NuiPrimaryPlatformSelectionViewBinding? = null

    /**
     * Constructed directly with the fragment, so its state lasts only as long as this fragment
     * instance.
     */
    private val primaryPlatformViewModel: NUIPrimaryPlatformViewModel = NUIPrimaryPlatformViewModel()

    /**
     * Both callbacks are optional: when one is null the result is dropped, but the dialog still
     * dismisses.
     */
    var successCallback: ((String) -> Unit)? = null
    var failureCallback: ((NUIError) -> Unit)? = null

    /**
     * Seeded from isLandscape() on first access and afterwards kept current by
     * onConfigurationChanged.
     */
    private val isLandScapeObservable by lazy {
        ObservableBoolean(isLandscape())
    }

    private val selectionType by lazy {
        // A missing key yields General's value, 1210, and fromInt also maps any unknown int to
        // General, so 9999 gives General.
        val selectionTypeVal = arguments.getInt(KEY_SELECTION_TYPE, NUISelectionType.General.value)
        val selectionType = NUISelectionType.fromInt(selectionTypeVal)
        ToyLog.dd("selectionType:$selectionType")
        return@lazy selectionType
    }

    /**
     * These five read back the strings newInstance stored, with "" as the result when a key is
     * absent.
     */
    private val ppToken by lazy { arguments.getString(KEY_PP_TOKEN,"") }
    private val primaryPlatformType by lazy { arguments.getString(KEY_PRIMARY_PLATFORM_TYPE,"") }
    private val primaryPlatformUserId by lazy { arguments.getString(KEY_PRIMARY_PLATFORM_USER_ID,"") }
    private val nexonPlatformType by lazy { arguments.getString(KEY_NEXON_PLATFORM_TYPE,"") }
    private val nexonPlatformUserId by lazy { arguments.getString(KEY_NEXON_PLATFORM_USER_ID,"") }

    /**
     * Most texts in this dialog come from this context; nexonTextView is the exception and uses a
     * fixed EN_US context.
     */
    private val localizedContext by lazy { NUILocaleManager.localizedContext(getApplicationContext()) }

    /**
     * Fills its parent and starts hidden; createView adds it on top of the root layout so
     * showProgress and hideProgress can overlay the content.
     */
    override val progressView: NUIProgressBar by lazy {
        NUIProgressBar(activity).also { progressBar ->
            progressBar.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            progressBar.visibility = View.GONE
        }
    }

    /**
     * One callback serves three view-model fields and tells them apart by comparing sender against
     * each. A null error or a null type is ignored, so clearing those fields never dismisses the
     * dialog.
     */
    private val propertyChangeObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            sender?.apply {
                when (this) {
                    primaryPlatformViewModel.isInProgress -> {
                        // The cast matches the field this branch compared sender against.
                        if ((this as ObservableBoolean).get()) {
                            showProgress()
                        } else {
                            hideProgress()
                        }
                    }
                    primaryPlatformViewModel.error -> {
                        (this as ObservableField<NUIError?>).get()?.let { nuiError ->
                            dispatchFailureResult(nuiError)
                        }
                    }
                    primaryPlatformViewModel.primaryPlatformType -> {
                        (this as ObservableField<String?>).get()?.let { primaryPlatformType ->
                            dispatchSuccessResult(primaryPlatformType)
                        }
                    }
                    else -> {
                        //Nothing
                    }
                }
            }
        }
    }

    /**
     * The two row cases keep the selection exclusive: marking one row and its text selected clears
     * the other, so after any row tap exactly one row is selected and confirm is enabled.
     */
    private val clickHandler = object : NUIClickListener() {
        override fun onSwallowClick(view: View) {
            when (view.id) {
                R.id.nexonLayout -> {
                    binding?.let { binding ->
                        binding.nexonLayout.isSelected = true
                        binding.nexonTextView.isSelected = true

                        binding.steamConsolePlatformLayout.isSelected = false
                        binding.steamConsolePlatformTextView.isSelected = false

                        binding.confirmButton.isEnabled = true
                    }
                }
                R.id.steamConsolePlatformLayout -> {
                    binding?.let { binding ->
                        binding.nexonLayout.isSelected = false
                        binding.nexonTextView.isSelected = false

                        binding.steamConsolePlatformLayout.isSelected = true
                        binding.steamConsolePlatformTextView.isSelected = true

                        binding.confirmButton.isEnabled = true
                    }
                }
                R.id.cancelButton -> {
                    dispatchFailureResult(userCancelError)
                }
                // Only a selected nexonLayout row sends the KEY_NEXON_* pair. Any other state,
                // including neither row selected, sends the KEY_PRIMARY_* pair with the same
                // ppToken.
                R.id.confirmButton -> {
                    binding?.let { binding ->
                        if (binding.nexonLayout.isSelected) {
                            primaryPlatformViewModel.updatePrimaryPlatform(ppToken, nexonPlatformType, nexonPlatformUserId)
                        } else {
                            primaryPlatformViewModel.updatePrimaryPlatform(ppToken, primaryPlatformType, primaryPlatformUserId)
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * The callback runs before dismiss, so the caller sees the result while the dialog is still
     * attached.
     */
    private fun dispatchFailureResult(error: NUIError) {
        failureCallback?.invoke(error)
        dismiss()
    }

    private fun dispatchSuccessResult(primaryPlatformType: String) {
        successCallback?.invoke(primaryPlatformType)
        dismiss()
    }

    /**
     * Matching is case-insensitive, so "PSN" becomes "psn" and picks ic_platform_ps. An unknown
     * type logs an error and falls back to the steam icon.
     */
    private fun getDisplayIconResourceID(platformType: String): Int {
        return when (platformType.lowercase()) {
            "steam" -> R.drawable.ic_platform_steam
            "nintendo" -> R.drawable.ic_platform_switch
            "xbox" -> R.drawable.ic_platform_xbox
            "epicgames" -> R.drawable.ic_platform_epic
            "psn" -> R.drawable.ic_platform_ps
            else -> {
                ToyLog.e(Authentication.AUTHENTICATION, "PrimaryPlatformType is invalid.  type:${platformType}")
                R.drawable.ic_platform_steam
            }
        }
    }

    /**
     * A known type maps to a fixed label, so "psn" gives "PlayStation™Network". An unknown type is
     * returned unchanged, so "foo" shows as "foo".
     */
    private fun getDisplayName(platformType: String): String {
        return when (platformType.lowercase()) {
            "steam" -> "STEAM"
            "nintendo" -> "Nintendo"
            "xbox" -> "XBOX"
            "epicgames" -> "EpicGames"
            "psn" -> "PlayStation\u2122Network"
            else -> {
                platformType
            }
        }
    }

    /**
     * Builds a fresh NUIError on each read, with the UserCancel code and a message from
     * localizedContext.
     */
    private val userCancelError: NUIError
        get() {
            val code = AuthErrorCode.UserCancel.value
            val message = localizedContext.getString(R.string.npres_logincancel)
            return NUIError(code, message)
        }

    /**
     * Each case joins two localized strings with a single space. Because the when is an expression
     * over the enum, adding a constant won't compile until it gets a branch here and in
     * localizedSelectionMessage.
     */
    private fun localizedAlertMessage(): String {
        return when (selectionType) {
            NUISelectionType.General -> {
                localizedContext.getString(R.string.npres_ial_account_linking_alert_message) + " " +
                        localizedContext.getString(R.string.npres_ial_account_conflict_alert_message)
            }
            NUISelectionType.WithoutGuid -> {
                localizedContext.getString(R.string.npres_ial_account_linking_alert_message) + " " +
                        localizedContext.getString(R.string.npres_ial_account_selection_message)
            }
            NUISelectionType.AccountChange -> {
                localizedContext.getString(R.string.npres_ial_account_resolving_alert_message) + " " +
                        localizedContext.getString(R.string.npres_ial_account_change_alert_message)
            }
        }
    }

    /**
     * General shows the plain selection text. The other two types insert the display name of the
     * KEY_PRIMARY_* type into the creation message, so "xbox" is formatted in as "XBOX".
     */
    private fun localizedSelectionMessage(): String {
        return when (selectionType) {
            NUISelectionType.General -> {
                localizedContext.getString(R.string.npres_ial_account_selection_message)
            }
            NUISelectionType.WithoutGuid, NUISelectionType.AccountChange -> {
                String.format(localizedContext.getString(R.string.npres_ial_account_creation_message), getDisplayName(primaryPlatformType))
            }
        }
    }

    /**
     * The layout is inflated with attachToRoot set to false. The progress bar is added only when
     * the root is a ViewGroup, and it is added last so it draws above the other children.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DataBindingUtil.inflate<NuiPrimaryPlatformSelectionViewBinding>(inflater, R.layout.nui_primary_platform_selection_view, container, false).also {
            (it.root as? ViewGroup)?.addView(progressView)
        }

        return binding?.root
    }

    /**
     * Because binding.isLandscape holds this same observable, setting it updates the bound layout
     * without rebinding.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isLandScapeObservable.set(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Observers are registered before any text is set, and all setup is skipped when createView
     * produced no binding.
     */
    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            primaryPlatformViewModel.apply {
                isInProgress.addOnPropertyChangedCallback(propertyChangeObserver)
                error.addOnPropertyChangedCallback(propertyChangeObserver)
                primaryPlatformType.addOnPropertyChangedCallback(propertyChangeObserver)
            }
            binding.isLandscape = isLandScapeObservable
            binding.alertMessage.text = localizedAlertMessage()
            binding.selectionMessage.text = localizedSelectionMessage()
            binding.nexonLayout.setOnClickListener(clickHandler)
            binding.steamConsolePlatformLayout.setOnClickListener(clickHandler)

            // This company name always uses EN_US strings, whatever locale the rest of the dialog
            // uses.
            binding.nexonTextView.text = NUILocaleManager.localizedContext(getApplicationContext(), NXPLocale.LOCALE.EN_US).getString(R.string.npres_default_company_name)

            binding.steamConsolePlatformTextView.text = getDisplayName(primaryPlatformType)
            binding.steamConsoleIconImageView.setImageResource(getDisplayIconResourceID(primaryPlatformType))

            binding.cancelButton.apply {
                text = localizedContext.getString(R.string.npres_cancel)
                setOnClickListener(clickHandler)
            }
            binding.confirmButton.apply {
                text = localizedContext.getString(R.string.confirm)
                setOnClickListener(clickHandler)
            }
        }
    }

    /**
     * Detaches the same observer instance that onViewCreated attached, so the view model, which
     * outlives the view, stops calling show, hide or dismiss on a view that is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        primaryPlatformViewModel.apply {
            isInProgress.removeOnPropertyChangedCallback(propertyChangeObserver)
            error.removeOnPropertyChangedCallback(propertyChangeObserver)
            primaryPlatformType.removeOnPropertyChangedCallback(propertyChangeObserver)
        }
    }

    /**
     * The int value is what newInstance stores in the Bundle and what fromInt turns back into a
     * constant.
     */
    enum class NUISelectionType(val value: Int) {
        General(1210),
        WithoutGuid(1211),
        AccountChange(1212);

        companion object {
            // Unknown values fall back to General
            @JvmStatic
            fun fromInt(value: Int): NUISelectionType {
                return values().firstOrNull { it.value == value } ?: General
            }
        }
    }
}
