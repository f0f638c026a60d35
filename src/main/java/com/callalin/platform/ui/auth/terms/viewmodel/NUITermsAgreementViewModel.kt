/*
 * Drives a terms-agreement screen. initialize turns the policy terms into checkable list items off
 * the main thread, then publishes them through observable fields the view watches, along with
 * header texts and an all-required-checked flag. Clicks and check changes come back through the
 * listener methods, which set or re-notify fields so that a repeated click still fires. agree
 * either starts a parental identity verification, whose key later returns through IIVKey, or sends
 * signUpTermsList with ticket and key to NXPTerms. Outcomes land in agreementResult or error, and
 * isInProgress is true while a request runs. initialize fills signupTermsMap, which item creation
 * reads, before any items are built.
 */
package com.callalin.platform.ui.auth.terms.viewmodel

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.auth.NXPAuth
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.auth.terms.NXPTerms
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.localization.NXPLocale
import com.callalin.platform.ui.R
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.model.toUIError
import com.callalin.platform.ui.util.NUILocaleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NUITermsAgreementViewModel: NUITermsCheckedChangeListener, NUITermsRecyclerItem.NUITermsItemClickListener {

    /**
     * The view calls this back with a user's answer; here it carries the yes/no of the parental
     * verification confirm dialog.
     */
    fun interface ViewModelEvent<T: Any?> {
        fun onResult(result: T)
    }

    internal var ticket: String? = null
    internal var signUpTermsList: List<NXToyTerm> = listOf()
    /**
     * Keyed by termID from signUpTermsList; if termIDs repeat, associateBy keeps the last term.
     * createObservableTermsItem reads it to seed a child item's check from its parent.
     */
    private var signupTermsMap: Map<Int, NXToyTerm> = mapOf()

    val clickedTermsID = ObservableField<Int>()
    val clickedLinkUrl = ObservableField<String>()

    val termsViewVisible = ObservableBoolean(true)
    /**
     * Set only when the list starts hidden for parental verification; the view shows a dialog and
     * passes the answer to onResult.
     */
    val parentalIVConfirmDialogEvent = ObservableField<ViewModelEvent<Boolean>>()

    val listOfRequiringConsent = ObservableField<List<NUITermsRecyclerItem>>()

    val headerDescriptionList = ObservableField<List<String>>()
    /**
     * Starts true and is recomputed with validate(true) on every item check change.
     */
    val didAgreeAllRequiringTerms = ObservableBoolean(true)

    /**
     * handle identity verification
     */

    val iivRequestParameter = ObservableField<Pair<*, *>>()
    /**
     * Holds a key received while the list was hidden; agreeCoroutine falls back to it when agree
     * gets no key.
     */
    private var pendingIdentityVerificationCode: String? = null

    val isInProgress = ObservableBoolean(false)

    /**
     * event observer (error, result)
     */
    val error = ObservableField<NUIError>()
    /**
     * First is the sign-up list that was sent; second is the string returned by whichever
     * agreement call succeeded.
     */
    val agreementResult = ObservableField<Pair<List<NXToyTerm>, String?>>()


    fun initialize(context: Context,
                   authEnv: NXPAuthenticationEnvironment,
                   countryCode: NXPLocale.COUNTRY,
                   signUpTermsList: List<NXToyTerm>,
                   policyTermsList: List<NXToyTerm>,
                   filter: (NXToyTerm) -> Boolean) {
        val applicationContext = context
        val authenticationEnvironment = authEnv
        val country = countryCode
        val subListOfRequiringConsent = policyTermsList
        val termsFilter = filter
        this.signUpTermsList = signUpTermsList
        signupTermsMap = signUpTermsList.associateBy { it.termID }
        // Main.immediate starts the coroutine without a re-dispatch when already on the main
        // thread; the items are built on Default, then published back on main.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            val displayList = withContext(Dispatchers.Default) {
                val filteredList = prepareTermsForDisplay(subListOfRequiringConsent, termsFilter)
                createObservableTermsItems(applicationContext, country, filteredList)
            }
            ToyLog.dd("displayList:$displayList")
            setupInitialData(applicationContext, authenticationEnvironment, displayList)
        }
    }

    private fun prepareTermsForDisplay(
        subListOfRequiringConsent: List<NXToyTerm>,
        termsFilter: (NXToyTerm) -> Boolean
    ): List<NXToyTerm> {
        ToyLog.dd("subListOfRequiringConsent:$subListOfRequiringConsent")
        return subListOfRequiringConsent
            .filter(termsFilter)
            .onEach { it.isAgree = 2 }
    }

    private fun createObservableTermsItems(applicationContext: Context,
                                           country: NXPLocale.COUNTRY,
                                           filteredTerms: List<NXToyTerm>): List<NUITermsRecyclerItem> {
        // Item labels always come from a Korean-localized context, whatever the device locale;
        // only Korea gets labels anyway.
        val context = NUILocaleManager.localizedContext(applicationContext, NXPLocale.LOCALE.KO_KR)

        return filteredTerms.map { term ->
            createObservableTermsItem(context, country, term).apply {
                termsItemClickListener = this@NUITermsAgreementViewModel
                // The view model listens at LOW priority on each item, while
                // setupObserverBetweenParentAndChild registers children at HIGH.
                addCheckedChangeListener(this@NUITermsAgreementViewModel, NUITermsCheckedChangeListener.Priority.LOW)
            }
        }
    }

    private fun createObservableTermsItem(applicationContext: Context,
                               country: NXPLocale.COUNTRY,
                               terms: NXToyTerm): NUITermsRecyclerItem {
        // For Korea the label is the "required" text when optional == 0, otherwise the "optional"
        // text; any other country gets an empty label.
        val termsName = when(country) {
            NXPLocale.COUNTRY.Korea -> {
                if (terms.optional == 0) {
                    "(${applicationContext.getString(R.string.npterms_required)})"
                } else {
                    "(${applicationContext.getString(R.string.npterms_optional)})"
                }
            }
            else -> ""
        }

        // A positive pTermsID starts checked only if that parent in the sign-up map has isAgree ==
        // 1. For example, pTermsID 5 whose parent has isAgree 0, or is absent, starts unchecked. A
        // pTermsID of zero or less starts checked.
        val initialCheckStatus = when(val parentID = terms.pTermsID) {
            in 1..Integer.MAX_VALUE -> {
                signupTermsMap[parentID]?.isAgree == 1
            }
            else -> true
        }

        return NUITermsRecyclerItem(terms, termsName, initialCheckStatus)
    }

    private fun setupInitialData(
        applicationContext: Context,
        authEnv: NXPAuthenticationEnvironment,
        list: List<NUITermsRecyclerItem>
    ) {
        listOfRequiringConsent.set(list)
        // Computed from the initial check states, so the agree state is right before any user
        // input.
        didAgreeAllRequiringTerms.set(validate(true))

        // Header texts use the default localized context, unlike the Korean-only item labels.
        val localizedContext = NUILocaleManager.localizedContext(applicationContext)

        initHeaderDescription(localizedContext, list)
        setupInitialUIState(localizedContext, authEnv, list)
    }

    private fun setupInitialUIState(
        applicationContext: Context,
        authEnv: NXPAuthenticationEnvironment,
        uiTermsList: List<NUITermsRecyclerItem>
    ) {
        // The list is hidden and a confirm dialog event is published only in ARENA with a
        // parentaliv item. A yes starts issueWebToken; a no reports UserCancel through error.
        if (authEnv == NXPAuthenticationEnvironment.ARENA && isContainsParentalIVTerms(uiTermsList)) {
            termsViewVisible.set(false)

            parentalIVConfirmDialogEvent.set(object : ViewModelEvent<Boolean> {
                override fun onResult(result: Boolean) {
                    if (result) {
                        issueWebToken()
                    } else {
                        error.set(NUIError(AuthErrorCode.UserCancel.value, applicationContext.getString(
                            R.string.npres_logincancel)))
                    }
                }
            })
        } else {
            termsViewVisible.set(true)
            // termsViewVisible starts true, and set with an equal value does not notify, so
            // notifyChange makes observers run again.
            termsViewVisible.notifyChange()
        }
    }

    private fun initHeaderDescription(applicationContext: Context,
                                      uiTermsList: List<NUITermsRecyclerItem>) {
        headerDescriptionList.set(buildList {
            add(applicationContext.getString(R.string.npres_terms_description_text))

            if (isContainsParentalIVTerms(uiTermsList)) {
                add(applicationContext.getString(R.string.npres_terms_description_text_for_parental_iv))
            }
        })
    }

    private fun isContainsParentalIVTerms(uiTermsList: List<NUITermsRecyclerItem>): Boolean{
        for (item in uiTermsList) {
            // An item counts once its types contain "parentaliv"; null types count as empty.
            val parentalIVTerm = item.types.orEmpty().contains("parentaliv")
            if (parentalIVTerm) {
                return true
            }
        }

        return false
    }

    override fun onClickSpannableText(link: String) {
        ToyLog.dd("onClickSpannableText:$link")
        // Clicking the same link again: set with an equal value would not notify, so notifyChange
        // re-fires the event.
        when (link) {
            clickedLinkUrl.get() -> {
                clickedLinkUrl.notifyChange()
            }
            else -> clickedLinkUrl.set(link)
        }
    }

    override fun onClickTerms(termsID: Int) {
        ToyLog.dd("onClickTerms:$termsID")
        val termsIDPair = clickedTermsID.get()

        // An empty or different value is replaced; the same ID is re-notified so a second click on
        // one term still reaches observers.
        when (termsIDPair){
            null -> clickedTermsID.set(termsID)
            termsID -> clickedTermsID.notifyChange()
            else -> clickedTermsID.set(termsID)
        }
    }

    internal fun issueWebToken() {
        isInProgress.set(true)
        NXPAuth.issueWebToken(object : NXPAuth.EncryptForIdentityVerificationCallback {
            override fun onComplete(state: String, webToken: String) {
                isInProgress.set(false)
                // Published as (webToken, state) for the view to start the verification request.
                iivRequestParameter.set(Pair(webToken, state))
            }

            override fun onFailure(error: NXPError) {
                isInProgress.set(false)
                this@NUITermsAgreementViewModel.error.set(
                    NUIError(error.errorCode,
                    error.errorText.orEmpty(),
                    error.errorDetail.orEmpty())
                )
            }
        })
    }

    /** The parental identity verification's key, set when the verification page answers. */
    var IIVKey: String? = null
        set(iivKey) {
            field = iivKey
            // A null key only clears the field.
            if (iivKey == null) return
            // If the list is showing, agreement starts at once with the key. Otherwise the key is
            // kept as pending and the list is shown, and a later agree() with no key uses it.
            if (termsViewVisible.get() == true) {
                agree(iivKey)
                return
            }

            pendingIdentityVerificationCode = iivKey
            termsViewVisible.set(true)
        }

    /**
     * Parameters
     *  - iivKey : NXPAuthenticationEnvironment.ARENA authentication mode parental consent Key
     */
    internal fun requestAgreement(ticket: String?, iivKey: String?) {
        isInProgress.set(true)

        // In both outcomes the progress flag is cleared before error or agreementResult is set.
        NXPTerms.agree(signUpTermsList, ticket, iivKey) { response, nxpError ->
            isInProgress.set(false)
            if (nxpError != null) {
                error.set(nxpError.toUIError())
            } else {
                agreementResult.set(Pair(signUpTermsList, response))
            }
        }
    }

    internal fun needParentalIV(iivKey: String?): Boolean {
        // A non-blank key means verification is already done. With a null or blank key,
        // verification is needed only if some sign-up term whose type contains "parentaliv" has
        // isAgree == 1. For example, key "" and such a term at isAgree 1 returns true.
        if (iivKey.isNullOrBlank() ==false) {
            return false
        }

        val parentObligeTerms = signUpTermsList.filter { toyTerm ->
            toyTerm.type.orEmpty().contains("parentaliv")
        }
        if (parentObligeTerms.isEmpty()) {
            return false
        }

        for (terms in parentObligeTerms) {
            if (terms.isAgree == 1) {
                return true
            }
        }

        return false
    }

    fun agree(iivKey: String? = null) {
        // Each call uses a fresh scope that onCleared does not cancel.
        CoroutineScope(Dispatchers.Main).launch {
            agreeCoroutine(iivKey, this@NUITermsAgreementViewModel)
        }
    }

    fun agreeWithoutTokenUpdate() {
        CoroutineScope(Dispatchers.Main).launch {
            agreeWithoutTokenUpdateCoroutine(this@NUITermsAgreementViewModel)
        }
    }

    override fun onCheckedChanged(item: NUITermsRecyclerItem, isChecked: Boolean) {
        // The item and new state are ignored; the whole list is re-validated.
        didAgreeAllRequiringTerms.set(validate(true))
    }

    fun setTicket(ticket: String) {
        this.ticket = ticket
    }

    /**
     * An empty list counts as valid. With withInAnyGroups, only terms with optional == 0 must be
     * checked; without it, every listed term (a policy's terms).
     */
    fun validate(withInAnyGroups: Boolean): Boolean {
        // A list not yet set counts as empty.
        var listOfTerms = listOfRequiringConsent.get() ?: listOf()
        if (withInAnyGroups) {
            listOfTerms = listOfTerms.filter { term ->
                term.optional == 0
            }
        }

        if (listOfTerms.isEmpty()) {
            return true
        }

        return listOfTerms.all { terms ->
            terms.checked
        }
    }

    fun onCleared() {
        // forEach returns Unit, so the return happens only when the list is already null;
        // otherwise each item is cleared and the list reset.
        listOfRequiringConsent.get()?.forEach { it.onCleared() } ?: return
        listOfRequiringConsent.set(null)
    }

    /**
     * Registers each child item as a high-priority checked-change listener of its parent item.
     */
    internal fun setupObserverBetweenParentAndChild(uiTermsList: List<NUITermsRecyclerItem>) {
        val termsMap = uiTermsList.associateBy { it.id }
        // Only items with a positive parentTermsID are children; a child whose parent is not in
        // the list gets no link.
        uiTermsList.filter { term ->
            term.parentTermsID > 0
        }.forEach { childTerms ->
            termsMap[childTerms.parentTermsID]?.apply {
                addCheckedChangeListener(childTerms, NUITermsCheckedChangeListener.Priority.HIGH)
            }
        }
    }

    /**
     * The agreement of the shown terms: a parental identity verification first when a parentaliv
     * term is agreed without a key (the verification's key, or the one kept from before the list
     * showed), else the terms with the ticket and key.
     */
    private suspend fun agreeCoroutine(iivKey: String?, viewModel: NUITermsAgreementViewModel) {
        // An explicit key wins over the pending one.
        val key = iivKey ?: viewModel.pendingIdentityVerificationCode
        if (viewModel.needParentalIV(key)) {
            viewModel.issueWebToken()
        } else {
            viewModel.requestAgreement(viewModel.ticket, key)
        }
    }

    /** The agreement of a policy's terms with the session's token kept (the session takes the terms). */
    private suspend fun agreeWithoutTokenUpdateCoroutine(viewModel: NUITermsAgreementViewModel) {
        viewModel.isInProgress.set(true)
        // Sends signUpTermsList; the progress flag is cleared before the result or error is set.
        NXPTerms.agreeTermsWithoutUpdateToyToken(viewModel.signUpTermsList) { npToken, nxpError ->
            viewModel.isInProgress.set(false)
            if (nxpError != null) {
                viewModel.error.set(nxpError.toUIError())
            } else {
                viewModel.agreementResult.set(Pair(viewModel.signUpTermsList, npToken))
            }
        }
    }

    companion object {
        /**
         * The sign-in filter keeps only isAgree == 0, while the policy filter keeps any value but
         * 1. For example, a term at isAgree 2 passes the policy filter but not the sign-in one.
         */
        val FILTER_FOR_SIGN_IN = { term: NXToyTerm -> term.isAgree == 0 }
        val FILTER_FOR_POLICY = { term: NXToyTerm -> term.isAgree != 1 }
    }
}
