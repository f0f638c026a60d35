/*
 * NUIObdFile extends java.io.File with helpers for storing, patching, hashing and decompressing
 * files under the app's external files directory. The companion resolves fixed subdirectory paths,
 * lists files recursively and checks free space. Each instance method opens its own
 * RandomAccessFile or stream and closes it before returning, so no handle stays open between
 * calls. applyDelta rebuilds data from an original file and a delta stream, and inflate
 * decompresses this file into another while hashing the output. The object hashes split the file
 * into 32 MiB pieces and hash each one.
 */
package com.callalin.platform.ui.obd.file

import android.content.Context
import android.os.StatFs
import com.callalin.core_ktx.core.extensions.toHexString
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.OBD
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.platform.ui.obd.manifest.sha1HexString
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.zip.Inflater

@ExcludeFromDocs
class NUIObdFile : File {
    companion object {
        private const val OBD_ROOT_PATH: String = "/OBD"
        private const val RESOURCE_PATH: String = "/OBD/Resource"
        private const val MANIFEST_PATH: String = "/OBD/Manifest"
        private const val TEMP_PATH: String = "/OBD/Temp"
        private const val TEMP_DOWNLOAD: String = "/OBD/Download"
        private const val LOG_PATH: String = "/Log"

        private const val PUB_ROOT_PATH: String = "/PUB"
        private const val PUB_RESOURCE_PATH: String = "/PUB/Resource"

        /**
         * Recurses depth-first and flattens each child's list into one list, so only files appear,
         * never directories. With includeRoot false, paths are made relative to rootPath, e.g.
         * rootPath "/a" and file "/a/b/c.bin" give "b/c.bin". A null from listFiles, as for an
         * unreadable directory, yields an empty list.
         */
        private fun walkFileList(includeRoot: Boolean, rootPath: String, file: File) : List<String> {
            val files = file.listFiles()
            if(files != null) {
                return files
                    .map {
                        if(it.isDirectory) walkFileList(includeRoot, rootPath, it)
                        else {
                            if(includeRoot) listOf(it.path)
                            else listOf(it.relativeTo(File(rootPath)).path)
                        }
                    }
                    .fold(mutableListOf()) { acc, list ->
                        acc.addAll(list)
                        acc
                    }
            }
            return emptyList()
        }

        fun getFileList(rootPath: String, includeRoot: Boolean = false): List<String> {
            val directory = File(rootPath)
            // A missing rootPath or one that names a plain file returns an empty list instead of
            // throwing.
            return if (directory.exists() && directory.isDirectory) walkFileList(includeRoot, rootPath, directory)
            else emptyList()
        }
        
        /**
         * Returns 0 when external storage is unavailable, so isEnoughSpaceAvailable then reports
         * false for any non-negative requirement.
         */
        fun getSpaceAvailable(applicationContext: Context): Long {
            val externalDir = applicationContext.getExternalFilesDir(null)
            if(externalDir == null) {
                ToyLog.e(OBD.OBD, "Not found external files directory")
                return 0L
            }

            val stat = StatFs(externalDir.path)
            return stat.availableBytes
        }

        fun isEnoughSpaceAvailable(applicationContext: Context, requiredBytes: Long, bufferFactor: Float): Boolean {
            val available = getSpaceAvailable(applicationContext)
            // E.g. 100 required bytes with bufferFactor 1.5 need more than 150 bytes free; the
            // comparison is strict, so exactly 150 fails.
            val requiredWithBuffer = (requiredBytes * bufferFactor).toLong()
            return available > requiredWithBuffer
        }

        /**
         * getSystemPath appends each suffix to the external files directory path.
         */
        enum class Path(val suffix: String) {
            OBD_ROOT(OBD_ROOT_PATH),
            RESOURCE(RESOURCE_PATH),
            MANIFEST(MANIFEST_PATH),
            TEMP(TEMP_PATH),
            DOWNLOAD(TEMP_DOWNLOAD),
            LOG(LOG_PATH),
            PUB_ROOT(PUB_ROOT_PATH),
            PUB_RESOURCE(PUB_RESOURCE_PATH),
        }

        fun getSystemPath(applicationContext: Context, path: Path): String {
            // Without external storage the prefix is empty, leaving only the suffix, e.g.
            // "/OBD/Resource".
            return (applicationContext.getExternalFilesDir(null)?.path ?: "") + path.suffix
        }
    }

