/*
 * Shows a dialog listing the policy terms the user must accept, using two term lists handed in by
 * newInstance. onViewCreated sets up the views and registers one callback on six observable fields
 * of the view model, then initializes the view model with those lists. The view model reports list
 * updates, progress, errors, agreement results and clicked terms or links back through that
 * callback. Agreeing validates the choices and starts agreeWithoutTokenUpdate, while disagree,
 * close and back all report a cancel error. The first outcome reaches callback, which is cleared
 * before the call, and the dialog dismisses itself after every dispatch.
 */
package com.callalin.platform.ui.auth.terms.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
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
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.terms.NXPTermsManager
import com.callalin.platform.ui.auth.terms.view.adapter.NUIGdprTermsAdapter
import com.callalin.platform.ui.auth.terms.view.adapter.NUISimpleListHeaderAdapter
import com.callalin.platform.ui.auth.terms.view.adapter.NUITermsAdapter
import com.callalin.platform.ui.auth.terms.viewmodel.NUITermsAgreementViewModel
import com.callalin.platform.ui.auth.terms.viewmodel.NUITermsRecyclerItem
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.board.NUIWeb
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.databinding.NuiTermsAgreementViewBinding
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebInfo

class NUITermsOfPolicyDialog : NUIDialogBase(), NUIProgressView<NUIProgressBar> {
    /**
     * Both lists are plain fields that newInstance assigns after construction and does not store
     * in arguments, so a dialog created any other way starts with empty lists.
     */
    private var signUpTermsList = emptyList<NXToyTerm>()

    /**
     * This initializer only copies the empty default; newInstance replaces it.
     */
    private var termsOfPolicyList = signUpTermsList

    /**
     * Non-null from createView until onDestroyView; callers use safe calls so that view-model
     * events arriving after the view is gone do nothing.
     */
    private var binding: NuiTermsAgreementViewBinding? = null

    private val termsViewModel = NUITermsAgreementViewModel()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The progress overlay is added to the root here, which also creates the lazy progressView
        // on first access.
        binding = NuiTermsAgreementViewBinding.inflate(inflater, container, false).apply {
            root.addView(progressView)
        }

