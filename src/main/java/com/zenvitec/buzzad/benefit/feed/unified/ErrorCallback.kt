/*
 * Answers any reported error by calling the loader's cleanUp and ignores the error itself.
 */
package com.zenvitec.buzzad.benefit.feed.unified

internal class ErrorCallback(private val loader: ZenrovelUnifiedAdLoader) : ((Throwable) -> Unit) {

    override fun invoke(error: Throwable) {
        loader.cleanUp()
    }
}
