/*
 * Fetches a lock-screen unit from the unit repository, either as a suspend call or with callbacks.
 * The callback form runs the fetch on the IO dispatcher and switches to the main dispatcher for
 * each callback: onSuccess or onError, then onFinally.
 */
package com.zenvitec.lib.unit.domain

import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings
import com.zenvitec.lib.unit.domain.repository.UnitRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetchLockScreenUnitUseCase(private val unitRepository: UnitRepository) {
    suspend fun execute(lockScreenUnitId: String): Unit<LockScreenSettings> =
        unitRepository.fetchUnit(lockScreenUnitId, LockScreenSettings::class)

    fun executeAsync(lockScreenUnitId: String, onSuccess: (Unit<LockScreenSettings>) -> kotlin.Unit, onError: (Exception) -> kotlin.Unit, onFinally: Runnable) {
        // Each call builds its own scope and returns nothing, so the caller has no handle to
        // cancel the fetch.
        CoroutineScope(Dispatchers.IO).launch {
            // An exception thrown by onSuccess is caught here too and passed to onError.
            try {
                execute(lockScreenUnitId)
                    .let { unit ->
                        withContext(Dispatchers.Main) {
                            onSuccess(unit)
                        }
                    }
            } catch (e: Exception) {
                BuzzLog.w(TAG, "Failure to load Unit", e)
                withContext(Dispatchers.Main) {
                    onError(e)
                }
            } finally {
                // Runs after either branch, still on the main dispatcher.
                withContext(Dispatchers.Main) {
                    onFinally.run()
                }
            }
        }
    }

    companion object {
        private const val TAG = "FetchLockScreenUnitUseCase"
    }
}
