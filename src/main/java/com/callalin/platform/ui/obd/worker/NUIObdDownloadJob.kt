/*
 * Runs ten coroutine workers on the IO dispatcher that take resource download requests from an
 * unlimited channel, fetch each compressed object into a temp file and report a result to the
 * request's listener. start opens the pool, submit queues one request per object, and shutdown
 * closes the channel and cancels the scope. submit does nothing before start, and start after
 * shutdown rebuilds the scope and channel. Each fetch goes through downloadWithRetry, which
 * resumes partial files, waits out network errors and turns full storage or a long outage into an
 * NUIError.
 */
package com.callalin.platform.ui.obd.worker

import android.content.Context
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.OBD
import com.callalin.platform.ui.R
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.obd.NUIObd
import com.callalin.platform.ui.obd.NUIObdErrorCode
import com.callalin.platform.ui.obd.file.NUIObdFile
import com.callalin.platform.ui.obd.worker.resource.NUIObdResourceObject
import com.callalin.platform.ui.util.NUILocaleManager
import java.io.EOFException
import java.io.IOException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLException
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.obd.NXPObd
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel

/**
 * totalDownloadCount is only compared with the success counter to set downloadDuration; it does
 * not limit how many requests are accepted.
 */
class NUIObdDownloadJob(
    val applicationContext: Context,
    val totalDownloadCount: Int
) {

    /**
     * start reassigns both this and requestChannel once the old channel is closed, so they are
     * Volatile vars read by submit and shutdown.
     */
    @Volatile
    private var scope = CoroutineScope(Dispatchers.Default + Job())
    @Volatile
    private var requestChannel = Channel<DownloadRequest>(Channel.UNLIMITED)
    /**
     * Gates the lifecycle: start flips it from false to true and shutdown from true to false, so a
     * repeated start or shutdown returns early.
     */
    private val isActive = AtomicBoolean(false)

    /**
     * Whole seconds from start until the success count reaches totalDownloadCount; it stays 0
     * until then, and 2500 ms gives 2.
     */
    var downloadDuration: Long = 0
        private set
    private var downloadStartTime: Long = 0
    /**
     * Counts successes only, and start never resets it, so the count carries over a shutdown and
     * restart.
     */
    private val downloadCompleteCount: AtomicInteger = AtomicInteger(0)

    fun start() {
        if (!isActive.compareAndSet(false, true)) {
            ToyLog.dd("NUIDownloadJob is already running.")
            return
        }
        // shutdown closes this channel and cancels the scope, and a cancelled scope cannot launch
        // workers, so a restart needs both fresh.
        if (requestChannel.isClosedForSend) {
            scope = CoroutineScope(Dispatchers.Default + Job())
            requestChannel = Channel(Channel.UNLIMITED)
        }
        println("NUIDownloadJob has started. Parallel download is ready.")
        downloadStartTime = System.currentTimeMillis()

        // Ten workers consume download requests from the shared channel in parallel
        repeat(10) {
            scope.launch(Dispatchers.IO) {
                // Suspends while the channel is empty and ends only once it is closed and drained,
                // or the scope is cancelled.
                for (request in requestChannel) {
                    val downloadJobResult = try {
                        val downloadUrl = buildUrl(
                            request.baseUrl,
                            request.resourceEncodingName,
                            request.resourceObject,
                            request.isDelta,
                            request.releaseHash
                        )

                        // Fixed name per encoding name, index and hash; downloadJob resumes from
                        // this file's current length, so bytes from an earlier attempt are kept.
                        val downloadResult = NUIObdFile(
                            NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.TEMP),
                            "${request.resourceEncodingName}.${request.resourceObject.index}.${request.resourceObject.hash}.compressed",
                            true
                        )
                        if (downloadWithRetry(downloadUrl, downloadResult)) {
                            val newCount = downloadCompleteCount.incrementAndGet()
                            // incrementAndGet hands each caller a distinct value, so exactly one
                            // worker sees the total and sets the duration.
                            if (newCount == totalDownloadCount) {
                                downloadDuration = (System.currentTimeMillis() - downloadStartTime) / 1000
                            }
                            // Carries the URL's last path segment, for example r.3.h.nxgz for a
                            // full download.
                            DownloadJobResult.Success(downloadUrl.substringAfterLast("/"), request.resourceObject, downloadResult)
                        } else {
                            // Reached when download returned false, meaning the server answered
                            // with an NXPError.
                            DownloadJobResult.Failure(
                                NUIError(
                                    NUIObdErrorCode.DownloadFailed.code,
                                    NUILocaleManager.localizedContext(applicationContext)
                                        .getString(R.string.npres_resource_patch_download_failed)
                                )
                            )
                        }
                    } catch (e: Throwable) {
                        // Catches every Throwable, including the NUIErrors from downloadWithRetry,
                        // so a failed request is reported to its listener instead of escaping the
                        // loop.
                        DownloadJobResult.Failure(e)
                    }

                    // Called on the worker's IO thread, once per request, whichever way it ended.
                    request.listener.onProgress(downloadJobResult)
                }
            }
        }
    }

    /**
     * Returns when download yields a Boolean; only network errors go round the loop again, and
     * every other error is thrown.
     */
    private suspend fun downloadWithRetry(
        downloadUrl: String,
        compressedFile: NUIObdFile,
        maxWaitTime: Long = 60000L,
        intervalTime: Long = 1000L,
    ): Boolean {
        while (true) {
            try {
                return download(
                    downloadUrl = downloadUrl,
                    compressedFile = compressedFile
                )
            } catch (e: Throwable) {
                ToyLog.e(OBD.OBD, "download exception: $e")
                // Rethrown so a cancelled download is not retried.
                if (e is CancellationException) {
                    throw e
                }

                // Checked before the network test, because waiting for the network would not free
                // disk space.
                if (isNoSpaceException(e)) {
                    throw NUIError(
                        NUIObdErrorCode.NotEnoughStorage.code,
                        NUILocaleManager.localizedContext(applicationContext)
                            .getString(R.string.npres_resource_patch_storage_not_enough)
                    )
                }

                // Only these connection failures, or an IOException caused by an EOFException, are
                // retried; anything else is logged and rethrown.
                val networkErrorException = e is SocketException
                        || e is SocketTimeoutException
                        || e is SSLException
                        || e is UnknownHostException
                        || e is ProtocolException
                        || e is IOException && e.cause is EOFException

                if (!networkErrorException) {
                    NUIObd.functionErrorPlexLog(error = e)
                    throw e
                }

                delay(1000)

                // If the network comes back in time, the loop calls download again, resuming from
                // the file's length; otherwise the original error text goes into the timeout
                // NUIError.
                if (!waitForNetworkOrTimeout(maxWaitTime, intervalTime)) {
                    throw NUIError(
                        NUIObdErrorCode.DownloadTimeout.code,
                        NUILocaleManager.localizedContext(applicationContext).getString(
                            R.string.npres_common_error_network
                        ),
                        "$e"
                    )
                }
            }
        }
    }

    private fun isAvailableNetwork(): Boolean {
        return NXPDevice.isAvailableNetwork(
            applicationContext,
            16
        )
    }

    /**
     * With the defaults 60000 and 1000 this polls about sixty times, plus a final check after the
     * deadline, so a network that returns at the last moment still counts.
     */
    private suspend fun waitForNetworkOrTimeout(
        maxWaitMillis: Long,
        intervalMillis: Long
    ): Boolean {
        if (isAvailableNetwork()) {
            return true
        }

        val startTime = System.currentTimeMillis()
        while (System.currentTimeMillis() - startTime < maxWaitMillis) {
            delay(intervalMillis)
            if (isAvailableNetwork()) {
                return true
            }
        }

        return isAvailableNetwork()
    }

    /**
     * Cancelling the scope right after closing the channel stops workers before they drain the
     * queue, so queued requests may never reach their listener.
     */
    fun shutdown() {
        if (!isActive.compareAndSet(true, false)) {
            return
        }
        ToyLog.dd("NUIDownloadJob finishing.....")
        requestChannel.close()
        scope.cancel(CancellationException("NUIDownloadJob is finished."))
    }

    fun submit(
        objects: List<NUIObdResourceObject>,
        baseUrl: String,
        resourceEncodingName: String,
        isDelta: Boolean,
        releaseHash: String,
        listener: DownloadJobListener,
    ) {
        // Requests submitted before start or after shutdown are dropped with a log line, and their
        // listener is never called.
        if (!isActive.get()) {
            ToyLog.dd("The task cannot be submitted because NUIDownloadJob is not running.")
            return
        }

        // Sending runs in its own coroutine so submit returns at once; an unlimited channel never
        // suspends send, and objects queue in list order, though workers may finish them out of
        // order.
        scope.launch {
            objects.forEach {
                requestChannel.send(
                    DownloadRequest(
                        resourceObject = it,
                        baseUrl = baseUrl,
                        resourceEncodingName = resourceEncodingName,
                        isDelta = isDelta,
                        releaseHash = releaseHash,
                        listener = listener
                    )
                )
            }
        }
    }

    /**
     * Delta URLs add releaseHash and end in .nxdelta, full ones end in .nxgz; with baseUrl b, name
     * r, index 3 and hash h this gives b/r.3.h.nxgz.
     */
    private fun buildUrl(
        baseUrl: String,
        resourceEncodingName: String,
        objectInfo: NUIObdResourceObject,
        onDeltaPatch: Boolean,
        releaseHash: String
    ): String =
        if (onDeltaPatch) {
            "$baseUrl/${resourceEncodingName}.${objectInfo.index}.${objectInfo.hash}.${releaseHash}.nxdelta"
        } else {
            "$baseUrl/${resourceEncodingName}.${objectInfo.index}.${objectInfo.hash}.nxgz"
        }

    /**
     * Runs the fetch in a separate IO scope rather than the caller's, so invokeOnCancellation must
     * cancel ioJob when the waiting caller is cancelled.
     */
    private suspend fun download(
        downloadUrl: String,
        compressedFile: NUIObdFile
    ): Boolean =
        suspendCancellableCoroutine { cont ->
            val ioJob = CoroutineScope(Dispatchers.IO).launch {
                downloadJob(downloadUrl, compressedFile, cont)
            }
            cont.invokeOnCancellation { ioJob.cancel() }
        }

    /**
     * Fetches downloadUrl into compressedFile, going on from the bytes it already holds, and tells
     * cont: true when the file is complete, false when the server refused it; a connection error
     * is thrown into cont so that downloadWithRetry can wait for the network and retry.
     */
    private suspend fun downloadJob(
        downloadUrl: String,
        compressedFile: NUIObdFile,
        cont: CancellableContinuation<Boolean>
    ) {
        // The start offset is the file's current length, so an empty file is fetched from the
        // beginning; the chunk callback returns whether the caller is still waiting.
        val result = NXPObd().download(downloadUrl, compressedFile.length()) { buffer, size ->
            compressedFile.append(buffer, size)
            cont.isActive
        }
        // A cancelled continuation must not be resumed, so the result is dropped.
        if (!cont.isActive) return
        result.fold(
            onSuccess = { cont.resume(true) },
            onFailure = { e ->
                ToyLog.e(OBD.OBD, "download failed($downloadUrl): $e")
                if (e is NXPError) cont.resume(false) else cont.resumeWithException(e)
            }
        )
    }

    /** True for a write that failed because the device's storage is full. */
    private fun isNoSpaceException(e: Throwable): Boolean {
        var cause: Throwable? = e
        while (cause != null) {
            // By operator precedence, ENOSPC is matched only on IOExceptions, while the text check
            // applies to any throwable in the cause chain.
            if (cause is IOException && cause.message?.contains("ENOSPC") == true ||
                cause.message?.contains("No space left on device") == true
            ) {
                return true
            }
            cause = cause.cause
        }
        return false
    }

    /**
     * All requests from one submit call share the same baseUrl, flags, releaseHash and listener.
     */
    data class DownloadRequest(
        val resourceObject: NUIObdResourceObject,
        val baseUrl: String,
        val resourceEncodingName: String,
        val isDelta: Boolean,
        val releaseHash: String,
        val listener: DownloadJobListener
    )

}
