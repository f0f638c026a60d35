package kr.co.callalin.npaccount.obd

import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.obd.NUIObdErrorCode
import kr.co.callalin.toy.listener.NPListener

/** NPObd's answers to a plain NPListener: a refused call or a failed step, as its NUIError. */
internal fun NPListener.onFinished(error: NUIError) {
    onResult(NXToyResult(error.code, error.message, error.detail.orEmpty()))
}

/** initialize's answer: its error code (0 on success) and message. */
internal fun NPListener.onFinished(code: Int, text: String) {
    onResult(NXToyResult(code, text))
}

/** validateResource's answer: valid resources succeed; invalid ones fail with their error, else ValidateResourceFailed. */
internal fun NPListener.onFinished(isValid: Boolean, error: NUIError?) {
    when {
        error != null -> onFinished(error)
        isValid -> onResult(NXToyResult(NUIObdErrorCode.Success.code))
        else -> onResult(NXToyResult(NUIObdErrorCode.ValidateResourceFailed.code, NUIObdErrorCode.ValidateResourceFailed.name))
    }
}
