/*
 * Runs work off the main thread: execute calls onPreExecute on Main, awaits doInBackground on the
 * IO dispatcher, then passes its result to onPostExecute on Main. All runs share one lazily built
 * scope, and job holds only the latest run.
 */
package com.zenrovel.adcash.platform.library

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class CoroutineTask<Params, Result> {
    private val coroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }
    private var job: Job? = null

    fun cancel() {
        job?.takeIf(Job::isActive)?.cancel()
    }

    /**
     * Cancels the whole scope, so any later execute call starts nothing.
     */
    fun cancelAll() {
        if (coroutineScope.isActive) {
            coroutineScope.cancel()
        }
    }

    open fun onPreExecute() {}

    fun execute(vararg params: Params) {
        job = coroutineScope.launch {
            onPreExecute()
            val task = async(Dispatchers.IO) { doInBackground(*params) }
            val result = task.await()
            onPostExecute(result)
        }
    }

    abstract fun doInBackground(vararg params: Params): Result

    open fun onPostExecute(result: Result) {}

}
