/*
 * Implements NPNexonGameSecurity on top of the NGS-X library. Construction fails unless the
 * library class can be loaded, so callers can fall back when it isn't bundled. initialize and run
 * forward to the NgsX singleton and relay each non-null native response to the listener as (isOK,
 * code, message). setNgsDetect wraps detection events in NPNgsResult, and pause and resume are
 * passed straight through. Token retrieval is not backed by NGS-X and always reports an
 * unsupported-feature error.
 */
package kr.co.callalin.npaccount.security

import android.app.Activity
import android.content.Context

import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.constant.NXPIntegrationTestCode
import com.callalin.core_ktx.core.log.model.Security
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.ngsx.NgsX
import com.callalin.platform.ui.R
import com.callalin.platform.ui.util.NUILocaleManager

import kr.co.callalin.npaccount.listener.NPNgsListener
import kr.co.callalin.npaccount.listener.NXPGetNgsmTokenListener
import kr.co.callalin.npaccount.security.ngsm.model.NPNgsInfo
import kr.co.callalin.npaccount.security.ngsm.result.NPNgsResult
import kr.co.callalin.npaccount.security.ngsm.result.NXPGetNgsmTokenResult

@ExcludeFromDocs
internal class NPNgsx @Throws(ClassNotFoundException::class) constructor() : NPNexonGameSecurity {
    init {
        // Fails when the NGS-X library is not bundled
        Class.forName("com.callalin.ngsx.NgsX", false, NPNgsx::class.java.classLoader)
    }

    override fun getNgsToken(applicationContext: Context, listener: NXPGetNgsmTokenListener) {
        // Completes synchronously with NGSM_FEATURE_NOT_SUPPORTED and a message localized through
        // NUILocaleManager.
        val result = NXPGetNgsmTokenResult()
        result.errorCode = NXToyErrorCode.NGSM_FEATURE_NOT_SUPPORTED.getCode()
        val context = NUILocaleManager.localizedContext(applicationContext)
        result.errorDetail = context.getString(R.string.ngsm_feature_not_supported)
        listener.onResult(result)
    }

    override fun initialize(activity: Activity, serviceId: Int, listener: (Boolean?, Int?, String) -> Unit) {
        ToyLog.it(Security.NGSX, NXPIntegrationTestCode.UseNGSX, "initialize ngs-x. native version: ${NgsX.getInst().GetVersion()}")

        NgsX.getInst().Init(activity, serviceId) { res ->
            res ?: return@Init

            ToyLog.d(Security.NGSX, "NGS-X Init completed. response:${res.Code()}, message:${res.Message()}")

            listener.invoke(res.IsOK(), res.Code(), res.Message())
        }
    }

    override fun onPause() {
        NgsX.getInst().Pause()
    }

    override fun onResume() {
        NgsX.getInst().Resume()
    }

    override fun run(npaCode: String, guid: String, listener: (Boolean?, Int?, String) -> Unit) {
        // Argument order differs from this method's signature: guid comes before npaCode in the
        // native call.
        NgsX.getInst().Run(guid, npaCode) { res ->
            res ?: return@Run

            ToyLog.d(Security.NGSX, "NGS-X Run completed. response:${res.Code()}, message:${res.Message()}")

            listener.invoke(res.IsOK(), res.Code(), res.Message())
        }
    }

    override fun setNgsDetect(listener: NPNgsListener) {
        NgsX.getInst().RegisterDetectListener { res ->
            val ngsResult = NPNgsResult()
            ngsResult.getResult().setNgsInfo(
                NPNgsInfo(
                    res.Code(),
                    res.Message()
                )
            )
            listener.onResult(ngsResult)
        }
    }
}
