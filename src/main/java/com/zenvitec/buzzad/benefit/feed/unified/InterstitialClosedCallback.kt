/*
 * Resumes a suspended interstitial show once the ad closes, passing whether the user completed it
 * inside a Success result.
 */
package com.zenvitec.buzzad.benefit.feed.unified

import com.zenvitec.buzzad.benefit.feed.web.ActionResult
import com.zenvitec.buzzlib.logger.BuzzLog

import kotlinx.coroutines.CancellableContinuation

import org.json.JSONObject

internal class InterstitialClosedCallback(
    private val loader: ZenrovelUnifiedAdLoader,
    private val continuation: CancellableContinuation<ActionResult>
) : ((Boolean) -> Unit) {

    override fun invoke(isCompleted: Boolean) {
        BuzzLog.d("ZenrovelUnifiedAdLoader", "Interstitial closed callback. completed=$isCompleted")

        val resultInfo = JSONObject()
        resultInfo.put("isCompleted", isCompleted)

        // The result is always Success, even when the ad was not completed; callers tell the cases
        // apart by reading isCompleted from the JSON, e.g. {"isCompleted":false}.
        loader.resumeSafely(continuation, ActionResult.Success(resultInfo))
    }
}
