package com.callalin.platform.ui.obd.manifest

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.obd.file.NUIObdFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class PlatformObdManifestTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun restoreRebuildsEntriesOfFilesOnDiskAndSavesTheManifest() {
        val resourcePath = NUIObdFile.getSystemPath(context, NUIObdFile.Companion.Path.RESOURCE)
        File(resourcePath).mkdirs()
        File("$resourcePath/a.bin").writeBytes("hello obd".toByteArray())
        val present = "a.bin".base64EncodeStr()
        val missing = "gone.bin".base64EncodeStr()
        val live = NUIObdManifestInfo().apply {
            files = ConcurrentHashMap(mapOf(present to FileEntry(hash = "x"), missing to FileEntry(hash = "y")))
        }
        val reports = mutableListOf<Pair<String, Boolean>>()
        var completed = false

        val local = NUIObdManifestInfo()
        local.restoreManifest(context, live, arrayOf(), { total, _, name, ok, _ ->
            assertEquals(2, total)
            reports.add(name to ok)
        }) { completed = true }

        assertTrue(completed)
        assertEquals(setOf(present to true, missing to false), reports.toSet())
        val entry = local.getFileEntry("", present)!!
        val expectedChunk = NUIObdFile("$resourcePath/a.bin").getObjectHash(0)!!
        assertEquals(mapOf("0" to expectedChunk), entry.objects)
        assertEquals(expectedChunk.toByteArray().sha1HexString(), entry.hash)
        assertEquals(9L, entry.uncompressedSize)
        assertNull(local.getFileEntry(missing))
        assertTrue(local.isLocalCreated)

        val saved = File(NUIObdFile.getSystemPath(context, NUIObdFile.Companion.Path.MANIFEST), "localManifest").readText()
        val reread = NXPJsonUtil.fromObject(saved, NUIObdManifestInfo::class.java)!!
        assertEquals(entry.hash, reread.getFileEntry(present)!!.hash)
        assertTrue(reread.exists("a.bin"))
        assertFalse(reread.exists("gone.bin"))
    }
}