        return binding!!.root
    }

    private val isGdprTerms by lazy {
        // The flag defaults to false when the argument is absent.
        arguments.getBoolean(KEY_IS_GDPR, false)
    }

    private val localizedContext by lazy {
        NUILocaleManager.localizedContext(applicationContext)
    }

    private val simpleHeaderAdapter = NUISimpleListHeaderAdapter()

    /**
     * Chosen once from the GDPR flag; both adapters take NUITermsRecyclerItem, so the observer can
     * submit lists without knowing which one is in use.
     */
    private val termsAdapter: ListAdapter<NUITermsRecyclerItem, out RecyclerView.ViewHolder> by lazy {
        if (isGdprTerms) {
            NUIGdprTermsAdapter()
        } else {
            NUITermsAdapter()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            headerNavigationView.apply {
                title.text = localizedContext.getString(R.string.npterms_terms_header)

                backBtn.visibility = View.INVISIBLE
                closeBtn.setOnClickListener(clickHandler)
            }

            termsRecyclerView.apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                // In GDPR mode the description scrolls with the list as a header row of the
                // ConcatAdapter, and the fixed header view is hidden; otherwise the terms adapter
                // is used alone.
                adapter = when {
                    isGdprTerms -> {
                        fixedHeaderDescription.visibility = View.GONE

                        ConcatAdapter(simpleHeaderAdapter, termsAdapter)
                    }
                    else -> {
                        termsAdapter
                    }
                }

                (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // GDPR 약관 여부에 따라 recyclerview의 top margin을 변경합니다.
                    topMargin = when {
                        // dpToPx converts to pixels before truncation, so the margin scales with
                        // screen density.
                        isGdprTerms -> (20f).dpToPx().toInt()
                        else -> (10f).dpToPx().toInt()
                    }
                }
            }

            val description = localizedContext.getString(R.string.npres_terms_description_text)

            // The same description text goes to exactly one place: the header adapter in GDPR
            // mode, or the fixed text view otherwise.
            when {
                isGdprTerms -> {
                    simpleHeaderAdapter.submitList(listOf(description))
                }
                else -> {
                    fixedHeaderDescription.text = description
                }
            }

            outlinedButton.apply {
                text = localizedContext.getString(R.string.npterms_disagree_btn)
                setOnClickListener(clickHandler)
            }

            filledButton.apply {
                text = localizedContext.getString(R.string.npterms_agree_btn)
                setOnClickListener(clickHandler)
            }
        }

        // Observers are registered before initialize so that any values it sets during the call
        // are not missed.
        termsViewModel.listOfRequiringConsent.addOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.isInProgress.addOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.error.addOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.agreementResult.addOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.clickedTermsID.addOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.clickedLinkUrl.addOnPropertyChangedCallback(propertyChangeObserver)

        // Passes the authentication environment, device country and both term lists, with the
        // policy filter selecting which terms are shown.
        termsViewModel.initialize(
            context = applicationContext,
            authEnv = NXPService.getAuthenticationEnvironment(),
            countryCode = NXPDevice.country,
            signUpTermsList = signUpTermsList,
            policyTermsList = termsOfPolicyList,
            filter = NUITermsAgreementViewModel.FILTER_FOR_POLICY
        )
    }

    override fun onBackPressed() {
        // Back while the progress view is visible is ignored so a running agreement request is not
        // cut off by a cancel result.
        if (isShowingProgress()) {
            // Ignore back-key during showing progress view
            return
        }

        // Otherwise backing out is treated the same as pressing disagree.
        dispatchFailureResult(cancelError)
    }

    @Deprecated("Deprecated")
    override fun onDestroy() {
        super.onDestroy()

        termsViewModel.onCleared()
    }

    @Deprecated("Deprecated")
    override fun onDestroyView() {
        super.onDestroyView()

        binding = null

        termsViewModel.listOfRequiringConsent.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.isInProgress.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.error.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.agreementResult.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.clickedTermsID.removeOnPropertyChangedCallback(propertyChangeObserver)
        termsViewModel.clickedLinkUrl.removeOnPropertyChangedCallback(propertyChangeObserver)
    }

    private val clickHandler = object : NUIClickListener() {
        override fun onSwallowClick(view: View) {
            when (view.id) {
                R.id.closeBtn -> {
                    // Routed through onBackPressed so the close button is also ignored while
                    // progress is shown.
                    onBackPressed()
                }
                R.id.outlinedButton -> { // 미동의
                    dispatchFailureResult(cancelError)
                }
                R.id.filledButton -> { // 동의
                    val viewModel = termsViewModel

                    when {
                        // Input is disabled only when validation passes; it is enabled again when
                        // isInProgress turns false. A failed validation shows a toast and leaves
                        // the dialog open.
                        viewModel.validate(withInAnyGroups = false) -> {
                            setUserInteractionEnabled(false)
                            viewModel.agreeWithoutTokenUpdate()
                        }
                        else -> {
                            showToast(localizedContext.getString(R.string.need_terms_agree))
                        }
                    }
                }
            }
        }
    }

    private val propertyChangeObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            when (sender) {
                // 리스트가 갱신되는 경우 adapter에 즉시 set
                termsViewModel.listOfRequiringConsent -> {
                    // A null list is submitted as an empty one, which clears the adapter.
                    termsAdapter.submitList((sender as ObservableField<List<NUITermsRecyclerItem>>).get().orEmpty())
                }
                termsViewModel.isInProgress -> {
                    // Hiding progress also re-enables input, undoing the disable done when the
                    // agree button was pressed.
                    if ((sender as ObservableBoolean).get()) {
                        showProgress()
                    } else {
                        hideProgress()
                        setUserInteractionEnabled(true)
                    }
                }
                // Any non-null error ends the dialog as a failure.
                termsViewModel.error -> {
                    (sender as ObservableField<NUIError>).get()?.let { dispatchFailureResult(it) }
                }
                // Only the updated sign-up term list is passed on; the second element of the pair
                // is ignored.
                termsViewModel.agreementResult -> {
                    (sender as ObservableField<Pair<List<NXToyTerm>, String?>>).get()?.let { (updatedSignUpTermsList, _) ->
                        dispatchSuccessResult(updatedSignUpTermsList)
                    }
                }
                termsViewModel.clickedTermsID -> { // 약관 상세
                    (sender as ObservableField<Int>).get()?.let {
                        // Opens the detail view for the clicked term ID through the shared terms
                        // manager, on top of this dialog.
                        NXPTermsManager.getInstance().showTermsDetail(activity, it)
                    }
                }
                termsViewModel.clickedLinkUrl -> { // 링크 연결
                    (sender as ObservableField<String>).get()?.let {
                        showWeb(it)
                    }
                }
            }
        }
    }

    private fun setUserInteractionEnabled(enabled: Boolean) {
        // Only the enabled flag of termsVisibleLayout is changed; with no binding the call does
        // nothing.
        binding?.termsVisibleLayout?.isEnabled = enabled
    }

    private fun showToast(message: String, duration: Int = Toast.LENGTH_LONG) {
        NXToastUtil.show(applicationContext, message, duration)
    }

    private fun showWeb(urlString: String) {
        // Opens the link as a non-overlay web page.
        NUIWeb.showWeb(activity, NUIWebInfo(urlString = urlString, isOverlay = false), true, null)
    }

    private fun dispatchFailureResult(error: NUIError) {
        // Clearing callback before calling it means a later dispatch, for example an error
        // arriving after a cancel, does not reach the caller a second time; dismiss still runs
        // each time.
        callback?.let {
            callback = null

            it.onFailure(error)
        }

        dismiss()
    }

    private fun dispatchSuccessResult(signUpTermsList: List<NXToyTerm>) {
        callback?.let {
            callback = null

            it.onComplete(signUpTermsList)
        }

        dismiss()
    }

    /**
     * Built lazily with the localized cancel text used as both messages and the
     * LOGIN_USER_CANCELED code.
     */
    private val cancelError by lazy {
        with(localizedContext.getString(R.string.npres_logincancel)) {
            NUIError(NXToyErrorCode.LOGIN_USER_CANCELED.code, this, this)
        }
    }

    /**
     * Fills the root and starts hidden; showProgress and hideProgress toggle it.
     */
    override val progressView: NUIProgressBar by lazy {
        NUIProgressBar(activity).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

            visibility = View.GONE
        }
    }

    /**
     * Assigned by the caller after newInstance; it receives at most one result, because dispatch
     * clears it.
     */
    var callback: Callback? = null

    interface Callback {
        /**
         * Receives the sign-up term list returned by the view model after a successful agreement.
         */
        fun onComplete(signUpTermsList: List<NXToyTerm>)

        fun onFailure(error: NUIError)
    }

    companion object {
        const val TAG = "NUITermsOfPolicyDialog"

        private const val KEY_IS_GDPR = "isGdprTerms"

        fun newInstance(
            activity: Activity,
            signUpTermsList: List<NXToyTerm>,
            termsOfPolicyList: List<NXToyTerm>,
            isGdpr: Boolean
        ): NUITermsOfPolicyDialog {
            // Only the theme and the GDPR flag go into arguments; the two lists are set directly
            // on the new instance.
            return NUITermsOfPolicyDialog().apply {
                arguments = Bundle().apply {
                    // The dialog theme is looked up from the given activity at creation time.
                    putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
                    putBoolean(KEY_IS_GDPR, isGdpr)
                }
                this.signUpTermsList = signUpTermsList
                this.termsOfPolicyList = termsOfPolicyList
            }
        }
    }
}