    /**
     * Command types decoded from a delta command byte: Copy reads bytes from the original file,
     * and Add reads literal bytes that follow in the delta.
     */
    enum class TypeList { Copy, Add }

    /**
     * 파일 경로를 엽니다.
     *
     * @param isCreate true이고 파일이 없으면 상위 디렉터리를 만들고 빈 파일을 생성합니다.
     */
    constructor(pathName: String, isCreate: Boolean = false) : super(pathName) {
        // Creation failures are swallowed, so the file may still be absent after construction;
        // only a missing parent path is logged.
        if (!exists() && isCreate) {
            try {
                val parentFile = parentFile
                if (parentFile == null) {
                    ToyLog.e(OBD.OBD,"Parent directory path is missing or invalid.")
                    return
                }
                // If the parent directory cannot be created, construction ends silently without a
                // file.
                if (!(parentFile.exists() || parentFile.mkdirs())) return
                createNewFile()
            } catch (e: Throwable) {}
        }
    }

    /**
     * Same creation steps as the single-path constructor, with the path built from parent and
     * child.
     */
    constructor(parent: String, child: String, isCreate: Boolean = false): super(parent, child) {
        if (!exists() && isCreate) {
            try {
                val parentFile = parentFile
                if (parentFile == null) {
                    ToyLog.e(OBD.OBD,"Parent directory path is missing or invalid.")
                    return
                }
                if (!(parentFile.exists() || parentFile.mkdirs())) return
                createNewFile()
            } catch (e: Throwable) {}
        }
    }

    /**
     * Reads readSize bytes as an unsigned little-endian integer, e.g. bytes 0x34 0x12 give 0x1234.
     * readFully throws if the delta ends early, and applyDelta turns that into false.
     */
    private fun readToLong(raf: RandomAccessFile, readSize: Int) : Long {
        if(1 <= readSize && readSize < 9) {
            val buffer = ByteArray(readSize)
            raf.readFully(buffer) // 정확히 readSize만큼 읽기

            var result = 0L
            for (i in 0 until readSize) {
                // 각 바이트를 Long으로 변환 (부호 없는 변환을 위해 & 0xFF 필요)
                // 바이트 순서를 LSB 순서(리틀 엔디안)로 가정
                result = result or ((buffer[i].toLong() and 0xFFL) shl (i * 8))
            }

            return result
        } else {
            throw IllegalArgumentException("readSize must be between 1 and 8")
        }
    }

    /**
     * Appends the rebuilt data after this file's existing content. The delta is a run of commands.
     * A Copy command is the command byte, a position field in the original and then a size field.
     * An Add command is the command byte and a size field, followed by that many literal bytes.
     * Any exception returns false, but bytes already written stay in this file.
     */
    fun applyDelta(resourceFile: NUIObdFile, deltaFile: NUIObdFile): Boolean {
        return try {
            RandomAccessFile(deltaFile, "r").use { delta ->
                RandomAccessFile(resourceFile, "r").use { origin ->
                    RandomAccessFile(this, "rw").use { activeFile ->
                        activeFile.seek(activeFile.length())

                        var readSize: Long
                        var fileSource: RandomAccessFile
                        while (delta.filePointer < delta.length()) {
                            // 명령 바이트: 상위 2비트는 명령 유형, 그 다음 2비트씩 위치 필드와 크기 필드의 너비
                            val i = delta.read()
                            if(i < 0) break

                            val adWidth = intArrayOf(1, 2, 4, 8)
                            // Each 2-bit code picks a width of 1, 2, 4 or 8 bytes. E.g. command
                            // byte 0x14 (00010100): the top bits 00 mean Copy, the next two bits
                            // 01 mean a 2-byte position, and the two after that, 01, mean a 2-byte
                            // size.
                            val fileSizeMaxBit = adWidth[i ushr 4 and 0x3]          // 원본 파일 위치 필드 바이트 너비
                            val deltaSizeMaxBit = adWidth[i ushr 2 and 0x3]         // 변경분 크기 필드 바이트 너비
                            // Any nonzero value in the top two bits means Add.
                            val source = if (i ushr 6 == 0) TypeList.Copy else TypeList.Add   // 명령 유형
                            fileSource = when(source) {
                                TypeList.Copy -> {
                                    readSize = readToLong(delta, fileSizeMaxBit)
                                    origin.seek(readSize)
                                    origin
                                }
                                else -> delta
                            }
                            readSize = readToLong(delta, deltaSizeMaxBit)
                            while (readSize > 0L) {
                                // Copies at most 32 MiB per chunk, which caps the buffer size.
                                val size = minOf(readSize, 1024*1024*32L)
                                val buffer = ByteArray(size.toInt())

                                var bytesRead = 0
                                while (bytesRead < size) {
                                    val result = fileSource.read(buffer, bytesRead, (size - bytesRead).toInt())
                                    if (result < 0) break
                                    bytesRead += result
                                }

                                // If the source has no bytes left, this command stops and the
                                // outer loop reads the next command byte.
                                if (bytesRead <= 0) break

                                try {
                                    activeFile.write(buffer, 0, bytesRead)
                                } catch (e: IOException) { return false }

                                readSize -= size
                            }
                        }
                    }
                }
            }

            true
        } catch (e: Throwable) { false }
    }

