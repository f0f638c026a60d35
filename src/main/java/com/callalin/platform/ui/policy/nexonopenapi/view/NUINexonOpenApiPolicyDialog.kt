/*
 * Shows a dialog with a title bar, a text label and a switch that turns an open API policy
 * agreement on or off. `newInstance` packs the title, label and auth environment into the
 * arguments, and `onCreate` reads them back. `createView` asks the view model to load the current
 * policy state. Between `onStart` and `onStop`, each emitted UI state goes to one handler, which
 * sets the progress bar, the content box and the switch, and may show an alert or a toast. Switch
 * taps go to the view model through `policyManagerDelegate`.
 */
package com.callalin.platform.ui.policy.nexonopenapi.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.util.NXStringUtil
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.common.model.NUICommonTitleBarInfo
import com.callalin.platform.ui.databinding.NuiNexonOpenApiPolicyBinding
import com.callalin.platform.ui.push.PolicyManagerDelegate
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.util.NUIToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class NUINexonOpenApiPolicyDialog : NUIDialogBase() {

    /**
     * Non-null only between `createView` and `onDestroyView`, so the `binding` getter throws if
     * used outside that span.
     */
    private var _binding: NuiNexonOpenApiPolicyBinding? = null
    private val binding: NuiNexonOpenApiPolicyBinding
        get() = _binding!!

    /**
     * Built with this dialog object and cleared in `onDestroy`.
     */
    private val viewModel = NUINexonOpenApiPolicyViewModel()
    /**
     * Kept so `onStop` can cancel the collection that `onStart` began; each `onStart` replaces it.
     */
    private var uiStateJob: Job? = null

    private var title: String = ""
    private var label: String = ""
    /**
     * Stays `UNKNOWN` when there are no arguments or no environment matches the stored value.
     */
    private var authEnv: NXPAuthenticationEnvironment = NXPAuthenticationEnvironment.UNKNOWN

    /**
     * setter
     */
    internal var policyManagerDelegate: PolicyManagerDelegate? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewModel.initPolicyState(context)
        _binding = NuiNexonOpenApiPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(KEY_TITLE).orEmpty()
            label = it.getString(KEY_LABEL).orEmpty()
            // `getInt` gives 0 when the key is missing, so an environment whose value is 0 would
            // match; if none does, `UNKNOWN` is used.
            val envValue = it.getInt(KEY_AUTH_ENV)
            authEnv = NXPAuthenticationEnvironment.entries.firstOrNull { env -> env.value == envValue }
                ?: NXPAuthenticationEnvironment.UNKNOWN
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The scope is not tied to any lifecycle, so only the cancel in `onStop` ends this
        // collection. `Main.immediate` runs the handlers on the main thread, where the views can
        // be touched.
        uiStateJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            // If a newer state arrives, `collectLatest` cancels the handler still running for the
            // older one.
            viewModel.uiState.collectLatest { state ->
                when (state) {
                    is NUINexonOpenApiUiState.Initial -> onInitial(state)
                    is NUINexonOpenApiUiState.Loading -> onLoading()
                    is NUINexonOpenApiUiState.Update -> onUpdate(state)
                    is NUINexonOpenApiUiState.AlertDialogError -> onAlertDialogError(state)
                    is NUINexonOpenApiUiState.ToastError -> onToastError(state)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        uiStateJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The left button simply dismisses the dialog.
            topAppBar.setCommonTitleBarInfo(
                NUICommonTitleBarInfo(
                    title = title,
                    actionIcon = 4,
                    onLeftButtonClickListener = object : NUIClickListener() {
                        override fun onSwallowClick(view: View) {
                            dismiss()
                        }
                    },
                ),
            )
            topAppBar.title.text = title
            // The qualifier is needed because inside `with(binding)`, a bare `label` resolves to
            // the binding's view, not this class's string.
            label.text = this@NUINexonOpenApiPolicyDialog.label

            agreeSwitch.setOnClickListener {
                // With no delegate set, the tap is ignored.
                val delegate = policyManagerDelegate ?: return@setOnClickListener
                // The click has already toggled the switch, so checked here means the user is
                // turning the policy on.
                if (agreeSwitch.isChecked) {
                    viewModel.enablePolicy(activity, delegate)
                } else {
                    viewModel.disablePolicy(activity, delegate)
                }
            }
        }
    }

    /**
     * Fills the template's two placeholders with a company name and the current date, formatted as
     * year.month.day with dots. The company is a fixed name for the `GAMANIA` environment.
     * Otherwise it comes from the config manager, given the localized default company string, and
     * the `!!` throws if that returns null.
     */
    private fun withCompanyAndDate(template: String): String {
        val company = when (authEnv) {
            NXPAuthenticationEnvironment.GAMANIA -> "Sample Games"
            else -> NXPApplicationConfigManager.getInstance().getCompanyName(
                NUILocaleManager.localizedContext(applicationContext)
                    .getString(R.string.npres_default_company_name),
            )!!
        }
        val date = NXPDateUtil.getCurrentTimeFormat("yyyy.MM.dd")
        return NXStringUtil.formatString(template, company, date)
    }

    /**
     * StateHandler
     */
    private fun onInitial(uiState: NUINexonOpenApiUiState.Initial) {
        with(binding) {
            progressBar.visibility = View.GONE
            box.visibility = View.VISIBLE
            // Shows the loaded agreement state without sending any change.
            agreeSwitch.isChecked = uiState.agreement.state
        }
    }

    /**
     * Handles a change that went through: it syncs the switch, then shows a confirmation whose
     * message depends on the new state and is filled by `withCompanyAndDate`.
     */
    private fun onUpdate(uiState: NUINexonOpenApiUiState.Update) {
        with(binding) {
            progressBar.visibility = View.GONE
            box.visibility = View.VISIBLE
            agreeSwitch.isChecked = uiState.agreement.state
            NUIAlertDialog(activity).apply {
                val rawMessage = if (uiState.agreement.state) {
                    NUILocaleManager.localizedContext(context).getString(R.string.npres_nexon_open_api_on)
                } else {
                    NUILocaleManager.localizedContext(context).getString(R.string.npres_nexon_open_api_off)
                }
                setMessage(withCompanyAndDate(rawMessage))
                setPositiveButton(
                    NUILocaleManager.localizedContext(this@NUINexonOpenApiPolicyDialog.activity.applicationContext)
                        .getString(R.string.confirm),
                    null,
                )
                show()
            }
        }
    }

    /**
     * Handles a failed change by resetting the switch to `uiState.origin`, the state before the
     * change, then showing the error in an alert. The box visibility is left as it was.
     */
    private fun onAlertDialogError(uiState: NUINexonOpenApiUiState.AlertDialogError) {
        with(binding) {
            progressBar.visibility = View.GONE
            agreeSwitch.isChecked = uiState.origin.state
            NUIAlertDialog(activity).apply {
                setMessage(uiState.message)
                setPositiveButton(
                    NUILocaleManager.localizedContext(this@NUINexonOpenApiPolicyDialog.activity.applicationContext)
                        .getString(R.string.confirm),
                    null,
                )
                show()
            }
        }
    }

    /**
     * Does the same reset of the switch as `onAlertDialogError`, but reports the error with a
     * toast.
     */
    private fun onToastError(uiState: NUINexonOpenApiUiState.ToastError) {
        with(binding) {
            progressBar.visibility = View.GONE
            agreeSwitch.isChecked = uiState.origin.state
            NUIToastUtil.show(context, uiState.message)
        }
    }

    /**
     * Only shows the spinner; a later state hides it again.
     */
    private fun onLoading() {
        with(binding) {
            progressBar.visibility = View.VISIBLE
        }
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_LABEL = "label"
        const val KEY_AUTH_ENV = "auth_env"

        internal fun newInstance(
            activity: Activity,
            title: String,
            label: String,
            authEnv: NXPAuthenticationEnvironment,
        ) = NUINexonOpenApiPolicyDialog().apply {
            // `authEnv` is stored as its int value, which `onCreate` maps back to an entry. The
            // `"android:theme"` entry carries the theme returned for the activity.
            arguments = bundleOf(
                Pair("android:theme", NUIDialogBase.getToyDefaultTheme(activity)),
                Pair(KEY_TITLE, title),
                Pair(KEY_LABEL, label),
                Pair(KEY_AUTH_ENV, authEnv.value),
            )
        }
    }
}
