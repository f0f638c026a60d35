/*
 * Runs block on a RandomAccessFile of this file, then closes it.
 */
package com.callalin.platform.ui.obd.file

import java.io.RandomAccessFile

inline fun <R> NUIObdFile.use(mode: String = "r", block: (RandomAccessFile)->R): R {
    return RandomAccessFile(this, mode).use(block)
}
