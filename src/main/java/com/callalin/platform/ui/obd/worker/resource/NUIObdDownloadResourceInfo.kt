package com.callalin.platform.ui.obd.worker.resource

/**
 * A resource file to download (or, with only its names, to delete). NUIObd fills it under the
 * names of the constructor; the download worker reads the same values under its own names
 * ([url], [resourceName], [resourceEncodingName], [objects], [deltaInfo], [diffReleaseHash]).
 */
data class NUIObdDownloadResourceInfo(
    val fileUrl: String = "",
    val fileName: String = "",
    val encodingFileName: String = "",
    val fileSize: Long = 0L,
    val fileHash: String = "",
    val group: String = "",
    val downloadObjects: List<NUIObdResourceObject> = emptyList(),
    val deltaObjects: List<NUIObdResourceObject>? = null,
    val liveFileHash: String = ""
) {
    val url: String get() = fileUrl
    val resourceName: String get() = fileName
    val resourceEncodingName: String get() = encodingFileName
    val objects: List<NUIObdResourceObject> get() = downloadObjects
    val deltaInfo: List<NUIObdResourceObject>? get() = deltaObjects

    /** The diff file's hash, which names the delta objects of this release on the server. */
    val diffReleaseHash: String get() = fileHash
}
