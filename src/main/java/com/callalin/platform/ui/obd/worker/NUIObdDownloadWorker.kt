/*
 * Downloads every resource listed in NUIObd.downloadResources as a foreground WorkManager job and
 * turns each one into a hash-checked file in the resource directory. doWork checks the network,
 * shows a progress notification and runs up to ten resources at once. For each resource,
 * downloadResource hands its objects to NUIObdDownloadJob and suspends until the listener from
 * downloadResourceCallback resumes it with a name-and-path pair or an error. A finished resource
 * is patched or taken as is by applyResource and then recorded in the local manifest by finalize.
 * processDownloadComplete and processDownloadFailure close the run, and both report to listeners
 * through NUIObdDownloadSharedFlow.
 */
package com.callalin.platform.ui.obd.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.callalin.core.util.NXApplicationUtil
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.extensions.base64DecodeStr
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.obd.NUIObd
import com.callalin.platform.ui.obd.NUIObdErrorCode
import com.callalin.platform.ui.obd.file.NUIObdFile
import com.callalin.platform.ui.obd.log.NUIObdNXLog
import com.callalin.platform.ui.obd.model.NUIObdDownloadResult
import com.callalin.platform.ui.obd.worker.resource.NUIObdDownloadResourceInfo
import com.callalin.platform.ui.obd.worker.resource.NUIObdResourceObject
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.obd.manifest.NUIObdManifestInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * localizedContext and downloadJob are lateinit and are only assigned at the start of doWork, so
 * applyResource and the download callback must not run before doWork has started.
 */
