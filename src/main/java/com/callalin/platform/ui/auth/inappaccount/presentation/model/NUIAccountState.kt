package com.callalin.platform.ui.auth.inappaccount.presentation.model

import com.callalin.platform.ui.model.NUIError

/** Where a step of the in-app account screen stands. */
sealed class NUIAccountState<out T> {
    object Idle : NUIAccountState<Nothing>()
    object Loading : NUIAccountState<Nothing>()
    data class Success<T>(val data: T) : NUIAccountState<T>()
    data class Error(val error: NUIError) : NUIAccountState<Nothing>()
}
