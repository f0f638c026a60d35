package com.callalin.platform.ui.push

import android.app.Activity
import com.callalin.core.session.model.NXToyTerm
import com.callalin.platform.ui.model.NUIError

/** What the push menu asks of the terms module: the agreement dialog of a policy's terms. */
interface TermsManagerDelegate {
    fun showTermsAgreementFromPolicyDialog(
        activity: Activity?,
        policyTermsList: List<NXToyTerm>?,
        loginTermsList: List<NXToyTerm>,
        callback: (error: NUIError) -> Unit
    )
}
