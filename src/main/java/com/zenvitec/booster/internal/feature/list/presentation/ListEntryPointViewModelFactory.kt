/*
 * Creates ListEntryPointViewModel with the injected fetch use case and the user id bound by the
 * UserId qualifier, for use with a ViewModelProvider.
 */
package com.zenvitec.booster.internal.feature.list.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.booster.internal.feature.list.domain.FetchListEntryPoints
import com.zenvitec.booster.internal.feature.user.di.UserId
import com.zenvitec.booster.internal.feature.user.di.UserScope

@UserScope
internal class ListEntryPointViewModelFactory(
    private val fetchListEntryPoints: FetchListEntryPoints,
    @UserId private val userId: String,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when modelClass is ListEntryPointViewModel or one of its supertypes, and any
        // other class throws, so the unchecked cast below holds.
        if (!modelClass.isAssignableFrom(ListEntryPointViewModel::class.java)) {
            throw IllegalArgumentException()
        }

        return ListEntryPointViewModel(
            fetchListEntryPoints,
            userId,
        ) as T
    }
}
