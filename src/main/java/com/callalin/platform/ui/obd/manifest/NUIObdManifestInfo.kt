/*
 * Holds a manifest that maps base64-encoded file names to FileEntry records, either in the default
 * map or in named sub-group maps, along with a version string per group, and writes it out as
 * JSON. restoreManifest rebuilds a local manifest from a live one: it resets the requested groups,
 * checks each listed file under the resource path, and records a freshly hashed entry for every
 * file found, reporting progress for every file whether found or not. It then marks the manifest
 * as locally created and saves it as "localManifest" under the manifest path. Lookups and setters
 * that take a group send an empty group name to the default map.
 */
package com.callalin.platform.ui.obd.manifest

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.extensions.base64DecodeStr
import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.obd.file.NUIObdFile
import java.util.concurrent.ConcurrentHashMap

@ExcludeFromDocs
class NUIObdManifestInfo {
    @SerializedName("manifest_name") // 최신매니패스트 파일명
    var manifestName: String = ""
    /**
     * Keys are group names; the default group has no key here and is added from manifestName only
     * when convertSubGroupMapToList builds its list.
     */
    @SerializedName("sub_groups_version") // 파트별 버전 정보 , default group 은 manifest_name 에 기록
    val subGroupsVersion: MutableMap<String, String> = mutableMapOf()
    var version: String = "1.0" // 매니패스트 파일 포맷 버전
    @SerializedName("chunk_size")
    var chunkSize: Long = 0
    @SerializedName("total_uncompressed_size")
    var totalUncompressedSize: Long = 0
    @SerializedName("total_compressed_size")
    var totalCompressedSize: Long = 0
    @SerializedName("total_sizes")
    var totalSizes: TotalSizes? = null
    var files: ConcurrentHashMap<String, FileEntry>? = null
    @SerializedName("sub_groups")
    var subGroups: ConcurrentHashMap<String, MutableMap<String, FileEntry>>? = null
    @SerializedName("is_local_created")
    var isLocalCreated: Boolean = false

    companion object {
        const val CHUNK_SIZE = 32 * 1024 * 1024L
    }

    /**
     * Only the given groups lose their versions and entries, so other groups survive, while the
     * default files map is always emptied; both maps are created when null so that later
     * files?.put calls in restoreManifest are not skipped.
     */
    private fun initialize(groups: Array<String>) {
        isLocalCreated = false
        manifestName = ""
        subGroupsVersion.keys.removeAll(groups.toSet())
        chunkSize = 0
        totalUncompressedSize = 0
        totalCompressedSize = 0
        version = "1.0"
        totalSizes = null
        if (files == null) {
            files = ConcurrentHashMap()
        }
        if (subGroups == null) {
            subGroups = ConcurrentHashMap()
        }
        files?.clear()
        subGroups?.keys?.removeAll(groups.toSet())
    }

    fun getSubGroupsKeys(): Array<String> {
        return subGroups?.keys?.toTypedArray() ?: arrayOf()
    }

    /**
     * Example: subGroupsVersion {"a"="3"} with manifestName "m1" gives [{group=a, version=3},
     * {group=default, version=m1}]; with an empty manifestName the default row is left out, and a
     * group literally named "default" would take manifestName's value.
     */
    fun convertSubGroupMapToList(): List<Map<String, String>> {
        return subGroupsVersion.toMap().run {
            if (manifestName.isNotEmpty()) {
                // default 그룹은 manifestName 으로 기록됨
                plus("default" to manifestName)
            } else {
                this
            }
        }.map {
            mapOf(
                "group" to it.key,
                "version" to it.value
            )
        }
    }

    fun setSubGroupVersion(groupName: String, version: String) {
        subGroupsVersion[groupName] = version
    }

    fun setSubGroupsVersion(groups: Set<String>, version: String) {
        groups.forEach {
            subGroupsVersion[it] = version
        }
    }

    fun getSubGroupVersion(groupName: String): String? {
        return subGroupsVersion[groupName]
    }

    fun deleteSubGroup(groupName: String) {
        subGroups?.remove(groupName)
    }

    fun deleteSubGroupsVersion(group: String) {
        subGroupsVersion.remove(group)
    }

    fun getFileEntry(encodingName: String): FileEntry? {
        return files?.get(encodingName)
    }

    /**
     * An empty group name selects the default files map instead of a sub group.
     */
    fun getFileEntry(groupName: String, encodingName: String): FileEntry? {
        return if (groupName.isEmpty()) {
            getFileEntry(encodingName)
        } else {
            getGroupFileEntry(groupName, encodingName)
        }
    }

    fun getGroupFileEntry(groupName: String, encodingName: String): FileEntry? {
        return subGroups?.get(groupName)?.get(encodingName)
    }

    fun setFileEntry(encodingName: String, fileEntry: FileEntry) {
        if (files == null) {
            files = ConcurrentHashMap()
        }
        files?.put(encodingName, fileEntry)
    }

    fun setFileEntry(groupName: String, encodingName: String, fileEntry: FileEntry) {
        if (groupName.isEmpty()) {
            setFileEntry(encodingName, fileEntry)
        } else {
            setGroupFileEntry(groupName, encodingName, fileEntry)
        }
    }

