package com.callalin.platform.ui.obd

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.reflect.TypeToken
import com.callalin.core.android.NXPActivityLifecycleCallbackAdapter
import com.callalin.core.android.NXPActivityLifecycleCallbackManager
import com.callalin.core.android.NXPApplicationLifeCycleManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.core.extensions.base64DecodeStr
import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.extensions.isDigitsOnly
import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.log.model.OBD
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.obd.response.NXPGetGameInformationResponse
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.obd.NXPObd
import com.callalin.platform.ui.R
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.obd.file.NUIObdFile
import com.callalin.platform.ui.obd.file.NUIObdFile.Companion.Path
import com.callalin.platform.ui.obd.log.NUIObdNXLog
import com.callalin.platform.ui.obd.log.NUIObdPlexLog
import com.callalin.platform.ui.obd.log.NUIObdPlexLog.PlexLogFunction
import com.callalin.platform.ui.obd.manifest.FileEntry
import com.callalin.platform.ui.obd.manifest.NUIObdManifestInfo
import com.callalin.platform.ui.obd.model.NUIObdDownloadInformation
import com.callalin.platform.ui.obd.worker.NUIObdDispatchLocalPushWorker
import com.callalin.platform.ui.obd.worker.NUIObdDownloadSharedFlow
import com.callalin.platform.ui.obd.worker.NUIObdDownloadWorker
import com.callalin.platform.ui.obd.worker.NUIObdNotify
import com.callalin.platform.ui.obd.worker.NUIObdTaskSwipeDetectorService
import com.callalin.platform.ui.obd.worker.resource.NUIObdDownloadResourceInfo
import com.callalin.platform.ui.obd.worker.resource.NUIObdResourceObject
import com.callalin.platform.ui.util.NUILocaleManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

@ExcludeFromDocs
object NUIObd {
    /** 빌드 버전 상태 */
    internal var buildVersionStatus: BuildVersionStatus = BuildVersionStatus.ERROR

    internal var applicationId = ""
    internal var environment = ""
    internal var webToken = ""

    /** 게임 정보 응답 */
    internal var gameInformation: NXPGetGameInformationResponse? = null

    /** 라이브 매니페스트 */
    var liveManifest: NUIObdManifestInfo? = null

    /** 로컬 매니페스트 */
    var localManifest: NUIObdManifestInfo = NUIObdManifestInfo()

    /** 다운로드할 리소스 목록 */
    val downloadResources: MutableList<NUIObdDownloadResourceInfo> = ArrayList()

    /** 삭제할 리소스 목록 */
    val deleteResources: MutableList<NUIObdDownloadResourceInfo> = ArrayList()

    /**
     * Keyed by group name. A null value means the diff manifest was not found.
     */
    val diffManifestMap: MutableMap<String, NUIObdManifestInfo?> = LinkedHashMap()

    /** 다운로드 정보 */
    var downloadInformation: NUIObdDownloadInformation = NUIObdDownloadInformation()

    var downloadGroups: Set<String> = LinkedHashSet()

    /** Worker에서 진행률 알림을 위한 변수 */
    private var notifyProgressTime: Long = 0L

    /**
     * True only when the cancel came from a finishing activity.
     */
    internal var isApplicationFinishing = false

