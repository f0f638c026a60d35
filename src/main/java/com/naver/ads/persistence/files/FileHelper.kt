package com.naver.ads.persistence.files

import com.naver.ads.internal.FileUtils
import org.json.JSONObject

/**
 * Helper class for file operations.
 */
object FileHelper {
    /**
     * Writes the given [content] to a file with the specified [fileName].
     *
     * @param fileName the name of the file to write.
     * @param content the content to be written to the file.
     * @return `true` if the file is successfully written, `false` otherwise.
     */
    fun writeFile(fileName: String, content: String): Boolean = FileUtils.writeFile(fileName, content)

    /**
     * Reads the content of a file with the specified [fileName] and returns it as a JSONObject.
     *
     * @param fileName the name of the file to read.
     * @return a JSONObject representation of the file's content.
     */
    fun readFileAsJSONObject(fileName: String): JSONObject? = FileUtils.readFileAsJSONObject(fileName)

    /**
     * Deletes a file with the specified [fileName].
     *
     * @param fileName the name of the file to delete.
     * @return `true` if the file is successfully deleted, `false` otherwise.
     */
    fun deleteFile(fileName: String): Boolean = FileUtils.deleteFile(fileName)
}
