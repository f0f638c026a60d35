/*
 * Shows the terms a user must accept while signing in, as a full-screen dialog driven by a
 * data-binding view model, and reports the outcome once through Callback. newInstance puts the
 * flags and ticket in the arguments and keeps the terms list on the instance. onViewCreated
 * prepares the views, registers one observer on each observable of the view model, then calls
 * initialize with the terms. Button taps call agree on the view model, and the observer turns each
 * later change into a view update, a progress state, a detail page or a final result. Every result
 * clears the callback before it is delivered, so the caller hears at most one outcome, and
 * onDestroy reports a cancel if no result went out.
 */
package com.callalin.platform.ui.auth.terms.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core.util.NXToastUtil
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Policy
import com.callalin.core_ktx.core.utils.NXPNetworkUtil
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.iiv.NUIInsignIdentityVerification
import com.callalin.platform.ui.auth.terms.NXPTermsManager
import com.callalin.platform.ui.auth.terms.view.adapter.NUIGdprTermsAdapter
import com.callalin.platform.ui.auth.terms.view.adapter.NUISimpleListHeaderAdapter
import com.callalin.platform.ui.auth.terms.view.adapter.NUITermsAdapter
import com.callalin.platform.ui.auth.terms.viewmodel.NUITermsAgreementViewModel
import com.callalin.platform.ui.auth.terms.viewmodel.NUITermsRecyclerItem
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.board.NUIWeb
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.databinding.NuiTermsAgreementViewBinding
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebInfo

/**
 * Both the Callback result and the dismissal go through dispatchSuccessResult,
 * dispatchFailureResult or onDestroy, which share the null-then-invoke pattern on callback.
 */