    fun read(offset: Long, size: Long): ByteArray {
        // Offsets at or past the end give an empty array, and the size is clipped to what remains.
        // E.g. length 10, offset 8 and size 5 read 2 bytes.
        val readSize = if(offset >= length()) 0 else minOf(size, length() - offset).toInt()
        if(readSize <= 0) {
            return ByteArray(0)
        }
        else {
            return RandomAccessFile(this, "r").use { file ->
                val buffer = ByteArray(readSize)
                file.seek(offset)
                file.read(buffer, 0, readSize)
                buffer
            }
        }
    }

    /**
     * Loads the whole file into memory.
     */
    fun readAll(): ByteArray {
        return read(0L, this.length())
    }

    /**
     * Returns the hex SHA-1 of the 32 MiB piece at index. For a 40 MiB file, index 0 covers the
     * first 32 MiB, index 1 covers the last 8 MiB, and index 2 returns null.
     */
    fun getObjectHash(index: Int): String? {
        val count: Int
        val position = index * (32*1024*1024).toLong()
        if(position >= length()) count = 0
        else count = minOf((32*1024*1024).toLong(), this.length() - position).toInt()

        if(count <= 0) return null
        else {
            val digest = MessageDigest.getInstance("SHA-1")
            digest.reset()

            return RandomAccessFile(this, "r").use { file ->
                try {
                    file.seek(position)
                    var left = count
                    val buffer = ByteArray(1024*64)
                    while(left > 0) {
                        val bytes = file.read(buffer, 0, minOf(buffer.size, left))
                        // An early end of file returns null instead of a hash of part of the
                        // piece.
                        if(bytes == -1) return null
                        else {
                            digest.update(buffer, 0, bytes)
                            left -= bytes
                        }
                    }
                    digest.digest().toHexString(true)
                } catch (e: Throwable) { null }
            }
        }
    }

    /**
     * Divides by 32 MiB and rounds up: 40 MiB gives 2, exactly 64 MiB gives 2, and an empty file
     * gives 0.
     */
    fun getObjectCount() : Int {
        val count = this.length() / (32*1024*1024).toLong()
        return if(this.length() % (32*1024*1024) > 0) (count+1).toInt() else count.toInt()
    }

    fun getObjectHashList(): List<String> {
        val list = mutableListOf<String>()
        val count = getObjectCount()
        var index = 0
        while (index < count) {
            val hash = getObjectHash(index)
            if(hash != null) list.add(hash)
            index += 1
        }

        return list
    }

    /**
     * Joins the hex strings of all pieces in index order and passes their bytes to sha1HexString,
     * so changing any piece changes the result. An empty file returns "".
     */
    fun getObjectsHash(): String {
        val value = getObjectHashList().joinToString("")
        return if(value.isNotEmpty()) {
            value.toByteArray().sha1HexString()
        } else ""
    }

    fun write(offset: Long, data: String) {
        val byte = data.toByteArray()
        write(offset, byte, byte.size)
    }

    /**
     * Overwrites bytes in place from offset without truncating, and creates the file if it is
     * missing.
     */
    fun write(offset: Long, buffer: ByteArray, len: Int) {
        RandomAccessFile(this, "rw").use { file ->
            file.seek(offset)
            file.write(buffer, 0, len)
        }
    }

    fun append(buffer: ByteArray, len: Int) {
        write(this.length(), buffer, len)
    }

