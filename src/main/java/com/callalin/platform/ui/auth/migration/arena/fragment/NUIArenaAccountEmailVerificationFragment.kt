/*
 * Shows a screen where the user enters a code sent to an email address. The address travels in the
 * fragment arguments, and a completion callback is held in a field. Button clicks send verify or
 * resend requests to a view model. One callback watches three observable booleans on that view
 * model: it toggles progress, runs the completion once on success, and shows an alert after a
 * resend. The callbacks are registered in onViewCreated once the binding exists and removed in
 * onDestroyView.
 */
package com.callalin.platform.ui.auth.migration.arena.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.toylog.ToyLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.migration.arena.viewmodel.NUIArenaAccountEmailVerificationViewModel
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIFragment
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.databinding.NuiArenaAccountEmailVerificationViewBinding
import com.callalin.platform.ui.util.NUILocaleManager

internal class NUIArenaAccountEmailVerificationFragment : NUIFragment() {

    companion object {
        /**
         * The email is stored in the bundle under "accountEmail", the key the click handler reads
         * back. The completion block is only set on the field and is not put in the bundle.
         */
        fun newInstance(email: String, completionBlock: () -> Unit): NUIArenaAccountEmailVerificationFragment {
            val fragment = NUIArenaAccountEmailVerificationFragment()

            val bundle = Bundle()
            bundle.putString("accountEmail", email)
            fragment.arguments = bundle
            fragment.completionBlock = completionBlock

            return fragment
        }
    }

    /**
     * Only set between onCreateView and onDestroyView, so code that uses it goes through
     * binding?.run and does nothing once the view is gone.
     */
    private var binding: NuiArenaAccountEmailVerificationViewBinding? = null

    private val verificationViewModel = NUIArenaAccountEmailVerificationViewModel()
    /**
     * Set to null after its first run, so a later successful verification cannot invoke it again.
     */
    private var completionBlock: (() -> Unit)? = null

    /**
     * The confirm button and cancelling the dialog both invoke completion, so the caller's
     * follow-up runs however the alert is closed.
     */
    private fun showAlertMessage(message: String, completion: (() -> Unit)? = null) {
        val localizedContext = NUILocaleManager.localizedContext(applicationContext)

        NUIAlertDialog(activity).run {
            setMessage(message)
            setPositiveButton(localizedContext.getString(R.string.confirm)) {
                completion?.invoke()
            }
            setOnCancelListener {
                completion?.invoke()
            }
            show()
        }
    }

    private val clickHandler: NUIClickListener = object : NUIClickListener() {
        override fun onSwallowClick(view: View) {
            // If the argument is missing, an empty string is passed on to the view model
            // unchanged.
            val accountEmail: String = arguments.getString("accountEmail") ?: ""

            when (view.id) {
                R.id.verifyBtn -> {
                    binding?.run {
                        // The text is sent as typed, with no trimming or empty check here.
                        val code = codeEditText.text.toString()
                        val uuid = NXToyCommonPreferenceController.getInstance().uuid
                        verificationViewModel.verifyCode(accountEmail, code, uuid)

                        // The field is cleared right after the request is issued, before any
                        // result arrives.
                        codeEditText.text.clear()
                    }
                }
                R.id.resendBtn -> {
                    // Locale and uuid are read from preferences at click time, so the resend
                    // request uses their current values.
                    val prefs = NXToyCommonPreferenceController.getInstance()
                    ToyLog.dd("locale:" + prefs.locale + ",  uuid:" + prefs.uuid + " ")
                    verificationViewModel.resendCode(
                        id = accountEmail,
                        locale = prefs.locale,
                        uuid = prefs.uuid
                    )
                }
                R.id.cancelClickableTextView -> {
                    // Does nothing if navigationController is null.
                    navigationController?.close(this@NUIArenaAccountEmailVerificationFragment)
                }
            }
        }
    }

    private val propertyChangeObserver: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Each branch compares the sender with one of the view model's observables, which
                // lets one callback serve all three; any other sender is ignored.
                when (sender) {
                    verificationViewModel.isLoading() -> {
                        if ((sender as ObservableBoolean).get()) {
                            progressController?.showProgress()
                        } else {
                            progressController?.hideProgress()
                        }
                    }
                    verificationViewModel.verifyResult -> {
                        // Only a true value acts. Clearing the block after invoking it means a
                        // repeated true notification does not complete twice.
                        if ((sender as ObservableBoolean).get()) {
                            completionBlock?.run {
                                invoke()
                                completionBlock = null
                            }
                        }
                    }
                    verificationViewModel.didResendCode -> {
                        // Only a true value shows the alert. No completion is passed, so closing
                        // it just dismisses the dialog.
                        if ((sender as ObservableBoolean).get()) {
                            NUILocaleManager.localizedContext(applicationContext)
                                .getString(R.string.npres_auth_arena_send_verification_code_success)
                                .run {
                                    showAlertMessage(this)
                                }
                        }
                    }
                }
            }
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dataBinding: NuiArenaAccountEmailVerificationViewBinding =
            DataBindingUtil.inflate(inflater, R.layout.nui_arena_account_email_verification_view, container, false)
        // Stored before returning the root so onViewCreated can reach the views through the field.
        this.binding = dataBinding
        return this.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Pairs with the registrations in onViewCreated, so the observer stops reacting once the
        // view and binding are gone.
        verificationViewModel.isLoading().removeOnPropertyChangedCallback(propertyChangeObserver)
        verificationViewModel.verifyResult.removeOnPropertyChangedCallback(propertyChangeObserver)
        verificationViewModel.didResendCode.removeOnPropertyChangedCallback(propertyChangeObserver)
    }

    override fun onViewCreated(
        view: View?,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // Registering inside binding?.run means nothing is observed if inflation left no
            // binding.
            verificationViewModel.isLoading().addOnPropertyChangedCallback(propertyChangeObserver)
            verificationViewModel.verifyResult.addOnPropertyChangedCallback(propertyChangeObserver)
            verificationViewModel.didResendCode.addOnPropertyChangedCallback(propertyChangeObserver)

            // Gives the layout's binding expressions access to the same view model the fragment
            // observes.
            viewModel = verificationViewModel

            val localizedContext = NUILocaleManager.localizedContext(applicationContext)

            this.descriptionTextView.run {
                this.text = localizedContext.getString(R.string.npres_auth_arena_reset_password_verify_description)
            }

            codeEditText.hint = localizedContext.getString(R.string.npres_auth_arena_verify_code_hint)

            // All three clickable views share one handler, which dispatches on the view id.
            resendBtn.setOnClickListener(clickHandler)
            resendBtn.text = localizedContext.getString(R.string.npres_auth_arena_reset_password_resend)

            verifyBtn.setOnClickListener(clickHandler)
            verifyBtn.text = localizedContext.getString(R.string.npres_auth_arena_email_verify)

            cancelClickableTextView.setOnClickListener(clickHandler)
            cancelClickableTextView.text = localizedContext.getString(R.string.npres_auth_arena_cancel)
        }
    }

}