    /**
     * 애플리케이션의 라이프사이클에 따른 콜백을 초기화하고 등록
     */
    init {
        // On application start, any leftover download work is cancelled, and earlier PLex logs are
        // sent again.
        NXPApplicationLifeCycleManager.getInstance().addApplicationLifecycleCallbacks { application ->
            ToyLog.dd("NUIObd ApplicationLifecycleCallbacks, application: $application")
            if (application == null) return@addApplicationLifecycleCallbacks

            // WorkManager가 이미 초기화되었다면 다운로드 작업을 취소
            if (runCatching { WorkManager.getInstance(application.applicationContext) }.isSuccess) {
                workerCancel(application.applicationContext)
            }

            // NUIObdStateMachine에 애플리케이션 컨텍스트 설정
            NUIObdStateMachine.setApplicationContext(application.applicationContext)

            // 이전 PLex Log를 재전송
            NUIObdPlexLog.retransmitPlexLog(application.applicationContext)
        }
        NXPActivityLifecycleCallbackManager.getInstance()
            .addActivityLifecycleCallbacks(object : NXPActivityLifecycleCallbackAdapter() {
                override fun onActivityDestroyed(activity: Activity) {
                    // Only an activity that is really finishing cancels the download, not one
                    // recreated for a configuration change.
                    if (activity.isFinishing) {
                        ToyLog.dd("onActivityDestroyed activity finishing!!")
                        workerCancel(activity.applicationContext, isFinishing = true)
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                    ToyLog.d(
                        OBD.OBD,
                        "onActivityStarted activity:" + activity
                    )
                    // Reads the intent on every start, so environment and token follow the latest
                    // deep link.
                    handleIntent(activity.intent)
                }
            })
    }

    /**
     * 삭제할 파일 목록에 추가
     *
     * @param fileName 삭제할 파일 이름
     */
    internal fun addDeleteResource(fileName: String) {
        ToyLog.dd("Add delete resource : $fileName")
        deleteResources.add(
            NUIObdDownloadResourceInfo(fileName = fileName, encodingFileName = fileName.base64EncodeStr())
        )
    }

    /**
     * 다운로드할 리소스 정보를 추가
     *
     * @param applicationContext 현재 애플리케이션 컨텍스트
     * @param encodingFileName Base64로 인코딩된 파일 이름
     * @param liveFileEntry 다운로드할 리소스의 파일 엔트리
     * @param groupName 그룹 이름
     * @param isDeltaResource 델타 리소스 여부
     * @param diffFileEntry 델타 리소스의 파일 엔트리
     */
    private fun addDownloadResource(
        applicationContext: Context,
        encodingFileName: String,
        liveFileEntry: FileEntry,
        groupName: String = "",
        isDeltaResource: Boolean = false,
        diffFileEntry: FileEntry? = null
    ) {
        // 다운로드해야 할 객체의 정보를 저장할 리스트
        val downloadTargetObjects =
            mutableListOf<NUIObdResourceObject>()

        // 라이브 파일 객체를 순회하면서 다운로드해야 할 파일을 결정
        liveFileEntry.objects.entries.map { (objectIndexString, objectHash) ->
            // 해당 객체의 전체 크기를 가져옴 (없으면 0으로 설정)
            val objectSize = (liveFileEntry.objectSizes[objectIndexString] ?: 0).toInt()
            // 이미 다운로드된 리소스 크기를 계산
            val downloadedSize =
                getDownloadedResourceSize(applicationContext, encodingFileName, objectIndexString, objectHash)
            // 아직 다운로드되지 않은 리소스 크기를 계산
            val nonDownloadedSize = objectSize - downloadedSize

            // 다운로드할 객체 정보를 리스트에 추가
            downloadTargetObjects.add(
                NUIObdResourceObject(
                    size = objectSize,
                    nonDownloadedSize = nonDownloadedSize,
                    index = objectIndexString.toInt(),
                    hash = objectHash
                )
            )
        }

        // 델타 업데이트가 필요한 경우 델타 리소스 정보를 추출
        val deltaObjects = if (isDeltaResource && diffFileEntry != null) {
            // A delta can only be applied to an existing resource file. Without one, the delta
            // objects are dropped.
            val resourcePath = NUIObdFile.getSystemPath(applicationContext, Path.RESOURCE)
            val fileName = encodingFileName.base64DecodeStr()
            val nexonFile = NUIObdFile(resourcePath, fileName)

            // 파일이 존재하지 않는 경우 델타 작업을 하지 않음
            if (!nexonFile.exists()) {
                null
            } else {
                val deltaObjects =
                    mutableListOf<NUIObdResourceObject>()
                // 델타 파일 객체를 기반으로 델타 리소스 정보를 추출
                diffFileEntry.objects.entries.map { (objectIndexString, objectHash) ->
                    // 해당 객체의 전체 크기를 가져옴 (없으면 0으로 설정)
                    val objectSize = (diffFileEntry.objectSizes[objectIndexString] ?: 0).toInt()
                    // 이미 다운로드된 리소스 크기를 계산
                    val downloadedSize =
                        getDownloadedResourceSize(applicationContext, encodingFileName, objectIndexString, objectHash)
                    // 아직 다운로드되지 않은 리소스 크기를 계산
                    val nonDownloadedSize = objectSize - downloadedSize

                    // 델타 객체 정보를 리스트에 추가
                    deltaObjects.add(
                        NUIObdResourceObject(
                            size = objectSize,
                            nonDownloadedSize = nonDownloadedSize,
                            index = objectIndexString.toInt(),
                            hash = objectHash
                        )
                    )
                }

                deltaObjects
            }
        } else null

        // 다운로드 리소스 정보를 구성하고 리스트에 추가
        downloadResources.add(
            element = NUIObdDownloadResourceInfo(
                fileUrl = gameInformation!!.setupFileUrl, // 리소스가 위치하는 URL
                fileName = encodingFileName.base64DecodeStr(), // 디코딩된 파일 이름
                encodingFileName = encodingFileName, // 인코딩된 파일 이름
                fileSize = liveFileEntry.uncompressedSize, // 파일의 압축되지 않은 크기
                fileHash = diffFileEntry?.hash.orEmpty(), // 델타 파일의 해시값
                group = groupName, // 그룹 이름
                downloadObjects = downloadTargetObjects, // 다운로드 대상인 객체 정보
                deltaObjects = deltaObjects, // 델타 객체 정보 (필요한 경우)
                liveFileHash = liveFileEntry.hash // 라이브 파일의 해시값
            )
        )
    }

    /**
     * 전달된 그룹에 해당하는 파일의 다운로드 필요 여부를 검사
     *
     * @param encodingFileName Base64로 인코딩된 파일 이름
     * @param localExists 로컬에 파일이 존재하는지 여부
     * @param groupName 서브 그룹 이름 (기본 그룹은 빈 문자열)
     *
     * @return 리소스 업데이트 상태 (최신 상태, 업데이트 필요, 또는 에러 상태)
     */
    internal fun analyzeResource(
        applicationContext: Context,
        encodingFileName: String,
        localExists: Boolean,
        groupName: String
    ): ResourceStatus {
        // Without a live manifest nothing can be compared, so every file reports ERROR.
        val liveManifest = liveManifest ?: return ResourceStatus.ERROR
        val groupDiffManifest = diffManifestMap[groupName.ifEmpty { "default" }]
        val liveFileEntry = liveManifest.getFileEntry(groupName, encodingFileName)

        if (liveFileEntry == null) {
            ToyLog.dd("Not found live file entry : $encodingFileName(group = ${groupName.ifEmpty { "default" }})")
            return ResourceStatus.ERROR
        }

        val decodedFileName = encodingFileName.base64DecodeStr()
        // The decoded name is joined to both the resource and download directories, so it must
        // stay inside each one. Names containing ".." that escape either directory are rejected
        // before any file is touched.
        if (
            !isInsideDirectory(NUIObdFile.getSystemPath(applicationContext, Path.RESOURCE), decodedFileName) ||
            !isInsideDirectory(NUIObdFile.getSystemPath(applicationContext, Path.DOWNLOAD), decodedFileName)
        ) {
            ToyLog.e(OBD.OBD, "Invalid resource file name : $encodingFileName")
            return ResourceStatus.ERROR
        }

        var localFileEntry = localManifest.getFileEntry(groupName, encodingFileName)
        var deltaFileEntry: FileEntry? = null

        // 로컬에 파일은 있지만 로컬 매니페스트에 정보가 없으면 파일로부터 엔트리를 생성
        if (localExists && localFileEntry == null) {
            ToyLog.dd("[analyzeResource] The resource exists locally, but there is no information in LocalManifest.")
            val resourcePath = NUIObdFile.getSystemPath(applicationContext, Path.RESOURCE)
            val fileName = encodingFileName.base64DecodeStr()
            localManifest.createFileEntry("$resourcePath/$fileName") { entry ->
                localManifest.setFileEntry(groupName, encodingFileName, entry)
                // Assigned inside the callback, which is why localFileEntry is a var.
                localFileEntry = entry
            }
        }

        // Three cases. If the file is missing locally, every live object is needed. If the object
        // hash maps differ, the file needs an update. If they are equal, the file is current and
        // nothing is queued.
        val downloadFileEntry: FileEntry? = if (!localExists) {
            liveFileEntry
        } else if (liveFileEntry.objects != localFileEntry?.objects) {
            // 델타 매니페스트가 있으면 델타 리소스를 우선 확인
            deltaFileEntry = groupDiffManifest?.getFileEntry(encodingFileName)?.let { diffFileEntry ->
                checkDownloadedResource(applicationContext, encodingFileName, diffFileEntry, liveFileEntry.hash, true)
            }
            // A non-null delta entry means delta objects remain to fetch. The live entry is
            // reduced to size and hash only, so the delta objects carry the whole download.
            if (deltaFileEntry != null) {
                FileEntry(uncompressedSize = liveFileEntry.uncompressedSize, hash = liveFileEntry.hash)
            } else {
                // Without a usable delta, matching local objects are copied first, so the
                // following check only leaves objects that truly changed.
                copyResourceObject(applicationContext, encodingFileName, liveFileEntry, localFileEntry)
                checkDownloadedResource(applicationContext, encodingFileName, liveFileEntry, liveFileEntry.hash)
            }
        } else {
            null
        }

        if (downloadFileEntry != null) {
            addDownloadResource(
                applicationContext, encodingFileName, downloadFileEntry, groupName,
                deltaFileEntry != null, deltaFileEntry
            )
        }

        // A file counts as Latest only when nothing was queued for it.
        return if (downloadFileEntry == null) ResourceStatus.Latest else ResourceStatus.UpdateNeeded
    }

    /**
     * 파일 이름이 지정한 디렉터리 안의 경로를 가리키는지 확인한다.
     */
    private fun isInsideDirectory(directoryPath: String, fileName: String): Boolean {
        return try {
            // Canonical paths resolve ".." and symbolic links before comparing. Any IOException
            // while resolving them counts as outside.
            val directory = File(directoryPath).canonicalFile
            val target = File(directory, fileName).canonicalFile
            // The trailing separator keeps a sibling such as "/data/res2" from passing as inside
            // "/data/res".
            val prefix = if (directory.path.endsWith(File.separator)) directory.path else directory.path + File.separator
            // An empty name would resolve to the directory itself, which is not a file inside it.
            fileName.isNotEmpty() && target.path.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * 로컬 리소스 파일에서 라이브와 해시가 같은 객체를 다운로드 파일로 복사한다.
     */
    private fun copyResourceObject(
        applicationContext: Context,
        encodingFileName: String,
        liveFileEntry: FileEntry?,
        localFileEntry: FileEntry?
    ) {
        if (liveFileEntry == null || localFileEntry == null) return

        val resourcePath = NUIObdFile.getSystemPath(applicationContext, Path.RESOURCE)
        val downloadedResourcePath = NUIObdFile.getSystemPath(applicationContext, Path.DOWNLOAD)
        val fileName = encodingFileName.base64DecodeStr()
        val resourceFile = NUIObdFile(resourcePath, fileName)
        if (!resourceFile.exists()) return

        val downloadedResourceFile = NUIObdFile(downloadedResourcePath, encodingFileName, true)
        for ((objectIndexString, objectHash) in liveFileEntry.objects) {
            // Only objects whose hash is identical in the local and live entries are reused.
            // Changed objects are left for download.
            if (localFileEntry.objects[objectIndexString] != objectHash) continue

            // 객체 하나의 최대 크기는 32MB
            val offset = objectIndexString.toInt() * 33554432L
            val length = resourceFile.length()
            // The live entry may list more objects than the old local file holds; those indexes
            // have nothing to copy.
            if (offset >= length) continue

            // Only the last object can be shorter than 32 MiB. For a 70000000-byte file, object 2
            // copies 70000000 - 67108864 = 2891136 bytes.
            val copySize = min(33554432L, length - offset)
            ToyLog.dd("Copy to $objectHash object($copySize)")
            var copiedSize = 0
            while (copySize > copiedSize) {
                val position = copiedSize + offset
                try {
                    // Copies in chunks of at most 64 KiB. An empty read ends the loop so a short
                    // file cannot make it spin forever.
                    val bytes = resourceFile.read(position, 65536L)
                    if (bytes.isEmpty()) break
                    downloadedResourceFile.write(position, bytes, bytes.size)
                    copiedSize += bytes.size
                } catch (e: IOException) {
                    e.printStackTrace()
                    functionErrorPlexLog(error = e)
                    break
                }
            }
        }
    }

    /**
     * `downloadFileEntry`의 객체가 이미 다운로드 또는 임시 경로에 저장되어 있는지 확인한다.
     *
     * @param encodingFileName Base64로 인코딩된 파일 이름
     * @param downloadFileEntry 다운로드할 리소스 정보가 담긴 `FileEntry`
     * @param liveFileHash 라이브 파일의 해시값
     * @param isDeltaResource 델타 리소스 여부
     * @return 다운로드할 객체가 남아 있으면 해당 객체만 담은 새로운 `FileEntry` 리턴,
     * 모든 객체가 다운로드되어 리소스 경로로 이동되었으면 `null` 리턴
     */
    private fun checkDownloadedResource(
        applicationContext: Context,
        encodingFileName: String,
        downloadFileEntry: FileEntry,
        liveFileHash: String,
        isDeltaResource: Boolean = false
    ): FileEntry? {
        // Works on copies so the manifest's own entry is never mutated while objects are struck
        // off.
        val updatedObjects = downloadFileEntry.objects.toMutableMap()
        val updatedObjectSizes = downloadFileEntry.objectSizes.toMutableMap()

        // Download Resource
        val downloadedResourcePath = NUIObdFile.getSystemPath(applicationContext, Path.DOWNLOAD)
        val downloadedResourceFile = NUIObdFile(downloadedResourcePath, encodingFileName)
        // 이미 다운로드된 리소스 파일 다시 다운로드하지 않도록 상태 업데이트
        if (downloadedResourceFile.exists()) {
            // Position i in the hash list is the object stored at key i.toString(). Matching
            // hashes are already in place and need no download.
            downloadedResourceFile.getObjectHashList().forEachIndexed { index, hash ->
                if (downloadFileEntry.objects[index.toString()] == hash) {
                    ToyLog.dd("Objects already downloaded(from TempDownloadedResource) : $hash")
                    updatedObjects.remove(key = index.toString())
                    updatedObjectSizes.remove(key = index.toString())
                }
            }
        }

        // Temp
        val tempResourcePath = NUIObdFile.getSystemPath(applicationContext, Path.TEMP)
        NUIObdFile.getFileList(tempResourcePath, false)
            .forEach { fileName ->
                kotlin.runCatching {
                    // Temp names follow "resourceId.index.hash.extension". A name that does not
                    // split into at least three parts throws, and runCatching skips that file.
                    val (resourceId, objectIndex, objectHash) = fileName.split(".")
                    // Temp objects of other resources belong to their own files.
                    if (resourceId != encodingFileName) return@runCatching
                    if (fileName.substringAfterLast('.', "") == "compressed") {
                        val compressedFile = NUIObdFile(tempResourcePath, fileName)
                        // Only a compressed file whose length equals the manifest size counts as
                        // complete. Shorter files stay in place so their length can be used to
                        // resume the download.
                        if (updatedObjectSizes[objectIndex] == compressedFile.length()) {
                            val decompressedFile = NUIObdFile(tempResourcePath, "$resourceId.$objectIndex.$objectHash.decompressed", true)
                            val decompressedHash = compressedFile.inflate(decompressedFile)

                            val isVerificationCompleted = decompressedHash == objectHash
                            if (isVerificationCompleted) {
                                ToyLog.dd("Objects already downloaded(from .compressed) : $objectHash")
                                // Verified data is written at its object slot, index × 32 MiB.
                                downloadedResourceFile.write(objectIndex.toInt() * 33554432L, decompressedFile)
                                updatedObjects.remove(key = objectIndex)
                                updatedObjectSizes.remove(key = objectIndex)
                            } else {
                                ToyLog.dd("Hash verification of already downloaded object failed. ($resourceId.$objectIndex.$objectHash")
                            }
                            // Both temp files are removed whether or not verification passed. A
                            // failed object stays in updatedObjects and is downloaded again.
                            compressedFile.deleteSafely()
                            decompressedFile.deleteSafely()
                        }
                    } else { // .decompressed
                        val downloadedFile = NUIObdFile(tempResourcePath, fileName)
                        // A .decompressed file holds one object, so the hash of object 0 is the
                        // hash of the whole file.
                        val downloadedHash = downloadedFile.getObjectHash(0)
                        val isVerificationCompleted = downloadedHash == objectHash
                        if (isVerificationCompleted) {
                            ToyLog.dd("Objects already downloaded & inflate : $objectHash")
                            downloadedResourceFile.write(objectIndex.toInt() * 33554432L, downloadedFile)
                            updatedObjects.remove(key = objectIndex)
                            updatedObjectSizes.remove(key = objectIndex)
                        } else {
                            ToyLog.dd("Hash verification of already downloaded object failed. ($resourceId.$objectIndex.$objectHash")
                        }
                        downloadedFile.deleteSafely()
                    }
                }
            }

        // 다운로드할 객체가 남아있으면 해당 객체만 리턴
        return if (updatedObjects.isNotEmpty()) {
            FileEntry(
                updatedObjects,
                updatedObjectSizes,
                downloadFileEntry.uncompressedSize,
                downloadFileEntry.compressedSize,
                downloadFileEntry.hash
            )
        } else {
            val resourcePath = NUIObdFile.getSystemPath(applicationContext, Path.RESOURCE)
            val fileName = encodingFileName.base64DecodeStr()
            ToyLog.dd("This resource has already been downloaded - $fileName($encodingFileName)")

            // All delta objects are present, so the delta is applied to the current resource file
            // to produce the new file.
            val movedFile = if (isDeltaResource) {
                val originalFile = NUIObdFile(resourcePath, fileName)
                val deltaFile = NUIObdFile(downloadedResourcePath, fileName, true)
                // If the original file is gone, or the delta cannot be applied, the partial data
                // is dropped. The full entry is returned so every object is fetched again.
                if (!originalFile.exists()) {
                    downloadedResourceFile.deleteSafely()
                    return downloadFileEntry
                }

                val isSucceeded = deltaFile.applyDelta(originalFile, downloadedResourceFile)
                if (!isSucceeded) {
                    downloadedResourceFile.deleteSafely()
                    return downloadFileEntry
                }
                deltaFile
            } else {
                downloadedResourceFile
            }

            // The finished file must match the live hash before it replaces the resource. On
            // failure both files are deleted and the full entry is returned, forcing a complete
            // re-download.
            if (movedFile.getObjectsHash() == liveFileHash &&
                movedFile.moveTo("$resourcePath/$fileName")) null
            else {
                ToyLog.dd("Full resource hash verification or file move failed.")
                downloadedResourceFile.deleteSafely()
                movedFile.deleteSafely()
                downloadFileEntry
            }
        }
    }

    /**
     * 성공한 결과의 값으로 다음 작업을 이어서 수행합니다.
     */
    private inline fun <T, R> Result<T>.flatMap(block: (T) -> Result<R>): Result<R> {
        // A failure passes through unchanged and block never runs.
        val exception = exceptionOrNull()
        if (exception == null) {
            return block(getOrThrow())
        }
        return Result.failure(exception)
    }

    /**
     * 게임 정보를 가져옵니다.
     *
     * @return [Result] [NXPGetGameInformationResponse] 객체
     */
    private suspend fun getGameInformation(
        applicationContext: Context,
        applicationId: String,
        environment: String,
        webToken: String
    ): Result<NXPGetGameInformationResponse> {
        val result = NXPObd().getGameInformation(applicationId, environment, webToken)
        val exception = result.exceptionOrNull() ?: return result

        // The error is assumed to be an NXPError. Any code other than UnAuthorizedUser is reported
        // as NetworkFailed.
        val errorCode = (exception as NXPError).errorCode
        return Result.failure(
            if (errorCode == NUIObdErrorCode.UnAuthorizedUser.code) {
                NXPError(
                    NUIObdErrorCode.UnAuthorizedUser.code,
                    NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_common_error_unknown)
                )
            } else {
                NXPError(
                    NUIObdErrorCode.NetworkFailed.code,
                    NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_common_error_network)
                )
            }
        )
    }

    /**
     * Manifest를 가져옵니다.
     *
     * @param baseUrl 다운로드 Base URL
     * @param manifestName 다운로드 경로에 추가되는 매니페스트 파일 이름
     *
     * @return [Result] [NUIObdManifestInfo] 객체
     */
    private suspend fun getManifest(
        applicationContext: Context,
        baseUrl: String,
        manifestName: String
    ): Result<NUIObdManifestInfo> {
        val manifestData = ByteArrayOutputStream()

        // Downloads from offset 0 into memory. The callback reports false if a write into the
        // buffer throws.
        val downloadResult = NXPObd().download("$baseUrl/$manifestName", 0L) { buffer, size ->
            runCatching {
                manifestData.write(buffer, 0, size)
                true
            }.getOrDefault(false)
        }

        // fold is inline, so each return here leaves getManifest directly.
        downloadResult.fold(onSuccess = {
            return byteStreamToManifest(applicationContext, manifestData)
        }) { e ->
            val error = e as NXPError
            val errorMessages = when (error.errorCode) {
                // Only a URL failure keeps its own code. Every other download error is reported as
                // a network failure.
                NUIObdErrorCode.FileUrlFailed.code ->
                    NUIObdErrorCode.FileUrlFailed.code to R.string.npres_common_error_unknown

                else -> NUIObdErrorCode.NetworkFailed.code to R.string.npres_common_error_network
            }
            val (errorCode, messageId) = errorMessages
            return Result.failure(
                NXPError(
                    errorCode,
                    NUILocaleManager.localizedContext(applicationContext).getString(messageId)
                )
            )
        }
    }

    /**
     * Diff Manifest를 가져옵니다.
     *
     * @param baseUrl 다운로드 Base URL
     * @param manifestName 다운로드 경로에 추가되는 매니페스트 파일 이름
     *
     * @return [Result] [NUIObdManifestInfo] 객체 (Diff Manifest가 없으면 `null`)
     */
    private suspend fun getDiffManifest(
        applicationContext: Context,
        baseUrl: String,
        manifestName: String
    ): Result<NUIObdManifestInfo?> {
        val manifestData = ByteArrayOutputStream()

        val downloadResult = NXPObd().download("$baseUrl/$manifestName", 0L) { buffer, size ->
            runCatching {
                manifestData.write(buffer, 0, size)
                true
            }.getOrDefault(false)
        }

        downloadResult.fold(onSuccess = {
            return byteStreamToManifest(applicationContext, manifestData)
        }) { e ->
            val error = e as NXPError
            ToyLog.dd(error.toString())

            // A missing diff manifest is not an error. A null value in diffManifestMap means the
            // group falls back to comparing objects without a delta.
            if (error.errorCode == NUIObdErrorCode.DownloadNotFound.code) {
                return Result.success(null)
            }

            return Result.failure(
                NXPError(
                    NUIObdErrorCode.NetworkFailed.code,
                    NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_common_error_network),
                    error.toString()
                )
            )
        }
    }