    /**
     * Copies sourceFile into this file starting at offset, in 64 KiB chunks. E.g. a 100 KiB source
     * writes 64 KiB at offset and then 36 KiB at offset + 64 KiB; an empty source writes nothing.
     */
    fun write(offset: Long, sourceFile: NUIObdFile) {
        val fileSize = sourceFile.length()
        var position = 0L
        while (true) {
            val readSize = if (position >= fileSize) 0 else minOf(1024 * 64L, fileSize - position).toInt()
            val read = sourceFile.read(position, readSize.toLong())
            if (read.isEmpty()) break
            write(offset + position, read, read.size)
            position += read.size
            if (position >= fileSize) break
        }
    }

    /**
     * Only shrinks the file: an offset at or past the current length leaves it unchanged.
     */
    fun truncate(offset: Long) {
        RandomAccessFile(this, "rw").use { file ->
            if (file.length() > offset)
                file.setLength(offset)
        }
    }

    /**
     * Returns false for a missing file or a directory, or when the destination's parent
     * directories cannot be created.
     */
    fun moveTo(newFile: String) : Boolean {
        if(this.exists() && !this.isDirectory) {
            val parent = NUIObdFile(newFile).parentFile

            if(parent == null)
                return false
            else if(!parent.exists() && !parent.mkdirs())
                return false

            // Creating and then deleting the destination clears any file already there before
            // renameTo runs.
            val new = NUIObdFile(newFile, true)
            new.deleteSafely()
            return this.renameTo(new)
        }
        else return false
    }

    /**
     * Returns true when a regular file no longer exists afterwards, even if delete reported
     * failure. Directories and missing files return false.
     */
    fun deleteSafely(): Boolean {
        return if(this.isDirectory || !this.exists()) false
        else this.delete() || !this.exists()
    }

    /**
     * deleteRecursively removes the contents and then the directory, and can leave part of it
     * deleted if it fails.
     */
    fun deleteDirectory(): Boolean {
        return if(isDirectory && exists()) deleteRecursively() else false
    }

    /**
     * newDirectoryName is a full path, and any missing parent directories are created before the
     * rename.
     */
    fun renameDirectory(newDirectoryName: String): Boolean {
        return if(exists() && isDirectory) {
            val dst = File(newDirectoryName)
            val dstDirectory = dst.parentFile

            if(dstDirectory == null)
                false
            else if(!dstDirectory.exists() && !dstDirectory.mkdirs())
                false
            else renameTo(dst)
        }
        else false
    }

    /**
     * Decompresses this file's zlib stream, appends the output to decompressedFile, and returns
     * the hex SHA-1 of only the bytes written in this call. A data error returns "", and any bytes
     * already appended remain.
     */
    fun inflate(decompressedFile: NUIObdFile): String {
        val inflater = Inflater()
        val digest = MessageDigest.getInstance("SHA-1")
        var pos = 0L
        val offset = 1024*64

        try {
            while (true) {
                val data = read(pos, offset.toLong())
                if(data.isEmpty()) break

                pos += data.size
                inflater.setInput(data)

                // Drains output until the inflater needs more input; an inflate that yields 0
                // bytes also ends the drain.
                while (!inflater.needsInput()) {
                    val buffer = ByteArray(offset)
                    val bytesRead = inflater.inflate(buffer)
                    if(bytesRead <= 0)
                        break

                    decompressedFile.append(buffer, bytesRead)
                    digest.update(buffer, 0, bytesRead)
                }
            }

            // After all input is fed, drains any remaining output until the stream end.
            while (!inflater.finished()) {
                val buffer = ByteArray(offset)
                val bytesRead = inflater.inflate(buffer)
                if(bytesRead <= 0)
                    break

                decompressedFile.append(buffer, bytesRead)
                digest.update(buffer, 0, bytesRead)
            }
        } catch (e: Exception) {
            ToyLog.e(OBD.OBD,"Error inflate($name) : $e")
            return ""
        } finally {
            // Releases the inflater's native resources on every path.
            inflater.end()
        }

        return digest.digest().toHexString(true)
    }

    /**
     * Opening the stream with append false truncates the file, and fd.sync forces the data to the
     * device before returning true. A directory path, or a file that cannot be created, returns
     * false.
     */
    fun overwrite(buffer: ByteArray): Boolean {
        return try {
            if (!exists()) createNewFile()
            if (!exists() || !isFile) return false
            FileOutputStream(this, false).use { output ->
                output.write(buffer)
                output.flush()
                output.fd.sync()
            }
            true
        } catch (e: Throwable) { false }
    }
}
