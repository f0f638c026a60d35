package com.callalin.platform.ui.auth.terms

import android.app.Activity
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.auth.terms.NXPTerms
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.auth.terms.view.NUITermsOfPolicyDialog
import com.callalin.platform.ui.board.NUIWeb
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.push.TermsManagerDelegate
import com.callalin.platform.ui.web.NUIWebInfo

/**
 * The SDK's terms bookkeeping: the check of sign-in results, a term's detail, the user's terms
 * list and the agreement of a policy's terms, which the push menu asks for.
 */
class NXPTermsManager private constructor() : TermsManagerDelegate {

    /** The terms last fetched or shown, by ID, for their detail. */
    private val knownTerms = HashMap<Int, NXToyTerm>()

    /** True when every required term (optional 0) of the list is agreed; an empty or missing list has none left. */
    fun didCheckAllTerms(terms: List<NXToyTerm>?): Boolean =
        terms.orEmpty().none { it.optional == 0 && it.isAgree != 1 }

    /**
     * A term's detail: its contents as a web page when they are an address, else as text under its
     * title. Terms are found among those shown before and the signed-in user's terms.
     */
    fun showTermsDetail(activity: Activity?, termsID: Int) {
        activity ?: return
        val term = knownTerms[termsID]
            ?: NXToySessionManager.getInstance().session.loginTermsList.orEmpty().firstOrNull { it.termID == termsID }
        if (term == null) {
            ToyLog.dd("showTermsDetail: unknown term $termsID")
            return
        }
        val contents = term.contents.orEmpty()
        if (contents.startsWith("http://") || contents.startsWith("https://")) {
            NUIWeb.showWeb(activity, NUIWebInfo(contents, false).apply { title = term.title }, true, null)
            return
        }
        NUIAlertDialog(activity).apply {
            setTitle(term.title.orEmpty())
            setMessage(contents)
            setPositiveButton(activity.getString(com.callalin.platform.ui.R.string.confirm), null)
            show()
        }
    }

    /**
     * The user's terms as the server lists them: those not agreed yet are shown to agree to, and
     * the agreement is sent keeping the session's token. [title] is the caller's name of the list
     * (the base plate's menu title, or the engine's terms address), which the dialog doesn't show.
     */
    fun showTermsList(activity: Activity, title: String?) {
        NXPTerms.fetchTermsList { terms, error ->
            if (error != null || terms == null) {
                ToyLog.dd("showTermsList: ${error?.errorCode} ${error?.errorText}")
                return@fetchTermsList
            }
            remember(terms)
            activity.runOnUiThread {
                NUITermsOfPolicyDialog.newInstance(activity, terms, terms, false).apply {
                    callback = object : NUITermsOfPolicyDialog.Callback {
                        override fun onComplete(signUpTermsList: List<NXToyTerm>) {
                            ToyLog.dd("showTermsList: agreed ${signUpTermsList.filter { it.isAgree == 1 }.map { it.termID }}")
                        }

                        override fun onFailure(error: NUIError) {
                            ToyLog.dd("showTermsList: ${error.code} ${error.message}")
                        }
                    }
                    showDialog(activity, NUITermsOfPolicyDialog.TAG)
                }
            }
        }
    }

    /**
     * The agreement of a policy's terms (the push menu's marketing policies): the callback hears
     * success once they are agreed (the agreement updates the session's terms and token).
     */
    override fun showTermsAgreementFromPolicyDialog(
        activity: Activity?,
        policyTermsList: List<NXToyTerm>?,
        loginTermsList: List<NXToyTerm>,
        callback: (error: NUIError) -> Unit
    ) {
        if (activity == null || policyTermsList.isNullOrEmpty()) {
            callback(NUIError(NXToyErrorCode.INVALID_ARGS.code, "No terms to agree"))
            return
        }
        remember(loginTermsList)
        remember(policyTermsList)
        NUITermsOfPolicyDialog.newInstance(activity, loginTermsList, policyTermsList, false).apply {
            this.callback = object : NUITermsOfPolicyDialog.Callback {
                override fun onComplete(signUpTermsList: List<NXToyTerm>) {
                    callback(NUIError(NXToyErrorCode.SUCCESS.code, ""))
                }

                override fun onFailure(error: NUIError) {
                    callback(error)
                }
            }
            showDialog(activity, NUITermsOfPolicyDialog.TAG)
        }
    }

    private fun remember(terms: List<NXToyTerm>) {
        terms.forEach { knownTerms[it.termID] = it }
    }

    companion object {
        private val instance = NXPTermsManager()

        @JvmStatic
        fun getInstance(): NXPTermsManager = instance
    }
}
