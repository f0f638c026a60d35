package com.callalin.platform.ui.auth.ial.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalin.core_ktx.auth.NXPAuth
import com.callalin.core_ktx.auth.NXPStandardErrorCodeException
import com.callalin.platform.ui.model.NUIError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The primary platform selection's state: in progress while the chosen platform is sent to the
 * server (updatePrimaryPlatform.nx), then the chosen platform type, or the error.
 */
class NUIPrimaryPlatformViewModel {
    val isInProgress = ObservableBoolean(false)
    val error = ObservableField<NUIError?>()
    val primaryPlatformType = ObservableField<String?>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun updatePrimaryPlatform(ppToken: String, platformType: String, platformUserId: String) {
        isInProgress.set(true)
        scope.launch {
            try {
                NXPAuth.updatePrimaryPlatform(ppToken, platformType, platformUserId)
                isInProgress.set(false)
                primaryPlatformType.set(platformType)
            } catch (e: NXPStandardErrorCodeException) {
                isInProgress.set(false)
                error.set(NUIError(e.standardErrorCode, e.standardErrorMessage))
            }
        }
    }
}