class NUIObdDownloadWorker(applicationContext: Context, params: WorkerParameters) :
    CoroutineWorker(applicationContext, params) {
    companion object {
        const val NOTIFICATION_ID = 202020
        const val COMPLETE_NOTIFICATION_ID = 202021
        const val CHANNEL_ID = "download_progress_channel"

        /**
         * The list lives in the companion, so all worker instances in the process share it.
         * Callbacks add to it under a lock on the list itself, and processDownloadComplete reads
         * it and then clears it.
         */
        val downloadResultList: MutableList<DownloadResult> = mutableListOf()
    }

    private val CHANNEL_NAME = "Download Progress"
    /**
     * The start time is taken just before the downloads begin, or at once when there is nothing to
     * download. processDownloadComplete turns the elapsed time into whole seconds, so 4,900 ms
     * becomes 4.
     */
    private var resourcePatchStartTime = 0L
    private var resourcePatchDuration = 0L
    /**
     * This limits how many resources are inside downloadResource at the same time, not how many
     * objects. With 25 resources, 10 run and the other 15 wait on the semaphore.
     */
    private val MAX_CONCURRENT_DOWNLOADS = 10
    lateinit var localizedContext: Context
    private var liveManifestName = ""
    private lateinit var downloadJob: NUIObdDownloadJob

    override suspend fun doWork(): Result {
        // The list is read once here, so resources added to NUIObd.downloadResources after this
        // point are not part of this run.
        val downloadResources =
            NUIObd.downloadResources.map {
                it.copy()
            }

        // Only the submitted list of each resource is counted: deltaInfo for a delta resource,
        // objects otherwise. Example: resources with 4 and 2 objects, where the second has 1 delta
        // entry, give 5.
        val totalObjectCount = downloadResources.sumOf { (it.deltaInfo ?: it.objects).size }
        // Each async block below takes a permit before calling downloadResource and gives it back
        // when that call returns or throws.
        val semaphore = Semaphore(MAX_CONCURRENT_DOWNLOADS)

        // This must be set before the network check, because the error message built there reads
        // it.
        localizedContext = NUILocaleManager.localizedContext(applicationContext)
        // The job is built before the empty-list check because processDownloadComplete reads
        // downloadJob.downloadDuration even when nothing was downloaded.
        downloadJob = NUIObdDownloadJob(
            applicationContext = this@NUIObdDownloadWorker.applicationContext,
            totalDownloadCount = totalObjectCount
        )

        // If the input is missing, the name becomes the empty string, and performPostDownloadTasks
        // later writes it into the local manifest.
        liveManifestName = this.inputData.getString("manifestName") ?: ""
        // Even with nothing to download, completion still runs, so pending deletions and group
        // pruning in performPostDownloadTasks are applied. In that case there is no network check
        // and no notification.
        if (downloadResources.isEmpty()) {
            resourcePatchStartTime = System.currentTimeMillis()
            return processDownloadComplete()
        }

        // A failed check ends the work before any notification or channel is created.
        if (!NXPDevice.isAvailableNetwork(applicationContext, 16)) {
            return processDownloadFailure(
                NUIError(
                    NUIObdErrorCode.DownloadNetworkError.code,
                    localizedContext.getString(R.string.npres_common_error_network)
                )
            )
        }

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only on API 26 and later. The channel is looked up by ID
        // first, so it is created once and reused by later runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(CHANNEL_ID) == null
        ) {
            val channel = NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW
            ).apply {
                enableLights(false)
            }
            notificationManager.createNotificationChannel(channel)
        }

        try {
            NUIObdNXLog.sendLocalPushLog(
                NXApplicationUtil.getApplicationName(applicationContext),
                localizedContext.getString(R.string.npres_download_progress)
            )
            // Removes a completion notification left by an earlier run before the progress
            // notification appears.
            notificationManager.cancel(COMPLETE_NOTIFICATION_ID)
            // On API 29 and later the data-sync foreground service type is passed explicitly;
            // older versions use the two-argument form.
            val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundInfo(
                    NOTIFICATION_ID,
                    NUIObdNotify().getForegroundNotification(applicationContext, CHANNEL_ID),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                ForegroundInfo(
                    NOTIFICATION_ID,
                    NUIObdNotify().getForegroundNotification(applicationContext, CHANNEL_ID)
                )
            }
            // If this or the log call above throws, the work fails before any download is started.
            setForeground(foregroundInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            return processDownloadFailure(e)
        }

        // The async children belong to this withContext scope, so when one resource fails the
        // others are cancelled and awaitAll rethrows the failure.
        return withContext(Dispatchers.IO) {
            try {
                resourcePatchStartTime = System.currentTimeMillis()
                downloadJob.start()
                downloadResources
                    .map { resourceInfo ->
                        async { semaphore.withPermit { downloadResource(resourceInfo) } }
                    }
                    .awaitAll()
                processDownloadComplete()
            } catch (e: Throwable) {
                e.printStackTrace()
                processDownloadFailure(
                    if (e is CancellationException) {
                        // A CancellationException that carries a cause is unwrapped, so the
                        // reported error is the underlying one, such as an NUIError, rather than
                        // the cancellation itself.
                        e.cause ?: e
                    } else {
                        e
                    }
                )
            } finally {
                // Runs on success and on failure alike, after processDownloadComplete or
                // processDownloadFailure has built the Result.
                downloadJob.shutdown()
            }
        }
    }

    /**
     * The manifest changes are saved first, then the result is emitted, and only then are the
     * shared list and the temp and download folders cleared.
     */
    private fun processDownloadComplete(): Result {
        performPostDownloadTasks()

        resourcePatchDuration = (System.currentTimeMillis() - resourcePatchStartTime) / 1000
        // resourcePairs is keyed by the first value of each pair, so two successes with the same
        // name keep only the later one.
        val resources = downloadResultList.filterIsInstance<DownloadResult.Success>()
        NUIObdDownloadSharedFlow.emitResult(
            NUIObdDownloadResult(
                downloadTime = downloadJob.downloadDuration,
                resourcePatchTime = resourcePatchDuration,
                resourcePairs = resources.associate { it.resourcePair }
            )
        )
        // Without this clear, the companion list would carry this run's successes into the next
        // run's result.
        downloadResultList.clear()

        val temp = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.TEMP)
        val download = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.DOWNLOAD)
        // Finished files have already been moved to the resource folder by applyResource, so only
        // patches and partial files are lost here.
        NUIObdFile(temp).deleteDirectory()
        NUIObdFile(download).deleteDirectory()

        return Result.success()
    }

    /**
     * Returns the pair produced by applyResource for this resource, or throws the first error its
     * listener reports. The shutdown flag makes sure the continuation is resumed at most once.
     */
    suspend fun downloadResource(resourceInfo: NUIObdDownloadResourceInfo): Pair<String, String> {
        val download = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.DOWNLOAD)
        val temp = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.TEMP)

        val downloadURLInfo: List<NUIObdResourceObject> =
            resourceInfo.deltaInfo ?: resourceInfo.objects
        // The resource counts as delta whenever deltaInfo is present, whatever the list holds.
        val isDelta = resourceInfo.deltaInfo != null

        // All objects of the resource are written into this one file at their own offsets.
        // Listeners can write to it from different threads, so writes are serialized on this
        // object.
        val downloadFile = NUIObdFile(download, resourceInfo.resourceEncodingName, true)
        val completedObjects = AtomicInteger(0)
        val shutdown = AtomicBoolean(false)

        ToyLog.dd("Request download job : ${resourceInfo.resourceName}")
        return suspendCancellableCoroutine { continuation ->
            downloadJob.submit(
                objects = downloadURLInfo,
                baseUrl = resourceInfo.url,
                resourceEncodingName = resourceInfo.resourceEncodingName,
                isDelta = isDelta,
                releaseHash = resourceInfo.diffReleaseHash,
                listener = downloadResourceCallback(
                    temp = temp,
                    downloadFile = downloadFile,
                    completedObjects = completedObjects,
                    downloadURLInfo = downloadURLInfo,
                    resourceInfo = resourceInfo,
                    isDelta = isDelta,
                    continuation = continuation,
                    shutdown = shutdown
                )
            )
        }
    }

    /**
     * For a delta, tempResourceFile is a patch: it is applied to the current resource into a new
     * file in the download folder. Otherwise tempResourceFile is already the full resource. Either
     * way the result is hash-checked against verificationHash and moved to the resource folder,
     * and the method returns the resource name paired with its new path.
     */
    internal fun applyResource(
        isDelta: Boolean,
        resourceName: String,
        tempResourceFile: NUIObdFile,
        verificationHash: String
    ): Pair<String, String> {
        val download = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.DOWNLOAD)
        val resource = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.RESOURCE)
        ToyLog.dd("A $resourceName resource is being created. delta is $isDelta.")
        val finalizeResource = if (isDelta) {
            val original = NUIObdFile(resource, resourceName)
            // A delta can only be applied to a resource that is already present, so a missing
            // original fails with DownloadDiffFailed.
            if (!original.exists()) {
                throw NUIError(
                    NUIObdErrorCode.DownloadDiffFailed.code,
                    localizedContext.getString(R.string.npres_resource_patch_diff_create_failed) + "($resource/$resourceName)"
                )
            }

            val patched = NUIObdFile(download, resourceName, true)
            val patchApplied = patched.applyDelta(original, tempResourceFile)

            // 이전 patch 파일 제거
            tempResourceFile.deleteSafely()

            // The patch file has already been deleted at this point, so it is gone whether or not
            // applying it worked.
            if (!patchApplied) {
                throw NUIError(
                    NUIObdErrorCode.DownloadDiffFailed.code,
                    localizedContext.getString(R.string.npres_resource_patch_diff_create_failed) + "($resource/$resourceName)"
                )
            }
            patched
        } else {
            tempResourceFile
        }

        // 무결성 체크
        if (finalizeResource.getObjectsHash() != verificationHash) {
            // The rejected file is deleted, and for a delta the original in the resource folder is
            // left untouched.
            finalizeResource.deleteSafely()
            throw NUIError(
                NUIObdErrorCode.DownloadDiffFailed.code,
                localizedContext.getString(R.string.npres_resource_patch_diff_create_failed),
                "Failure original file hash : ($resource/$resourceName)"
            )
        }

        // 리소스 파일 이동 (Download to Resource)
        val finalResourcePath = "$resource/$resourceName"
        // A failed move is reported with the Unknown code rather than a diff failure.
        if (!finalizeResource.moveTo(finalResourcePath)) {
            throw NUIError(
                NUIObdErrorCode.Unknown.code,
                localizedContext.getString(R.string.npres_common_error_unknown),
                "Failure move to resource directory : ($resource/$resourceName)"
            )
        }

        return resourceName to finalResourcePath
    }

    /**
     * The live manifest's entry for this file is copied into the local manifest, which is saved
     * right away, so each finished resource stays recorded even if a later one fails. When the
     * live manifest has no entry, only the emissions happen.
     */
    internal fun finalize(encodingName: String, groupName: String) {
        val resourceName = encodingName.base64DecodeStr()

        ToyLog.dd("Original resource creation completed -> $resourceName")
        val fileEntryInfo = NUIObd.liveManifest?.getFileEntry(groupName, encodingName)
        if (fileEntryInfo != null) {
            NUIObd.localManifest.setFileEntry(groupName, encodingName, fileEntryInfo)
            NUIObd.localManifest.save(applicationContext)
        }

        // Emit
        NUIObdDownloadSharedFlow.emitProgress(0, true)
        val resourcePath = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.RESOURCE)
        NUIObdDownloadSharedFlow.emitDownloaded(resourceName, resourcePath)
    }

    /**
     * Takes each object NUIObdDownloadJob finishes for one resource: inflates it, checks it against
     * the object's hash and writes it at its slot (index x 32 MB) of the resource's download file.
     * When every object is in, the file is built and checked ([applyResource]) and recorded
     * ([finalize]). The first failure (a download error, a hash mismatch) ends the resource.
     */
    private fun downloadResourceCallback(
        temp: String,
        downloadFile: NUIObdFile,
        completedObjects: AtomicInteger,
        downloadURLInfo: List<NUIObdResourceObject>,
        resourceInfo: NUIObdDownloadResourceInfo,
        isDelta: Boolean,
        continuation: CancellableContinuation<Pair<String, String>>,
        shutdown: AtomicBoolean
    ) = DownloadJobListener { result ->
        if (shutdown.get()) return@DownloadJobListener
        try {
            when (result) {
                is DownloadJobResult.Failure -> throw result.error
                is DownloadJobResult.Success -> {
                    // The decompressed file name includes the resource, index and hash, so
                    // parallel objects never share a temp file.
                    val resourceObject = result.resourceObject
                    val decompressedFile = NUIObdFile(
                        temp,
                        "${resourceInfo.resourceEncodingName}.${resourceObject.index}.${resourceObject.hash}.decompressed",
                        true
                    )
                    val decompressedHash = result.file.inflate(decompressedFile)
                    result.file.deleteSafely()
                    // Compares the value returned by inflate with the object's expected hash. The
                    // compressed download has already been deleted, so a mismatch leaves neither
                    // file behind.
                    if (decompressedHash != resourceObject.hash) {
                        decompressedFile.deleteSafely()
                        throw NUIError(
                            NUIObdErrorCode.DownloadDecompressedFailed.code,
                            localizedContext.getString(R.string.npres_resource_patch_download_failed),
                            "Object hash mismatch : ${result.fileName}"
                        )
                    }
                    synchronized(downloadFile) {
                        // The byte offset comes from the object's index, so index 3 writes at 3 ×
                        // CHUNK_SIZE. This holds no matter what order the objects finish in.
                        downloadFile.write(resourceObject.index * NUIObdManifestInfo.CHUNK_SIZE, decompressedFile)
                    }
                    decompressedFile.deleteSafely()
                    NUIObdDownloadSharedFlow.emitProgress(resourceObject.nonDownloadedSize, false)

                    // Only the call whose increment reaches the list size builds the resource, so
                    // applyResource runs once per resource. With 4 objects, that is the fourth to
                    // finish, whatever its index.
                    if (completedObjects.incrementAndGet() == downloadURLInfo.size) {
                        val resourcePair = applyResource(
                            isDelta, resourceInfo.resourceName, downloadFile, resourceInfo.liveFileHash
                        )
                        finalize(resourceInfo.resourceEncodingName, resourceInfo.group)
                        synchronized(downloadResultList) { downloadResultList.add(DownloadResult.Success(resourcePair)) }
                        if (shutdown.compareAndSet(false, true)) continuation.resume(resourcePair)
                    }
                }
            }
        } catch (e: Throwable) {
            // This covers every throw, including ones from applyResource or finalize. After this,
            // later results for the resource return at the top of the listener.
            if (shutdown.compareAndSet(false, true)) continuation.resumeWithException(e)
        }
    }

    /**
     * Removes the files and manifest entries listed in NUIObd.deleteResources and drops local
     * groups that the live manifest no longer has. It then stamps liveManifestName on the manifest
     * and on every remaining download group, and saves once at the end.
     */
    private fun performPostDownloadTasks() {
        val resourcePath = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.RESOURCE)
        // delete resource
        NUIObd.deleteResources.forEach {
            NUIObdFile("$resourcePath/${it.resourceName}").deleteSafely()
            NUIObd.localManifest.deleteFileEntry(it.resourceEncodingName)
        }

        // delete version
        val liveGroups = NUIObd.liveManifest?.getSubGroupsKeys() ?: emptyArray<String>()
        val localGroups = NUIObd.localManifest.getSubGroupsKeys()
        localGroups.forEach {
            if (!liveGroups.contains(it)) {
                NUIObd.localManifest.deleteSubGroup(it)
                NUIObd.localManifest.deleteSubGroupsVersion(it)
                NUIObd.downloadGroups -= it
            }
        }

        NUIObd.localManifest.manifestName = liveManifestName
        NUIObd.localManifest.setSubGroupsVersion(
            NUIObd.downloadGroups,
            liveManifestName
        )
        NUIObd.localManifest.save(applicationContext)

    }

    private fun processDownloadFailure(error: Throwable): Result {
        // An NUIError is reported as is. Any other error is logged and replaced by a generic
        // DownloadFailed error with a localized message.
        val nuiError = (error as? NUIError) ?: run {
            NUIObd.functionErrorPlexLog(error = error)
            NUIError(
                NUIObdErrorCode.DownloadFailed.code,
                NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_resource_patch_download_failed)
            )
        }

        // To free space, this deletes the smallest file over 3 MB in the temp and download
        // folders. Given 2, 5 and 40 MB files, the 5 MB one goes. If no file exceeds 3 MB, both
        // folders are removed.
        if (nuiError.code == NUIObdErrorCode.NotEnoughStorage.code) {
            val temp = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.TEMP)
            val download = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.DOWNLOAD)

            val allFiles = (NUIObdFile.getFileList(temp, true) + NUIObdFile.getFileList(download, true))
                .map { NUIObdFile(it) }
                .filter { it.length() > 3 * 1024 * 1024 }
            val targetFile = allFiles.minByOrNull { it.length() }

            if (targetFile != null) {
                // The size is logged in MB to two decimals, so 5,242,880 bytes prints as 5.00.
                ToyLog.dd("[NotEnoughStorage] ---> Delete temp file ${targetFile.name}[${String.format("%.2f", targetFile.length() / (1024.0 * 1024))} MB]")
                targetFile.deleteSafely()
            } else {
                ToyLog.dd("[NotEnoughStorage] ---> Delete all(temp $ download directory)")
                NUIObdFile(temp).deleteDirectory()
                NUIObdFile(download).deleteDirectory()
            }
        }

        NUIObdDownloadSharedFlow.emitResult(
            NUIObdDownloadResult(
                error = nuiError
            )
        )
        // Result.failure marks the work as failed, and WorkManager does not retry it.
        return Result.failure()
    }

}
