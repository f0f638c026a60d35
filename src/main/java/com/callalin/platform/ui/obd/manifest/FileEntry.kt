package com.callalin.platform.ui.obd.manifest

import com.google.gson.annotations.SerializedName

/**
 * One resource file of an OBD manifest: its 32 MB objects (chunk index as text -> SHA-1 hex of the
 * chunk), their sizes, the file's sizes and its hash (SHA-1 hex of all chunk hashes joined in
 * order, see [NUIObdManifestInfo.createFileEntry]).
 */
data class FileEntry(
    val objects: Map<String, String> = emptyMap(),
    @SerializedName("object_sizes")
    val objectSizes: Map<String, Long> = emptyMap(),
    @SerializedName("uncompressed_size")
    val uncompressedSize: Long = 0,
    @SerializedName("compressed_size")
    val compressedSize: Long = 0,
    val hash: String = ""
)
