package com.callalin.platform.ui.auth.terms

import com.callalin.core.session.model.NXToyTerm

/** The SDK's terms bookkeeping that the account screens check sign-in results against. */
class NXPTermsManager private constructor() {

    /** True when every required term (optional 0) of the list is agreed; an empty or missing list has none left. */
    fun didCheckAllTerms(terms: List<NXToyTerm>?): Boolean =
        terms.orEmpty().none { it.optional == 0 && it.isAgree != 1 }

    companion object {
        private val instance = NXPTermsManager()

        @JvmStatic
        fun getInstance(): NXPTermsManager = instance
    }
}