class NUITermsAgreementDialog :
    NUIDialogBase(), NUIProgressView<NUIProgressBar> {

    /**
     * Set in createView and cleared in onDestroyView, so code that can run outside that span reads
     * it with safe calls.
     */
    internal var binding: NuiTermsAgreementViewBinding? = null
    /**
     * Built along with the dialog and cleared in onDestroy, after which its observables get no
     * more callbacks from here.
     */
    internal val termsViewModel = NUITermsAgreementViewModel()

    /**
     * Lazy because it depends on isGdprTerms, which reads the arguments, so it is first touched in
     * onViewCreated once those arguments exist.
     */
    private val termsAdapter: ListAdapter<NUITermsRecyclerItem, out RecyclerView.ViewHolder> by lazy {
        if (isGdprTerms) {
            NUIGdprTermsAdapter()
        } else {
            NUITermsAdapter()
        }
    }
    /**
     * Used only in the GDPR layout, where it holds the header lines as list rows above the terms
     * inside a ConcatAdapter.
     */
    internal val simpleHeaderAdapter = NUISimpleListHeaderAdapter()

    /**
     * Set by the caller; it is nulled just before use so that a second result, or the one in
     * onDestroy, is dropped.
     */
    var callback: Callback? = null

    /**
     * Read from the arguments in onViewCreated; when true, back and close ask for confirmation
     * before cancelling.
     */
    private var alertWhenCancel: Boolean = false

    /**
     * Set only by newInstance, outside the arguments, and passed to the view model's initialize in
     * onViewCreated.
     */
    private var termsList: List<NXToyTerm> = emptyList()

    /**
     * Fills the whole root and starts hidden, and showProgress and hideProgress toggle it. It is
     * created on first use in createView, once activity is available.
     */
    override val progressView: NUIProgressBar by lazy {
        NUIProgressBar(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
        }
    }

    /**
     * Chooses the adapter, the header placement and the list's top margin; it defaults to false
     * when the key is missing.
     */
    private val isGdprTerms: Boolean by lazy {
        arguments.getBoolean(KEY_IS_GDPR, false)
    }

    /**
     * Copied into the view model only when it is not null, so a null here leaves the view model's
     * ticket as it is.
     */
    private val ticket: String? by lazy {
        arguments.getString(KEY_TICKET, null)
    }

    /**
     * Every visible string is read from this context, not from applicationContext, so texts follow
     * the locale that NUILocaleManager picks.
     */
    internal val localizedContext: Context by lazy {
        NUILocaleManager.localizedContext(applicationContext)
    }

    /**
     * The single error for every user cancel (back, close, the confirm alert and onDestroy): the
     * LOGIN_USER_CANCELED code, with the same localized text passed in both text slots.
     */
    private val cancelError: NUIError by lazy {
        val text = localizedContext.getString(com.callalin.platform.ui.R.string.npres_logincancel)
        NUIError(NXToyErrorCode.LOGIN_USER_CANCELED.code, text, text)
    }

    /**
     * Example: if an error arrives and onDestroy then runs, onFailure fires once with that error,
     * because callback is already null by then. dismiss runs even when no callback is left.
     */
    internal fun dispatchFailureResult(error: NUIError) {
        callback?.also {
            callback = null
            it.onFailure(error)
        }
        dismiss()
    }

    /**
     * Delivers the agreed terms and the access token that the view model sent through
     * agreementResult, with the same once-only rule as dispatchFailureResult.
     */
    internal fun dispatchSuccessResult(termsList: List<NXToyTerm>, accessToken: String) {
        callback?.also {
            callback = null
            it.onComplete(termsList, accessToken)
        }
        dismiss()
    }

    /**
     * Turns the block holding the terms and buttons on or off. It is turned off before agree and
     * back on when isInProgress goes false.
     */
    internal fun setUserInteractionEnabled(isEnabled: Boolean) {
        binding?.termsVisibleLayout?.isEnabled = isEnabled
    }

    /**
     * Runs when alertWhenCancel is set. Only the positive button ends the dialog, with
     * cancelError, and the negative one has no listener here.
     */
    private fun showCancelConfirmAlert() {
        val alert = NUIAlertDialog(activity)
        alert.setMessage(localizedContext.getString(com.callalin.platform.ui.R.string.npres_term_cancel_confirm_msg))
        alert.setPositiveButton(
            localizedContext.getString(com.callalin.platform.ui.R.string.confirm),
            object : NUIClickListener() {
                override fun onSwallowClick(v: View) {
                    dispatchFailureResult(cancelError)
                }
            }
        )
        alert.setNegativeButton(localizedContext.getString(com.callalin.platform.ui.R.string.npres_cancel), null)
        alert.show()
    }

    /**
     * Shows a toast through applicationContext, which does not depend on this dialog's view still
     * being attached.
     */
    private fun showToast(msg: String, length: Int = Toast.LENGTH_LONG) {
        NXToastUtil.show(applicationContext,msg,length)
    }

    /**
     * Opens the link from a term row in the web screen, with fixed options and no callback, so
     * this dialog stays open under it.
     */
    internal fun showWeb(url: String) {
        NUIWeb.showWeb(activity, NUIWebInfo(url, false), true, null)
    }

    /**
     * Starts parent identity checks for the given url and type. On success the returned key is
     * stored on the view model for later use, and on failure the dialog closes with that error.
     */
    internal fun verifyParentalIdentity(url: String, type: String) {
        NUIInsignIdentityVerification().showPage(
            activity,
            NUIInsignIdentityVerification.Target.PARENT,
            type,
            url,
            { iivKey ->
                termsViewModel.IIVKey = iivKey
            },
            { err ->
                dispatchFailureResult(err!!)
            }
        )
    }

    // MARK: - View Life Cycle

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The binding is kept in the field, and the local non-null copy avoids repeated safe calls
        // in the next lines.
        binding = NuiTermsAgreementViewBinding.inflate(inflater, container, false)
        val binding = requireNotNull(binding)
        val view = binding.root
        // Added last, so the full-size progress view is drawn above the content and can cover it
        // while work runs.
        view.addView(progressView)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the framework recreates (rotation, process restore) has neither the terms nor
        // the callback, which newInstance keeps on the instance only, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        termsViewModel.onCleared()
        // Destroyed before a result went out, e.g. with its activity on rotation: the caller
        // hears the cancel, as the copy the framework recreates has no callback.
        callback?.also {
            callback = null
            it.onFailure(cancelError)
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // While progress is showing, back does nothing, so a request in flight can't be cut off by
        // a cancel.
        if (isShowingProgress()) return
        if (alertWhenCancel) {
            showCancelConfirmAlert()
        } else {
            dispatchFailureResult(cancelError)
        }
    }

    /**
     * Removes the same observer from every observable registered in onViewCreated. Without this a
     * view created again would add a second copy and get each change twice.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        termsViewModel.didAgreeAllRequiringTerms.removeOnPropertyChangedCallback(
            propertyChangeObserver
        )
        termsViewModel.headerDescriptionList.removeOnPropertyChangedCallback(
            propertyChangeObserver
        )
        termsViewModel.listOfRequiringConsent.removeOnPropertyChangedCallback(
            propertyChangeObserver
        )
        termsViewModel.isInProgress.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.error.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.agreementResult.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.clickedTermsID.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.clickedLinkUrl.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.iivRequestParameter.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.termsViewVisible.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.parentalIVConfirmDialogEvent.removeOnPropertyChangedCallback(
            propertyChangeObserver
        )
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read here rather than in a lazy property, so it is set again each time the view is
        // created.
        alertWhenCancel = arguments.getBoolean(KEY_ALERT_WHEN_CANCEL, false)
        binding?.apply {
            termsVisibleLayout.visibility = View.GONE
            headerNavigationView.title.text = localizedContext.getString(R.string.npterms_terms_header)

            // INVISIBLE rather than GONE keeps the back button's space, so the title stays where
            // it would be with the button showing.
            headerNavigationView.backBtn.visibility = View.INVISIBLE
            headerNavigationView.closeBtn.setOnClickListener(clickHandler)

            termsRecyclerView.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // In GDPR mode the header lines scroll as rows above the terms and the fixed header
            // text is hidden. Otherwise the header goes to fixedHeaderDescription and the list
            // shows only the terms.
            val adapter = if (isGdprTerms) {
                fixedHeaderDescription.visibility = View.GONE
                ConcatAdapter(simpleHeaderAdapter, termsAdapter)
            } else {
                termsAdapter
            }
            // Top margin: 20 dp for GDPR and 10 dp otherwise, converted to pixels and truncated to
            // a whole number.
            termsRecyclerView.adapter = adapter
            (termsRecyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.also { params ->
                params.topMargin = if (isGdprTerms) {
                    20f.dpToPx()
                } else {
                    10f.dpToPx()
                }.toInt()
            }


            outlinedButton.text =
                localizedContext.getString(com.callalin.platform.ui.R.string.npterms_start_btn)
            outlinedButton.setOnClickListener(clickHandler)
            filledButton.text =
                localizedContext.getString(com.callalin.platform.ui.R.string.npterms_agree_all_and_start_btn)
            filledButton.setOnClickListener(clickHandler)
            // Lets the long agree-all label shrink from 14 sp down to 3 sp in 1 sp steps. If this
            // throws, the error is logged and the button keeps its normal text size.
            runCatching {
                filledButton.setAutoSizeTextTypeUniformWithConfiguration(
                    3,
                    14,
                    1,
                    TypedValue.COMPLEX_UNIT_SP
                )
            }.onFailure {
                ToyLog.e(
                    Policy.TERMS,
                    "setAutoSizeTextTypeUniformWithConfiguration failed. error:${it.message}"
                )
            }
        }

        // The observers are registered before initialize, so the values the view model sets during
        // initialize reach the views.
        termsViewModel.apply {
            didAgreeAllRequiringTerms.addOnPropertyChangedCallback(propertyChangeObserver)
            headerDescriptionList.addOnPropertyChangedCallback(propertyChangeObserver)
            listOfRequiringConsent.addOnPropertyChangedCallback(propertyChangeObserver)
            isInProgress.addOnPropertyChangedCallback(propertyChangeObserver)
            error.addOnPropertyChangedCallback(propertyChangeObserver)
            agreementResult.addOnPropertyChangedCallback(propertyChangeObserver)
            clickedTermsID.addOnPropertyChangedCallback(propertyChangeObserver)
            clickedLinkUrl.addOnPropertyChangedCallback(propertyChangeObserver)
            iivRequestParameter.addOnPropertyChangedCallback(propertyChangeObserver)
            termsViewModel.termsViewVisible.addOnPropertyChangedCallback(propertyChangeObserver)
            termsViewModel.parentalIVConfirmDialogEvent.addOnPropertyChangedCallback(
                propertyChangeObserver
            )

            // The outer ticket is named explicitly, because this alone would mean the view model's
            // own ticket property.
            this@NUITermsAgreementDialog.ticket?.also {
                this.ticket = it
            }
            // The terms are passed in both of the first two list slots, and the filter is the
            // sign-in one.
            initialize(
                applicationContext,
                NXPService.getAuthenticationEnvironment(),
                NXPDevice.country,
                termsList,
                termsList,
                NUITermsAgreementViewModel.FILTER_FOR_SIGN_IN
            )
        }
    }

    /**
     * A single handler for the close button and the two bottom buttons, told apart by view id. It
     * is a NUIClickListener, so clicks reach onSwallowClick.
     */
    private val clickHandler: NUIClickListener = object : NUIClickListener() {
        override fun onSwallowClick(v: View) {
            when (v.id) {
                R.id.closeBtn -> {
                    onBackPressed()
                }

                R.id.outlinedButton -> {
                    // Interaction is turned off before agree, so the buttons can't be tapped again
                    // until isInProgress returns to false.
                    setUserInteractionEnabled(false)
                    termsViewModel.agree()
                }

                R.id.filledButton -> {
                    // Marks every required item as checked, then asks the view model whether all
                    // required terms now count as agreed. If the list is null, the tap does
                    // nothing.
                    termsViewModel.listOfRequiringConsent.get()?.let { items ->
                        items.forEach {
                            it.checked = true
                        }
                        // If the view model still reports false after the items are checked, a
                        // toast asks for agreement and no request is sent.
                        if (termsViewModel.didAgreeAllRequiringTerms.get()) {
                            setUserInteractionEnabled(false)
                            termsViewModel.agree()
                        } else {
                            showToast(localizedContext.getString(com.callalin.platform.ui.R.string.need_terms_agree))
                        }
                    }
                }
            }
        }
    }

    /**
     * A single callback for every view model observable, sorted by which object changed. Each
     * branch casts the sender to the type that field holds, and a null value in a field is
     * ignored.
     */
    private val propertyChangeObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            when (sender) {
                termsViewModel.didAgreeAllRequiringTerms -> {
                    // The outlined start button is enabled only while the view model says all
                    // required terms are agreed.
                    binding?.outlinedButton?.isEnabled = (sender as ObservableBoolean).get()
                }

                termsViewModel.headerDescriptionList -> {
                    // The same header lines become list rows in GDPR mode, or one newline-joined
                    // text otherwise. For example, the lines "A" and "B" show as "A\nB". A null
                    // list is treated as empty.
                    if (isGdprTerms) {
                        simpleHeaderAdapter.submitList(
                            (sender as? ObservableField<List<String>>)?.get() ?: emptyList()
                        )
                    } else {
                        binding?.fixedHeaderDescription?.apply {
                            text = ((sender as? ObservableField<List<String>>)?.get() ?: emptyList())
                                .joinToString("\n")
                        }
                    }
                }

                termsViewModel.listOfRequiringConsent -> {
                    termsAdapter.submitList(
                        (sender as? ObservableField<List<NUITermsRecyclerItem>>)?.get() ?: emptyList()
                    )
                }

                // Progress shows while the view model works. When it finishes, the spinner hides
                // and interaction comes back on, whatever the outcome.
                termsViewModel.isInProgress -> {
                    if ((sender as ObservableBoolean).get()) {
                        showProgress()
                    } else {
                        hideProgress()
                        setUserInteractionEnabled(true)
                    }
                }

                // A network error only shows a toast and leaves the dialog open for another try.
                // Any other error ends the dialog through dispatchFailureResult.
                termsViewModel.error -> {
                    (sender as? ObservableField<NUIError>)?.get()?.also { error: NUIError ->
                        // 에러 분기
                        if (NXPNetworkUtil.isNetworkError(error.code)) {
                            showToast(localizedContext.getString(com.callalin.platform.ui.R.string.npres_check_network))
                        } else {
                            dispatchFailureResult(error)
                        }
                    }
                }

                // The pair holds the agreed terms first and the access token second, and together
                // they end the dialog with success.
                termsViewModel.agreementResult -> {
                    (sender as? ObservableField<Pair<List<NXToyTerm>, String>>)?.get()?.also { pair: Pair<List<NXToyTerm>, String> ->
                        // 최종 완료됨, 판 종료.
                        dispatchSuccessResult(pair.first, pair.second)
                    }
                }

                // Opens the detail page for the tapped term through NXPTermsManager, and this
                // dialog stays open under it.
                termsViewModel.clickedTermsID -> {
                    (sender as? ObservableField<Int?>)?.get()?.also { termsID ->
                        NXPTermsManager.getInstance().showTermsDetail(activity, termsID)
                    }
                }

                termsViewModel.clickedLinkUrl -> {
                    (sender as? ObservableField<String?>)?.get()?.also { url: String ->
                        showWeb(url)
                    }
                }

                // The pair is passed on as url first and verification type second.
                termsViewModel.iivRequestParameter -> {
                    (sender as? ObservableField<Pair<String, String>>)?.get()?.also { param: Pair<String, String> ->
                        verifyParentalIdentity(param.first, param.second)
                    }
                }

                // The whole terms block stays hidden from onViewCreated until the view model makes
                // it visible.
                termsViewModel.termsViewVisible -> {
                    binding?.also { binding ->
                        if ((sender as ObservableBoolean).get()) {
                            binding.termsVisibleLayout.visibility = View.VISIBLE
                        } else {
                            binding.termsVisibleLayout.visibility = View.GONE
                        }
                    }
                }

                // Asks the user to confirm guardian verification and returns the choice to the
                // view model through evt.onResult.
                termsViewModel.parentalIVConfirmDialogEvent -> {
                    (sender as? ObservableField<NUITermsAgreementViewModel.ViewModelEvent<Boolean>?>)?.get()
                        ?.also { evt: NUITermsAgreementViewModel.ViewModelEvent<Boolean> ->
                            NUIAlertDialog(activity).also { dialog ->
                                dialog.setMessage(localizedContext.getString(com.callalin.platform.ui.R.string.npres_guardian_verification_alert_message))
                                dialog.setPositiveButton(
                                    localizedContext.getString(
                                        com.callalin.platform.ui.R.string.confirm
                                    )
                                ) {
                                    evt.onResult(true)
                                }
                                dialog.setNegativeButton(
                                    localizedContext.getString(
                                        com.callalin.platform.ui.R.string.npres_cancel
                                    )
                                ) {
                                    evt.onResult(false)
                                }
                                // Closing the alert without a button reports false, as Cancel
                                // does.
                                dialog.setOnCancelListener {
                                    evt.onResult(false)
                                }

                                dialog.show()
                            }
                        }
                }
            }
        }
    }

    /**
     * Implemented by the caller, which gets at most one call per dialog instance: onComplete or
     * onFailure.
     */
    interface Callback {
        /**
         * 약관 동의를 마치고, UI가 최종 종료될 때 처리됨.
         * @param agreedTermsList 최종 동의된 약관 리스트.
         */
        fun onComplete(agreedTermsList: List<NXToyTerm>, accessToken: String)
        /**
         * Receives cancelError for a user cancel or for a destroy before any result, the view
         * model's error for non-network failures, or the error from parental identity checks.
         */
        fun onFailure(error: NUIError)
    }

    companion object {
        const val TAG = "NUITermsAgreementDialog"

        private const val KEY_ALERT_WHEN_CANCEL = "nxpAlertWhenCancel"
        private const val KEY_TICKET = "nxpTicketKey"

        private const val KEY_IS_GDPR = "isGdprTerms"

        /**
         * The flags and ticket go in the arguments, but termsList is set straight on the instance.
         */
        @JvmStatic
        fun newInstance(
            activity: Activity,
            termsList: List<NXToyTerm>,
            alertWhenCancel: Boolean,
            ticket: String?,
            isGdpr: Boolean
        ): NUITermsAgreementDialog {
            return NUITermsAgreementDialog().apply {
                arguments = Bundle().apply {
                    // Stores the default theme for this activity under the key android:theme in
                    // the dialog's arguments.
                    putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
                    putBoolean(KEY_ALERT_WHEN_CANCEL, alertWhenCancel)
                    putString(KEY_TICKET, ticket)
                    putBoolean(KEY_IS_GDPR, isGdpr)
                }
                this.termsList = termsList
            }
        }
    }

    /**
     * These three overrides only call the NUIDialogBase versions, and NUIProgressView requires
     * them.
     */
    override fun hideProgress() {
        super.hideProgress()
    }

    override fun isShowingProgress(): Boolean {
        return super.isShowingProgress()
    }

    override fun showProgress() {
        super.showProgress()
    }
}
