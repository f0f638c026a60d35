package com.zenvitec.buzzad.benefit.feed.web

/**
 * The outcome of a web action of the benefit hub, answered to the page: Success with its data
 * (text, a flag or a JSON object), Failure with its error text.
 */
internal sealed class ActionResult {
    data class Success(val data: Any?) : ActionResult()

    data class Failure(val error: String?) : ActionResult()
}
