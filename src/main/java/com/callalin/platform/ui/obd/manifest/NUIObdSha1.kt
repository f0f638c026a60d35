package com.callalin.platform.ui.obd.manifest

import com.callalin.core_ktx.core.extensions.toHexString
import java.security.MessageDigest

/** SHA-1 of the bytes as upper-case hex, the form the OBD files' object hashes take. */
fun ByteArray.sha1HexString(): String = MessageDigest.getInstance("SHA-1").digest(this).toHexString()
