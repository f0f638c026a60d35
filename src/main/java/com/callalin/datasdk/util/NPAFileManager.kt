package com.callalin.datasdk.util

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * The data SDK's record files under the app's files directory: one record a line, appended at the
 * end, read back in order and deleted from the front.
 */
class NPAFileManager private constructor() {

    private fun fileOf(context: Context?, path: String): File? {
        context ?: return null
        return File(context.filesDir, path.trimStart('/'))
    }

    /**
     * Appends content as one line to dirPath/fileName, creating the directory and the file when
     * needed; false when it could not be written.
     */
    fun writeAppendableFile(context: Context?, content: String, dirPath: String, fileName: String): Boolean {
        val dir = fileOf(context, dirPath) ?: return false
        return try {
            if (!dir.exists() && !dir.mkdirs()) return false
            File(dir, fileName).appendText(content.replace("\n", " ") + "\n", Charsets.UTF_8)
            true
        } catch (e: IOException) {
            NXDLogger.e("writeAppendableFile failed : $e")
            false
        }
    }

    /**
     * The file's lines, grouped in order into JSON arrays of at most maxSize bytes each (a line
     * longer than that makes an array alone); null when the file doesn't exist.
     */
    fun readFileBySplitting(context: Context?, maxSize: Long, path: String): List<String>? {
        val file = fileOf(context, path) ?: return null
        if (!file.exists()) return null
        val lines = try {
            file.readLines(Charsets.UTF_8).filter { it.isNotBlank() }
        } catch (e: IOException) {
            NXDLogger.e("readFileBySplitting failed : $e")
            return null
        }
        val chunks = ArrayList<String>()
        val chunk = StringBuilder()
        var chunkSize = 0L
        for (line in lines) {
            val lineSize = line.toByteArray(Charsets.UTF_8).size.toLong()
            if (chunk.isNotEmpty() && chunkSize + lineSize + 2 > maxSize) {
                chunks.add("[$chunk]")
                chunk.setLength(0)
                chunkSize = 0L
            }
            if (chunk.isNotEmpty()) chunk.append(',')
            chunk.append(line)
            chunkSize += lineSize + 1
        }
        if (chunk.isNotEmpty()) chunks.add("[$chunk]")
        return chunks
    }

    /**
     * Deletes the file; true when it is gone.
     */
    fun deleteFile(context: Context?, path: String): Boolean {
        val file = fileOf(context, path) ?: return false
        return !file.exists() || file.delete()
    }

    /**
     * Deletes the first count lines of the file; returns how many were deleted.
     */
    fun deleteFileContent(context: Context?, path: String, count: Int): Int {
        val file = fileOf(context, path) ?: return 0
        if (!file.exists() || count <= 0) return 0
        return try {
            val lines = file.readLines(Charsets.UTF_8).filter { it.isNotBlank() }
            val deleted = minOf(count, lines.size)
            val rest = lines.drop(deleted)
            file.writeText(if (rest.isEmpty()) "" else rest.joinToString("\n", postfix = "\n"), Charsets.UTF_8)
            deleted
        } catch (e: IOException) {
            NXDLogger.e("deleteFileContent failed : $e")
            0
        }
    }

    /**
     * Deletes the file when it is empty; true when it was deleted.
     */
    fun deleteFileForZeroLength(context: Context?, path: String): Boolean {
        val file = fileOf(context, path) ?: return false
        return file.exists() && file.length() == 0L && file.delete()
    }

    companion object {
        private val instance = NPAFileManager()

        @JvmStatic
        fun getInstance(): NPAFileManager = instance
    }
}