    /**
     * Byte stream을 Manifest로 변환시킵니다.
     *
     * @param manifestData 다운로드된 매니페스트 파일
     *
     * @return [Result] [NUIObdManifestInfo] 객체
     */
    private fun byteStreamToManifest(applicationContext: Context, manifestData: ByteArrayOutputStream): Result<NUIObdManifestInfo> {
        val byteArray = manifestData.toByteArray()
        val manifestString = String(byteArray, Charsets.UTF_8)
        ToyLog.dd("[Manifest Json]: $manifestString")
        val jsonString = manifestString.orEmptyJsonString()
        val live = try {
            NXPJsonUtil.serializeNullsGson.fromJson<NUIObdManifestInfo>(
                jsonString,
                object : TypeToken<NUIObdManifestInfo>() {}.type
            )
        } catch (e: Exception) {
            ToyLog.e(DefaultCategory.COMMON, "NXPJsonUtil.fromObject exception $e\n originalJsonString:$jsonString")
            null
        }
        // Any parse failure, including a diff manifest that cannot be parsed, is reported as
        // LiveManifestFailed.
        return if (live == null) {
            Result.failure(
                NXPError(
                    NUIObdErrorCode.LiveManifestFailed.code,
                    NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_common_error_unknown)
                )
            )
        } else {
            Result.success(live)
        }
    }

    /**
     * 로컬 매니페스트 파일을 읽어 로컬 매니페스트를 갱신합니다.
     *
     * @return [Result] [Boolean] 처리 결과
     */
    private fun getLocalManifest(applicationContext: Context): Result<Boolean> {
        val manifestPath = NUIObdFile.getSystemPath(applicationContext, Path.MANIFEST)

        val localManifestFile = NUIObdFile(manifestPath, "localManifest", true)
        val manifestString = localManifestFile.readAll().let {
            // An empty or missing local manifest file parses as "{}", giving an empty manifest on
            // first run.
            if (it.isEmpty()) "{}" else String(it, Charsets.UTF_8)
        }
        val manifest = try {
            NXPJsonUtil.serializeNullsGson.fromJson<NUIObdManifestInfo>(
                manifestString,
                object : TypeToken<NUIObdManifestInfo>() {}.type
            )
        } catch (e: Exception) {
            ToyLog.e(DefaultCategory.COMMON, "NXPJsonUtil.fromObject exception $e\n originalJsonString:$manifestString")
            null
        }
        localManifest = manifest ?: NUIObdManifestInfo()
        return Result.success(true)
    }

    /**
     * gameInformation.setupFileUrl 주소에 있는 Manifest 파일과 Diff Manifest 파일을 가져옵니다.
     *
     * @param gameInformation Game Setup Server 에서 가져온 게임 정보 값
     * @param subGroupNames 체크하고자 하는 그룹 이름
     *
     * @return [Result] [Boolean] 처리 결과
     */
    private suspend fun getManifestInformation(
        applicationContext: Context,
        gameInformation: NXPGetGameInformationResponse,
        subGroupNames: Array<String>
    ): Result<Boolean> {
        // Get live manifest information
        val setupFileUrl = gameInformation.setupFileUrl
        val manifestName = gameInformation.manifestName
        // The live manifest is stored before the local manifest is read. A failure in either step
        // returns immediately, before any diff manifest is requested.
        getManifest(applicationContext, setupFileUrl, manifestName).flatMap { manifest ->
            liveManifest = manifest
            getLocalManifest(applicationContext)
        }.onFailure { e ->
            ToyLog.dd((e as NXPError).toString())
            return Result.failure(e)
        }
        val localManifest = localManifest

        // 기본 그룹의 Diff Manifest
        if (
            localManifest.manifestName.isNotEmpty() &&
            manifestName != localManifest.manifestName
        ) {
            // The diff manifest name joins the live and local names. Live "m2" with local "m1"
            // requests "m2-m1". It is only requested when a local name exists and differs from the
            // live one.
            getDiffManifest(
                applicationContext = applicationContext,
                baseUrl = setupFileUrl,
                manifestName = "$manifestName-${localManifest.manifestName}"
            ).onSuccess {
                // The default group's diff manifest is stored under the key "default".
                diffManifestMap["default"] = it
            }.onFailure {
                return Result.failure(it)
            }
        }

        // get sub group diff manifest map
        subGroupNames.forEach { groupName ->
            val localManifest = localManifest.getSubGroupVersion(groupName)
            // Each sub group is compared against its own stored version. Groups without one get no
            // diff manifest.
            if (
                localManifest?.isNotEmpty() == true &&
                manifestName != localManifest
            ) {
                getDiffManifest(
                    applicationContext = applicationContext,
                    baseUrl = setupFileUrl,
                    manifestName = "$manifestName-${localManifest}"
                ).onSuccess {
                    diffManifestMap[groupName] = it
                }.onFailure {
                    // The first failing group aborts the whole lookup. Diff manifests already
                    // stored stay in diffManifestMap.
                    return Result.failure(it)
                }
            }
        }

        return Result.success(true)
    }

    /**
     * 오류 발생 시 PLexLog Error 정보 전송
     *
     * @param marketId 게임의 고유 ID
     * @param error 오류 객체
     */
    fun functionErrorPlexLog(marketId: String = applicationId, error: Throwable) {
        NUIObdPlexLog.error(environment, marketId, error)
    }

    /**
     * 호출할 Function에 따른 PLexLog Call 정보 전송
     *
     * @param plexLogFunction NUIObd에서 제공되는 API 함수
     * @param marketId 게임의 고유 ID
     * @param groups NUIObd API 함수의 그룹 입력 값
     */
    fun functionCallPlexLog(
        plexLogFunction: PlexLogFunction,
        marketId: String = applicationId,
        groups: Array<String>? = null
    ) {
        with(NUIObdPlexLog) { plexLogFunction.call(environment, marketId, groups) }
    }

    /**
     * 완료 Function에 따른 PLexLog 결과 정보 전송
     *
     * @param marketId 게임의 고유 ID
     * @param addLogging 추가할 logging 정보 Callback
     */
    fun functionResultPlexLog(
        plexLogFunction: PlexLogFunction,
        marketId: String = applicationId,
        addLogging: ((JSONObject) -> Unit)? = null
    ) {
        with(NUIObdPlexLog) {
            plexLogFunction.result(environment, marketId) { jsonObject ->
                addLogging?.invoke(jsonObject)
            }
        }
    }

    /**
     * NUI API 호출 중 발생한 오류를 PLexLog에 Error 정보 전송
     *
     * @param plexLogFunction NUIObd에서 제공되는 API 함수
     * @param error 발생한 error 객체
     * @param marketId 게임의 고유 ID
     */
    fun functionResultErrorPlexLog(
        plexLogFunction: PlexLogFunction,
        error: NUIError,
        marketId: String = applicationId
    ) {
        functionResultPlexLog(plexLogFunction, marketId) { jsonObject ->
            jsonObject.put("error", NUIObdPlexLog.Error(error.code, error.message).toJsonObject())
        }
    }

    /**
     * 임시 경로에 다운로드된 압축 객체의 크기를 계산합니다.
     *
     * @param resourceName 인코딩된 리소스의 이름
     * @param index 객체 인덱스
     * @param hash 객체의 해시값
     *
     * @return Int 다운로드된 객체의 크기
     */
    private fun getDownloadedResourceSize(
        applicationContext: Context,
        resourceName: String,
        index: String,
        hash: String
    ): Int {
        val tempResourcePath = NUIObdFile.getSystemPath(applicationContext, Path.TEMP)
        // Uses the same temp file name pattern that checkDownloadedResource parses.
        val compressedPath = NUIObdFile(tempResourcePath, "$resourceName.$index.$hash.compressed")
        if (compressedPath.exists()) {
            ToyLog.dd("${compressedPath.name} downloaded size : ${compressedPath.length().toInt()}")
            return compressedPath.length().toInt()
        }

        return 0
    }

    /**
     * 라이브 매니페스트의 리소스와 로컬 리소스를 비교하여 다운로드/삭제 대상을 분석합니다.
     *
     * @param liveManifest 라이브 매니페스트
     * @param liveManifestName 라이브 매니페스트 이름
     * @param groups 체크하고자 하는 그룹 이름
     *
     * @return [Result] 그룹별 리소스 상태
     */
    private suspend fun checkResource(
        applicationContext: Context,
        liveManifest: NUIObdManifestInfo,
        liveManifestName: String,
        groups: Array<String>,
        onProgress: (currentIndex: Int, totalCount: Int) -> Unit
    ): Result<Map<String, ResourceStatus>> = suspendCancellableCoroutine { continuation ->
        val resourcePath = NUIObdFile.getSystemPath(applicationContext, Path.RESOURCE)
        // Starts as every local file. Files named in the live manifest are removed on completion,
        // and whatever remains is queued for deletion.
        val onFileCheckList =
            NUIObdFile.getFileList(resourcePath).toMutableList()
        // 라이브 매니페스트에 있는 서브 그룹과 기본 그룹의 상태 맵
        val groupStatusMap = groups.associateWith { ResourceStatus.Latest }
            .filterKeys { groupName -> liveManifest.getSubGroupsKeys().contains(groupName) }
            .toMutableMap()
        groupStatusMap["default"] = ResourceStatus.Latest

        // 파일 하나를 확인할 때마다 리소스 상태를 분석
        val onFileChecked: (Int, Int, String, Boolean, String) -> Unit =
            { totalCount, currentIndex, encodingFileName, localExists, groupName ->
                val status = analyzeResource(applicationContext, encodingFileName, localExists, groupName)
                val groupKey = groupName.ifEmpty { "default" }
                if (groupStatusMap[groupKey] == ResourceStatus.Latest) {
                    groupStatusMap[groupKey] = status
                }
                onProgress(currentIndex, totalCount)
            }

        // 매니페스트에 없는 로컬 파일을 삭제 대상으로 등록하고 결과를 반환
        val onComplete: () -> Unit = {
            liveManifest.files?.keys?.forEach { encodingFileName ->
                onFileCheckList.remove(encodingFileName.base64DecodeStr())
            }
            liveManifest.subGroups?.values?.forEach { files ->
                files.keys.forEach { encodingFileName ->
                    onFileCheckList.remove(encodingFileName.base64DecodeStr())
                }
            }
            onFileCheckList.forEach { fileName -> addDeleteResource(fileName) }
            ToyLog.dd("Check resource completed : $liveManifestName, groups: ${groups.joinToString()}")
            continuation.resume(Result.success(groupStatusMap.toMap()))
        }

        // 로컬 매니페스트가 생성되었는지의 여부에 따라 수행함
        if (!localManifest.isLocalCreated) {
            // When no local manifest has been created yet, restoreManifest drives the same
            // per-file and completion callbacks.
            localManifest.restoreManifest(applicationContext, liveManifest, groups, onFileChecked, onComplete)
        } else {
            // 매니페스트에 포함된 파일 목록 개수 (기본 그룹 + 요청한 서브 그룹)
            val flatManifestFileCount = (liveManifest.files?.size ?: 0) + (
                liveManifest.subGroups?.filterKeys { groupName ->
                    groups.contains(groupName)
                }?.values?.sumOf { it.size } ?: 0
                )
            // Incremented before each callback, so progress runs from 1 to the total.
            var currentIndex = 0

            // 매니페스트에 포함된 파일 처리
            liveManifest.files?.forEach { (encodingFileName, _) ->
                val fileName = encodingFileName.base64DecodeStr()
                currentIndex++
                onFileChecked(
                    flatManifestFileCount, currentIndex, encodingFileName,
                    NUIObdFile("$resourcePath/$fileName").exists(), ""
                )
            }

            // 서브 그룹 처리
            groups.forEach { subGroupName ->
                liveManifest.subGroups?.get(subGroupName)?.forEach { (encodingFileName, _) ->
                    val fileName = encodingFileName.base64DecodeStr()
                    currentIndex++
                    onFileChecked(
                        flatManifestFileCount, currentIndex, encodingFileName,
                        NUIObdFile("$resourcePath/$fileName").exists(), subGroupName
                    )
                }
            }
            onComplete()
        }
    }

    /**
     * NUI OBD 객체를 초기화하고 게임 정보를 설정합니다.
     *
     * @description [NUIObd.initialize]은 다른 메서드보다 우선해서 호출해야 함
     *
     * @param applicationId 게임의 고유 ID
     * @param listener 초기화 결과 콜백
     */
    fun initialize(
        applicationContext: Context,
        applicationId: String,
        listener: (isSuccess: Boolean, errorCode: Int, errorMessage: String) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Resets shared state first, because it clears applicationId, which is set on the next
            // line.
            initializeProperty()
            this@NUIObd.applicationId = applicationId

            // Function PlexLog 전송
            functionCallPlexLog(PlexLogFunction.Initialize)

            // 이전 경로의 리소스를 이동하지 못하면 리소스를 모두 삭제
            if (!migration(applicationContext)) {
                removeAllResource(applicationContext)
            }

            // environment and webToken come from the deep link read in handleIntent. They are
            // empty strings if no such link has arrived.
            getGameInformation(applicationContext, applicationId, environment, webToken).fold(
                onSuccess = { information ->
                    gameInformation = information
                    functionResultPlexLog(PlexLogFunction.Initialize)
                    listener(true, 0, "")
                },
                onFailure = { e ->
                    val error = e as NXPError
                    val errorMessage = error.message.orEmpty()
                    functionResultErrorPlexLog(PlexLogFunction.Initialize, NUIError(error.errorCode, errorMessage))
                    listener(false, error.errorCode, errorMessage)
                }
            )
        }
    }

    /**
     * 숫자 형식의 대상 빌드 버전이 현재 앱 버전 코드 이상이면 업데이트가 필요합니다.
     *
     * @param targetVersion Game Setup Server 에서 결정한 빌드 버전 코드.
     *
     * @return 업데이트 필요 여부
     */
    fun isBuildUpdateNeeded(targetVersion: String): Boolean {
        val appVersionCode = NXToyCommonPreferenceController.getInstance().appVersionCode
        // Equal versions also count as needing an update. App 105 with target "105" returns true.
        // A non-numeric target returns false. A digit string beyond the Int range makes toInt
        // throw.
        return targetVersion.isDigitsOnly() && (appVersionCode.toIntOrNull() ?: 0) <= targetVersion.toInt()
    }


    /**
     * 고유 작업 이름에 해당하는 작업을 취소합니다.
     *
     * @param applicationContext 현재 애플리케이션 컨텍스트.
     * @param uniqueWorkName 취소할 고유 작업 이름.
     * @param isFinishing 애플리케이션 종료 여부.
     */
    fun workerCancel(
        applicationContext: Context, uniqueWorkName: String = GS_DOWNLOAD_WORKER,
        isFinishing: Boolean = false
    ) {
        ToyLog.dd("Cancel unique work : $uniqueWorkName")

        // Every cancel rewrites the flag, so a later ordinary cancel sets it back to false.
        isApplicationFinishing = isFinishing
        WorkManager.getInstance(applicationContext).cancelUniqueWork(uniqueWorkName)
    }


    /**
     * 게임 정보의 필수/선택 빌드 버전을 바탕으로 빌드 업데이트가 필요한지 확인합니다.
     *
     * @param onResult 빌드 버전 상태 코드와 안내 메시지를 전달하는 콜백
     */
    fun checkBuildVersion(applicationContext: Context,
                          onResult: (status: Int, message: String) -> Unit) {
        // Mandatory is checked before optional, so UPDATE_NEEDED wins when both apply. Missing
        // game information yields ERROR.
        buildVersionStatus = gameInformation?.let {
            ToyLog.dd("MandatoryVersion : ${it.mandatoryBuildVersion} / OptionalVersion : ${it.optionalBuildVersion}")
            when {
                isBuildUpdateNeeded(it.mandatoryBuildVersion) -> BuildVersionStatus.UPDATE_NEEDED
                isBuildUpdateNeeded(it.optionalBuildVersion) -> BuildVersionStatus.UPDATE_AVAILABLE
                else -> BuildVersionStatus.LATEST
            }
        } ?: run {
            ToyLog.e(OBD.OBD, "Game information has not been initialized.")
            BuildVersionStatus.ERROR
        }

        // function result PlexLog 전송
        functionResultPlexLog(PlexLogFunction.CheckBuildVersion) { jsonObject ->
            jsonObject.put("build_version_status", buildVersionStatus.toString())
        }

        // Return
        onResult(
            buildVersionStatus.status,
            if (buildVersionStatus != BuildVersionStatus.LATEST) {
                // The update message is sent for every status except LATEST, including ERROR.
                NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_update_required_common)
            } else {
                ""
            }
        )
    }


    /**
     * 그룹 리스트를 기반으로 다운로드 및 삭제할 리소스를 분석합니다.
     *
     * @param groups 그룹의 이름 리스트.
     * @param onProgress 파일 확인 진행 상황 콜백.
     * @param onResult 리소스 상태, 다운로드 크기, 파일 개수, 오류를 전달하는 콜백.
     */
    fun checkResource(applicationContext: Context,
                      groups: Array<String>,
                      onProgress: (currentIndex: Int, totalCount: Int) -> Unit,
                      onResult: (resourceStatus: Int, totalBytes: Long, totalFileCount: Int, error: NUIError?) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // function call PlexLog 전송
            functionCallPlexLog(PlexLogFunction.CheckResource, groups = groups)

            // Check setup server data
            val gameInformation = gameInformation
            if (gameInformation == null) {
                ToyLog.e(OBD.OBD, "Game information has not been initialized.")
                val nuiError = NUIError(
                    NUIObdErrorCode.Uninitialized.code,
                    NUILocaleManager.localizedContext(applicationContext)
                        .getString(R.string.npres_common_api_integration_error)
                )
                functionResultErrorPlexLog(PlexLogFunction.CheckResource, nuiError)
                onResult(ResourceStatus.ERROR.status, 0L, 0, nuiError)
                return@launch
            }

            // Results from the previous check are cleared before the lists are filled again.
            diffManifestMap.clear()
            downloadResources.clear()
            deleteResources.clear()
            // A linked set keeps the request order and collapses duplicate group names.
            downloadGroups = linkedSetOf(*groups)

            getManifestInformation(applicationContext, gameInformation, groups).flatMap {
                // liveManifest was set by getManifestInformation, which succeeded before this
                // block runs.
                checkResource(applicationContext, liveManifest!!, gameInformation.manifestName, groups, onProgress)
            }.fold(onSuccess = { statusMap ->
                val resourceStatus = when {
                    // ERROR in any group outranks UpdateNeeded in another.
                    statusMap.values.contains(ResourceStatus.ERROR) -> ResourceStatus.ERROR
                    statusMap.values.contains(ResourceStatus.UpdateNeeded) -> ResourceStatus.UpdateNeeded
                    else -> ResourceStatus.Latest
                }
                functionResultPlexLog(PlexLogFunction.CheckResource) { jsonObject ->
                    jsonObject.put("resource_status", resourceStatus.status)
                }
                onResult(resourceStatus.status, downloadInformation.totalBytes, downloadInformation.totalFileCount, null)
            }) { error ->
                val nxpError = error as NXPError
                val nuiError = NUIError(nxpError.errorCode, nxpError.message.orEmpty())
                functionResultErrorPlexLog(PlexLogFunction.CheckResource, nuiError)
                onResult(ResourceStatus.ERROR.status, 0L, 0, nuiError)
            }
        }
    }


    /**
     * 라이브 매니페스트와 로컬 매니페스트의 리소스 해시를 비교하여 업데이트 필요 여부를 확인합니다.
     *
     * @param groups 그룹의 이름 리스트.
     * @param onResult 리소스 상태와 오류 코드, 오류 메시지를 전달하는 콜백.
     */
    fun checkResourceVersion(applicationContext: Context,
                             groups: Array<String>,
                             onResult: (resourceStatus: Int, errorCode: Int, errorMessage: String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // function call PlexLog 전송
            functionCallPlexLog(PlexLogFunction.CheckResourceVersion, groups = groups)

            val gameInformation = gameInformation
            if (gameInformation == null) {
                ToyLog.e(OBD.OBD, "Game information has not been initialized.")
                val errorCode = NUIObdErrorCode.Uninitialized.code
                val errorMessage = NUILocaleManager.localizedContext(applicationContext)
                    .getString(R.string.npres_common_api_integration_error)
                functionResultErrorPlexLog(PlexLogFunction.CheckResourceVersion, NUIError(errorCode, errorMessage))
                onResult(ResourceStatus.ERROR.status, errorCode, errorMessage)
                return@launch
            }

            getManifestInformation(applicationContext, gameInformation, groups).fold(onSuccess = {
                val liveManifest = liveManifest
                val isUpdateNeeded = isResourceUpdateNeeded(liveManifest?.files, localManifest.files) ||
                    groups.any { groupName ->
                        isResourceUpdateNeeded(
                            liveManifest?.subGroups?.get(groupName),
                            localManifest.subGroups?.get(groupName)
                        )
                    }
                val resourceStatus = if (isUpdateNeeded) ResourceStatus.UpdateNeeded else ResourceStatus.Latest

                // function result PlexLog 전송
                functionResultPlexLog(PlexLogFunction.CheckResourceVersion) { jsonObject ->
                    jsonObject.put("resource_status", resourceStatus.status)
                }
                onResult(resourceStatus.status, 0, "")
            }) { error ->
                val nxpError = error as NXPError
                val errorMessage = nxpError.message.orEmpty()
                functionResultErrorPlexLog(PlexLogFunction.CheckResourceVersion, NUIError(nxpError.errorCode, errorMessage))
                onResult(ResourceStatus.ERROR.status, nxpError.errorCode, errorMessage)
            }
        }
    }

    /**
     * 리소스를 다운로드합니다.
     *
     * @description 게임 정보가 없거나, 빌드 업데이트가 필요하거나, 다운로드할 리소스가 없거나,
     * 저장 공간이 부족하면 오류를 반환합니다.
     *
     * @param onProgress 다운로드 진행 상황 콜백
     * @param onDownloaded 파일 하나의 다운로드 완료 콜백
     * @param onSuccess 다운로드 완료 콜백
     * @param onFailure 다운로드 실패 콜백
     */
    fun downloadResource(
        applicationContext: Context,
        onProgress: (information: NUIObdDownloadInformation) -> Unit,
        onDownloaded: (groupName: String, fileName: String) -> Unit,
        onSuccess: (downloadedBytes: Long, totalBytes: Long) -> Unit,
        onFailure: (error: NUIError) -> Unit
    ) {
        // 실패 시 PlexLog 전송 후 콜백 호출
        val onDownloadFailure: (NUIError) -> Unit = { error ->
            functionResultErrorPlexLog(PlexLogFunction.DownloadResource, error)
            onFailure(error)
        }

        // Check game information data
        val gameInformation = gameInformation
        if (gameInformation == null) {
            ToyLog.e(OBD.OBD, "Game information has not been initialized.")
            val errorCode = NUIObdErrorCode.Uninitialized.code
            val errorMessage = NUILocaleManager.localizedContext(applicationContext)
                .getString(R.string.npres_common_api_integration_error)
            return onDownloadFailure(NUIError(errorCode, errorMessage))
        }

        // Check build version
        if (
            buildVersionStatus == BuildVersionStatus.ERROR ||
            buildVersionStatus == BuildVersionStatus.UPDATE_NEEDED
        ) {
            val errorCode = NUIObdErrorCode.BuildUpdateNeeded.code
            val errorMessage = NUILocaleManager.localizedContext(applicationContext)
                .getString(R.string.npres_update_required_common)
            return onDownloadFailure(NUIError(errorCode, errorMessage))
        }

        // Check resource version
        if (downloadResources.isEmpty()) {
            val errorCode = NUIObdErrorCode.DownloadManifestFailed.code
            val downloadFuncError = NUILocaleManager.localizedContext(applicationContext)
                .getString(R.string.npres_common_error_unknown)
            return onDownloadFailure(NUIError(errorCode, downloadFuncError))
        }

        // Check remaining space
        if (!NUIObdFile.isEnoughSpaceAvailable(
                applicationContext,
                downloadInformation.totalBytes,
                gameInformation.freeSpaceRatio ?: 1.0f
            )) {
            val errorCode = NUIObdErrorCode.NotEnoughStorage.code
            val errorMessage = NUILocaleManager.localizedContext(applicationContext)
                .getString(R.string.npres_resource_patch_storage_not_enough)
            return onDownloadFailure(NUIError(errorCode, errorMessage))
        }

        // A pending "download on Wi-Fi" reminder is cancelled because the download is starting
        // now.
        workerCancel(applicationContext, GS_WIFI_CONNECT_NOTIFY_WORKER)
        // Only one collector may deliver callbacks. A collector left from an earlier call is
        // stopped first.
        sharedFlowCollectJob?.cancel(CancellationException("DownloadWorker finished", null))
        val owner = ProcessLifecycleOwner.get()
        // Collection is bound to the process lifecycle, not to the caller's screen, so callbacks
        // continue while screens change.
        sharedFlowCollectJob = owner.lifecycleScope.launch {
            NUIObdDownloadSharedFlow.shared.catch { throwable ->
                ToyLog.dd("FailureResult - $throwable")
                val errorCode = NUIObdErrorCode.CollectFailed.code
                val errorMessage = NUILocaleManager.localizedContext(applicationContext)
                    .getString(R.string.npres_common_error_unknown)

                // A broken flow also cancels the worker, so the download does not continue
                // unobserved.
                workerCancel(applicationContext)
                onDownloadFailure(NUIError(errorCode, errorMessage))
            }.collect { collectedInfo ->
                when (collectedInfo) {
                    is NUIObdDownloadObserver.ProgressResult -> {
                        val info = collectedInfo.data
                        // 진행률 표시
                        downloadInformation = info
                        onProgress(info)
                        notifyDownloadProgress(applicationContext, info)
                    }

                    is NUIObdDownloadObserver.DownloadedResult -> {
                        val info = collectedInfo.data
                        onDownloaded(info.group, info.fileName)
                    }

                    is NUIObdDownloadObserver.FailureResult -> {
                        workerCancel(applicationContext)
                        onDownloadFailure(NUIError(collectedInfo.error.code, collectedInfo.error.message))
                    }

                    is NUIObdDownloadObserver.SuccessResult -> {
                        val info = collectedInfo.data
                        functionResultPlexLog(PlexLogFunction.DownloadResource)
                        onSuccess(info.downloadedBytes, info.totalBytes)
                    }
                }
            }
        }

        // Flow 초기화
        NUIObdDownloadSharedFlow.initialize()

        // start download log
        NUIObdNXLog.sendDownloadStartLog(
            downloadInformation.totalBytes,
            downloadInformation.totalFileCount,
            NUIObdFile.getSpaceAvailable(applicationContext),
            downloadGroups
        )

        // 앱 태스크 종료를 감지하기 위한 서비스 시작
        applicationContext.startService(Intent(applicationContext, NUIObdTaskSwipeDetectorService::class.java))

        val data = Data.Builder().putString("manifestName", gameInformation.manifestName).build()
        val request = OneTimeWorkRequest.Builder(NUIObdDownloadWorker::class.java)
            .setInputData(data)
            .addTag(GS_ONE_BUILD_DEPLOY)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
            .build()
        // KEEP leaves an already queued download running and drops this request. The observer
        // below then receives null, which is skipped.
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork(GS_DOWNLOAD_WORKER, ExistingWorkPolicy.KEEP, request)
        val workInfoLiveData = WorkManager.getInstance(applicationContext).getWorkInfoByIdLiveData(request.id)
        workInfoLiveData
            .observe(owner) { info ->
                if (info != null)
                    ToyLog.dd("Download WorkInfo.State.${info.state.name}")
                if (info != null && info.state.isFinished)
                    workInfoLiveData.removeObservers(owner)
            }
    }

    /**
     * 딥링크로 전달된 실행 정보를 반환합니다.
     *
     * @param listener 환경, 웹 토큰, 리소스 경로를 전달하는 콜백
     */
    fun getExecutionInfo(applicationContext: Context,
                         listener: (environment: String, webToken: String, resourcePath: String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // function PlexLog 전송
            functionCallPlexLog(PlexLogFunction.GetExecutionInfo)
            listener(environment, webToken, NUIObdFile.getSystemPath(applicationContext, Path.RESOURCE))
            // function result PlexLog 전송
            functionResultPlexLog(PlexLogFunction.GetExecutionInfo)
        }
    }

    /**
     * 리소스 경로에 있는 파일의 절대 경로를 반환합니다.
     *
     * @param fileName 파일 이름
     *
     * @return 파일이 존재하면 경로, 아니면 `null`
     */
    fun getResourcePath(applicationContext: Context, fileName: String): String? {
        val file = NUIObdFile(NUIObdFile.getSystemPath(applicationContext, Path.RESOURCE), fileName)
        // An empty name would point at the resource directory itself.
        if (fileName.isNotEmpty() && file.exists()) {
            return file.path
        }
        return null
    }


    /**
     * 로컬 리소스가 라이브 매니페스트와 일치하는지 검증합니다.
     *
     * @param groups 체크하고자 하는 그룹 이름
     * @param onProgress 파일 확인 진행 상황 콜백
     * @param onResult 검증 결과와 오류를 전달하는 콜백
     */
    fun validateResource(applicationContext: Context,
                         groups: Array<String>,
                         onProgress: (currentIndex: Int, totalCount: Int) -> Unit,
                         onResult: (isValid: Boolean, error: NUIError?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // function PlexLog 전송
            functionCallPlexLog(PlexLogFunction.ValidateResource, groups = groups)

            val gameInformation = gameInformation
            val liveManifest = liveManifest
            // Requires a prior checkResource or checkResourceVersion, since only those fetch the
            // live manifest.
            if (gameInformation == null || liveManifest == null) {
                ToyLog.e(OBD.OBD, "Game information has not been initialized.")
                val nuiError = NUIError(
                    NUIObdErrorCode.Uninitialized.code,
                    NUILocaleManager.localizedContext(applicationContext)
                        .getString(R.string.npres_common_api_integration_error)
                )
                functionResultErrorPlexLog(PlexLogFunction.ValidateResource, nuiError)
                onResult(false, nuiError)
                return@launch
            }

            // Only the file lists are cleared. diffManifestMap keeps the values from the last
            // manifest fetch.
            downloadResources.clear()
            deleteResources.clear()

            checkResource(
                applicationContext,
                liveManifest, gameInformation.manifestName, groups,
                onProgress
            ).fold(onSuccess = { statusMap ->
                val isValid = statusMap.values.all { it == ResourceStatus.Latest }
                functionResultPlexLog(PlexLogFunction.ValidateResource) { jsonObject ->
                    jsonObject.put("result", isValid)
                }
                onResult(isValid, null)
            }) { error ->
                val nxpError = error as NXPError
                val nuiError = NUIError(nxpError.errorCode, nxpError.message.orEmpty())
                functionResultErrorPlexLog(PlexLogFunction.ValidateResource, nuiError)
                onResult(false, nuiError)
            }
        }
    }

    /**
     * 이전 PUB 리소스 디렉터리를 새로운 리소스 경로로 이동합니다.
     *
     * @return [Boolean] 마이그레이션에 성공 여부
     */
    internal fun migration(applicationContext: Context): Boolean {
        // 리소스 경로를 가져옵니다.
        val pubRoot = NUIObdFile.getSystemPath(applicationContext, Path.PUB_ROOT)
        // Nothing to migrate when the old resource directory is absent, which counts as success.
        val pubResourcePath = NUIObdFile.getSystemPath(applicationContext, Path.PUB_RESOURCE)
        val resourcePath = NUIObdFile.getSystemPath(applicationContext, Path.RESOURCE)

        // 리소스 디렉터리를 가져옵니다.
        val resourceDirectory = NUIObdFile(pubResourcePath)

        // 리소스 디렉터리가 존재하지 않으면 마이그레이션이 필요하지 않으므로 true를 반환합니다.
        if (!resourceDirectory.exists()) return true

        // 리소스 디렉터리를 새로운 경로로 이동합니다.
        return if (resourceDirectory.renameDirectory(resourcePath)) {
            // 이전 경로를 삭제합니다.
            NUIObdFile(pubRoot).deleteDirectory()
        } else {
            // 이동에 실패했을 경우 로그를 출력하고 false를 반환합니다.
            ToyLog.e(OBD.OBD, "Failed to delete PUB folder.")
            // A failed rename returns false, and initialize then deletes all resources.
            false
        }
    }


    /**
     * 환경 관련 속성을 초기화합니다.
     */
    internal fun initializeProperty() {
        // 애플리케이션 ID를 빈 문자열로 초기화
        applicationId = ""

        // 게임 정보 초기화
        gameInformation = null

        // 빌드 버전 상태를 ERROR로 초기화
        buildVersionStatus = BuildVersionStatus.ERROR

        // 라이브 매니페스트 정보 초기화
        liveManifest = null

        // 디프 매니페스트 정보 초기화
        diffManifestMap.clear()

        // 다운로드할 리소스 목록 초기화
        downloadResources.clear()

        // 삭제할 리소스 목록 초기화
        deleteResources.clear()

        // 다운로드 정보 초기화
        downloadInformation = NUIObdDownloadInformation()

    }

    /**
     * liveResources와 localResources를 비교하여 리소스의 업데이트 필요 여부를 반환합니다.
     *
     * @param liveResources 원격 서버에서 제공된 최신 리소스 목록
     * @param localResources 로컬에 저장된 리소스 목록
     *
     * @return Boolean 업데이트 필요 여부 (true: 업데이트 필요, false: 최신 상태)
     */
    internal fun isResourceUpdateNeeded(liveResources: Map<String, FileEntry>?, localResources: Map<String, FileEntry>?): Boolean {
        // A missing map on either side counts as needing an update.
        if (liveResources == null || localResources == null) return true

        when {
            // 원격 리소스 목록과 로컬 리소스 목록의 크기가 다를 경우, 업데이트 필요
            liveResources.size != localResources.size -> return true

            // 모든 리소스를 순회하면서 해시값을 비교
            else -> liveResources.forEach { (encodingFileName, liveFileEntry) ->
                val localFileEntry = localResources[encodingFileName]
                // 동일 경로에 있는 리소스의 해시값이 다를 경우, 업데이트 필요
                if (localFileEntry?.hash != liveFileEntry.hash) return true
            }
        }

        // 모든 리소스가 최신 상태인 경우 false 반환
        return false
    }

    /**
     * 다운로드 중 상단 바에 진행률을 표시합니다.
     *
     * @param applicationContext  Application 컨텍스트.
     * @param downloadInformation 다운로드 정보.
     */
    internal fun notifyDownloadProgress(applicationContext: Context, downloadInformation: NUIObdDownloadInformation) {
        val time = System.currentTimeMillis()
        // Updates are throttled to one every 1200 ms. The first call always passes because the
        // last time starts at 0.
        if (time - notifyProgressTime > 1200L) {
            // Int 범위를 넘는 크기는 10000으로 나눠서 표시
            val divide: Double = if (downloadInformation.totalBytes > Int.MAX_VALUE) 10000.0 else 1.0

            val downloadedBytes = (downloadInformation.downloadedBytes/divide).toInt()
            val totalBytes = (downloadInformation.totalBytes/divide).toInt()

            // Noti 메세지
            val notificationMessage = String.format(
                Locale.getDefault(),
                NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_download_progress),
                min((downloadedBytes.toFloat() / totalBytes) * 100, 100f)
            )
            (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                NUIObdDownloadWorker.NOTIFICATION_ID,
                NUIObdNotify().getProgressNotification(
                    applicationContext,
                    "download_progress_channel",
                    notificationMessage,
                    downloadedBytes,
                    totalBytes
                )
            )
            notifyProgressTime = time
        }
    }


    /**
     * 다운로드 결과를 상단 바에 표시합니다.
     *
     * @param applicationContext  Application 컨텍스트.
     * @param message    Notify 메시지.
     */
    internal fun notifyDownloadResult(applicationContext: Context, message: String) {
        // Completed Downloaded Notification
        (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
            NUIObdDownloadWorker.COMPLETE_NOTIFICATION_ID,
            NUIObdNotify().getDownloadResultNotification(
                applicationContext,
                "download_progress_channel",
                message
            )
        )
    }

    /**
     * OBD 마켓 URL(게임 스토어)로 이동합니다.
     *
     * @param applicationContext 현재 애플리케이션의 컨텍스트.
     *
     * @return 없음. 실패하면 로그만 출력하고 화면 이동을 중지합니다.
     */
    fun openStore(applicationContext: Context) {
        // gameInformation에서 market_url을 가져오기
        val url = gameInformation?.buildUpdateUrl.orEmpty()

        // URL이 비어있다면 오류 로그 기록
        if (url.isEmpty()) {
            ToyLog.e(
                OBD.OBD,
                "There is no market URL information in gameInformation."
            )
            return
        }

        // 유효한 URL이면 Intent를 사용하여 화면 전환
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // Starting an activity from a non-activity context requires a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        applicationContext.startActivity(intent)
    }

    /**
     * Wi-Fi 연결 시 푸시 알림을 전송하는 Worker를 예약합니다.
     *
     * @param applicationContext  Application 컨텍스트.
     * @param message    푸시 메시지.
     * @param initialDelay  알림 전송 대기 시간 (분 단위).
     */
    fun registerForWiFiConnectedNotification(
        applicationContext: Context,
        message: String,
        initialDelay: Long
    ) {
        val data = Data.Builder().putString("pushMessage", message).build()
        val constraints = Constraints.Builder() // 네트워크 제약 조건 설정 (Wi-Fi 연결)
            .setRequiredNetworkType(NetworkType.UNMETERED).build()
        val builder = OneTimeWorkRequest.Builder(NUIObdDispatchLocalPushWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)
            .addTag(GS_ONE_BUILD_DEPLOY)
        // If the delay cannot be set, the error is logged and the work is enqueued without a
        // delay.
        runCatching {
            // 초기 지연 설정 (분 단위)
            builder.setInitialDelay(initialDelay, TimeUnit.MINUTES)
        }.onFailure { e ->
            ToyLog.dd(e.toString())
        }
        // Unique한 Work 등록
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            GS_WIFI_CONNECT_NOTIFY_WORKER,
            ExistingWorkPolicy.KEEP,
            builder.build()
        )
    }

    fun onNewIntent(intent: Intent?) {
        ToyLog.d(OBD.OBD, "NUIObd.onNewIntent")
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (null != intent) {
            ToyLog.d(OBD.OBD, "handleIntent intent:$intent")
            // Only links with host "path" are read. Missing server or token parameters become
            // empty strings.
            when (intent.data?.host) {
                "path" -> {
                    intent.data?.apply {
                        environment = getQueryParameter("server").orEmpty()
                        webToken = getQueryParameter("token").orEmpty()
                    }
                }
            }
        }
    }

    /**
     * 모든 리소스를 삭제합니다.
     *
     * @return [Boolean] 리소스 삭제 여부
     */
    fun removeAllResource(applicationContext: Context): Boolean {
        // Deletes the whole OBD root, covering resources, downloads, temp files and the manifest.
        val deleteResult = NUIObdFile(NUIObdFile.getSystemPath(applicationContext, Path.OBD_ROOT)).deleteDirectory()
        functionResultPlexLog(PlexLogFunction.RemoveAllResource) { jsonObject ->
            jsonObject.put("result", deleteResult)
        }
        return deleteResult
    }

    /**
     * The Int status values are what onResult callbacks report.
     */
    enum class BuildVersionStatus(val status: Int) {
        /** 오류 */
        ERROR(-1),

        /** 최신  */
        LATEST(0),

        /** 업데이트 필요  */
        UPDATE_NEEDED(1),

        /** 업데이트 가능  */
        UPDATE_AVAILABLE(2)
    }

    /**
     * The Int status values are what resource callbacks report. ERROR outranks UpdateNeeded, which
     * outranks Latest.
     */
    enum class ResourceStatus(val status: Int) {
        /** 오류 */
        ERROR(-1),

        /** 최신  */
        Latest(0),

        /** 업데이트 필요  */
        UpdateNeeded(1)
    }

    /**
     * Unique work names. Enqueuing and cancelling must use the same string.
     */
    private const val GS_DOWNLOAD_WORKER   = "GSDownloadWorker"
    private const val GS_ONE_BUILD_DEPLOY       = "GSOneBuildDeploy"
    private const val GS_WIFI_CONNECT_NOTIFY_WORKER = "GSWifiConnectNotifyWorker"
    private var sharedFlowCollectJob: Job? = null
}
