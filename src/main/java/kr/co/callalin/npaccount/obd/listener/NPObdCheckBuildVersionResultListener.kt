package kr.co.callalin.npaccount.obd.listener

import com.callalin.platform.ui.model.NUIError
import kr.co.callalin.npaccount.obd.result.model.NPObdBuildVersionStatus

/**
 * Hears the build version check: status -1 (error), 0 (latest), 1 (update needed) or 2 (update
 * available), and the update message (empty when latest). NPObd reports through the Internal
 * calls, which turn an unknown status or a refused call into the error status.
 */
interface NPObdCheckBuildVersionResultListener {
    fun onFinished(status: Int, message: String)

    fun onFinishedInternal(error: NUIError) = onFinished(NPObdBuildVersionStatus.Error.status, error.message)

    fun onFinishedInternal(status: Int, message: String) =
        onFinished(NPObdBuildVersionStatus.valueOrDefault(status).status, message)
}