    /**
     * Creates the outer map and the group's inner map when they are missing, so the first entry of
     * a new group is not lost.
     */
    fun setGroupFileEntry(groupName: String, encodingName: String, fileEntry: FileEntry) {
        if (subGroups == null) {
            subGroups = ConcurrentHashMap()
        }
        subGroups?.run {
            getOrPut(groupName) {
                ConcurrentHashMap()
            }.put(encodingName, fileEntry)
        }
    }

    /**
     * Removes the name from the default map and from every sub group, since the same encoded name
     * may be listed in several places.
     */
    fun deleteFileEntry(encodingName: String) {
        files?.remove(encodingName)
        subGroups?.forEach {
            it.value.remove(encodingName)
        }
    }

    fun save(applicationContext: Context) {
        save(
            path = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.MANIFEST),
            fileName = "localManifest"
        )
    }

    /**
     * When toJsonString returns null nothing is written; otherwise the file's bytes are replaced
     * by the JSON.
     */
    fun save(path: String, fileName: String) {
        NXPJsonUtil.toJsonString(this)?.run {
            NUIObdFile(
                path,
                fileName,
                true
            ).overwrite(
                this.toByteArray()
            )
        }
    }

    /**
     * totalUncompressedSize grows even when no listener is passed; the entry's object keys are
     * zero-based index strings, e.g. three object hashes give "0", "1", "2", and its hash comes
     * from the concatenated object hashes passed through sha1HexString.
     */
    fun createFileEntry(filePath: String, listener: ((FileEntry) -> Unit)? = null) {
        val file = NUIObdFile(filePath)
        val chunkHash = mutableMapOf<String, String>().apply {
            for ((index, hash) in file.getObjectHashList().withIndex()) {
                put(index.toString(), hash)
            }
        }

        //다운로드가 끝난 데이터 크기
        totalUncompressedSize += file.length()

        listener?.invoke(
            FileEntry(
                objects = chunkHash,
                objectSizes = emptyMap(),
                uncompressedSize = file.length(),
                compressedSize = 0,
                hash = chunkHash.values.joinToString("").toByteArray().sha1HexString()
            )
        )
    }

    /**
     * Keys are stored encoded, so the plain name is encoded before it is looked up in either map.
     */
    fun exists(fileName: String): Boolean {
        val chunkedFileName = fileName.base64EncodeStr()
        return files?.containsKey(chunkedFileName) == true || subGroups?.any { it.value.containsKey(chunkedFileName) } ?: false
    }

    fun restoreManifest(
        applicationContext: Context,
        liveManifest: NUIObdManifestInfo,
        groups: Array<String>,
        onProgress: (totalCount: Int, progressCount: Int, fileName: String, isOk: Boolean, group: String) -> Unit,
        onComplete: (() -> Unit)? = null
    ) {
        // Must run first: it also resets totalUncompressedSize to 0, so the sizes added by
        // createFileEntry cover only the files restored here.
        initialize(groups)

        val systemPath = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.RESOURCE)
        var progressCount = 0
        var totalCount = 0


        // Example: 4 default entries plus a requested group "a" with 3 entries gives 7; requested
        // groups that the live manifest lacks add 0.
        totalCount += liveManifest.files?.size ?: 0

        totalCount += liveManifest.subGroups?.filter {
            groups.contains(it.key)
        }?.map {
            it.value.size
        }?.sum() ?: 0


        liveManifest.files?.forEach {
            val fileName = it.key.base64DecodeStr()
            // The decoded key is the file's name on disk; a missing file still advances
            // progressCount with isOk false, so the count reaches totalCount.
            if (NUIObdFile("$systemPath/$fileName").exists()) {
                createFileEntry("$systemPath/$fileName") { fileEntry ->
                    files?.put(it.key, fileEntry)
                    // Counted inside the callback, which createFileEntry invokes before it
                    // returns, so progress stays in file order.
                    progressCount++
                    onProgress(totalCount, progressCount, it.key, true, "")
                }
            } else {
                progressCount++
                onProgress(totalCount, progressCount, it.key, false, "")
            }
        }

        // Only the requested groups are walked; default files above report their group as an empty
        // string.
        groups.forEach { group ->
            liveManifest.subGroups?.get(group)?.forEach {
                val fileName = it.key.base64DecodeStr()
                if (NUIObdFile("$systemPath/$fileName").exists()) {
                    createFileEntry("$systemPath/$fileName") { fileEntry ->
                        subGroups?.run {
                            getOrPut(group) {
                                mutableMapOf()
                            }
                        }?.put(it.key, fileEntry)

                        progressCount++
                        onProgress(totalCount, progressCount, it.key, true, group)
                    }
                } else {
                    progressCount++
                    onProgress(totalCount, progressCount, it.key, false, group)
                }
            }
        }

        // Set and saved even when some files were missing, so the saved manifest lists only the
        // files found on disk.
        isLocalCreated = true
        save(applicationContext)
        onComplete?.invoke()
    }
}
