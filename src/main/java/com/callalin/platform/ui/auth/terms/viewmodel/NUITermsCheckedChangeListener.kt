/*
 * Lets a terms item notify listeners of check changes, each registered with a priority.
 */
package com.callalin.platform.ui.auth.terms.viewmodel

internal interface NUITermsCheckedChangeListener {
    fun onCheckedChanged(item: NUITermsRecyclerItem, isChecked: Boolean)

    enum class Priority {
        HIGH, LOW,
    }
}
