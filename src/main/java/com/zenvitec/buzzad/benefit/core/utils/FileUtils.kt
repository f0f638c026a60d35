/*
 * Reads, writes and deletes plain-text files in the app's cache directory, catching exceptions and
 * logging them at debug level instead of passing them to callers. readCache returns an empty
 * string both when the file is missing and when reading fails, so a caller cannot tell those cases
 * apart. writeCache replaces whatever the file held before.
 */
package com.zenvitec.buzzad.benefit.core.utils

import android.content.Context
import com.zenvitec.buzzlib.logger.BuzzLog
import java.io.File
import java.io.FileWriter

internal object FileUtils {
    private const val TAG = "FileUtils"

    fun clearCacheDir(context: Context) {
        try {
            context.cacheDir.deleteRecursively()
        } catch (e: Exception) {
            BuzzLog.d(TAG, "clearCacheDir failed: $e")
        }
    }

    fun readCache(context: Context, filename: String): String {
        return try {
            val file = File(context.cacheDir, filename)
            if (!file.exists()) {
                return ""
            }
            val stream = file.inputStream()
            val text = stream.bufferedReader().use { it.readText() }
            stream.close()
            text
        } catch (e: Exception) {
            BuzzLog.d(TAG, "Failed to read cache: $e")
            ""
        }
    }

    fun writeCache(context: Context, filename: String, content: String) {
        try {
            val file = File(context.cacheDir, filename)
            if (!file.exists()) {
                file.createNewFile()
            }
            // FileWriter is opened without append mode, so existing content is truncated rather
            // than extended.
            FileWriter(file).use {
                it.write(content)
                it.flush()
            }
        } catch (e: Exception) {
            BuzzLog.d(TAG, "Failed to save cache: $e")
        }
    }
}
