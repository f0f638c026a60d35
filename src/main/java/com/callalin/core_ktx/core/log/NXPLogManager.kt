/*
 * Routes each log call to every registered logger. The Plex logger is present from the start, and
 * a logcat logger is added only after a signature check on a companion package. The loggers map,
 * keyed by logger class, is the shared state. setupLogcatLogger must run before any logcat output
 * appears, and it adds that logger at most once. log finds the caller's stack frame once and hands
 * the same info to every logger.
 */
package com.callalin.core_ktx.core.log

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import com.callalin.core_ktx.core.log.constant.NXPIntegrationTestCode
import com.callalin.core_ktx.core.log.constant.NXPLogLevel
import com.callalin.core_ktx.core.log.logger.NXPLogcatLogger
import com.callalin.core_ktx.core.log.logger.NXPLogger
import com.callalin.core_ktx.core.log.logger.NXPPlexLogger
import com.callalin.core_ktx.core.log.model.NXPLogCategory
import com.callalin.core_ktx.core.log.model.NXPStackTraceInfo
import java.security.MessageDigest

internal object NXPLogManager {

    /**
     * Keyed by class so each logger type appears at most once; the Plex entry exists from first
     * use.
     */
    private val loggers: MutableMap<Class<out NXPLogger>, NXPLogger> = mutableMapOf(
        NXPPlexLogger::class.java to NXPPlexLogger
    )

    /**
     * Returns an empty string if the Plex entry is missing or yields null.
     */
    fun getInstanceId() = (loggers[NXPPlexLogger::class.java] as? NXPPlexLogger)?.getInstanceID().orEmpty()

    fun setSendToServer(sendToServer: Boolean) {
        (loggers[NXPPlexLogger::class.java] as NXPPlexLogger?)?.setSendToServer(sendToServer)
    }

    // The logcat logger is added only when the ToyController app with the expected signature is installed
    fun setupLogcatLogger(packageManager: PackageManager) {
        if (loggers[NXPLogcatLogger::class.java] == null) {
            if (packageManager.isToyControllerAppInstalled()) {
                loggers[NXPLogcatLogger::class.java] = NXPLogcatLogger()
            }
        }
    }

    @RestrictTo(LIBRARY_GROUP)
    fun log(
        logLevel: NXPLogLevel,
        category: NXPLogCategory?,
        integrationTestCode: NXPIntegrationTestCode,
        message: String,
        featureMap: Map<Any, Any?>?,
    ) {
        if (loggers.isNotEmpty()) {
            val code = integrationTestCode.getName()
            // Taken once here so every logger reports the same call site; the fixed frame depth in
            // extractStackTrace depends on this call path.
            val stackTraceInfo = extractStackTrace()
            for (entry in loggers) {
                entry.value?.addLog(
                    logLevel = logLevel,
                    category = category,
                    integrationTestCode = code,
                    message = message,
                    customField = featureMap,
                    traceInfo = stackTraceInfo,
                )
            }
        }
    }

    // Alternating key/value arguments become map entries; a missing last value becomes "null value"
    private fun parseVarargs(vararg varargs: Any): Map<String, Any> {
        // Example: ("a", 1, "b") gives {a=1, b="null value"}; a repeated key keeps its last value.
        val chunkedList = varargs.toList().chunked(2)
        return chunkedList.associate { chunk ->
            val key = chunk[0].toString()
            val value = chunk.getOrElse(1) { "null value" }
            key to value
        }
    }

    private fun extractStackTrace(): NXPStackTraceInfo {
        // Frame 5 is taken as the caller, given the fixed depth through log; when that frame is
        // inside ToyLog, the caller sits one frame deeper.
        var stackTraceElementIndex = 5
        var thread = Thread.currentThread()
        var stackTraceElement = thread.stackTrace[stackTraceElementIndex]
        if (stackTraceElement.className == ToyLog::class.java.name) {
            ++stackTraceElementIndex
            thread = Thread.currentThread()
            stackTraceElement = thread.stackTrace[stackTraceElementIndex]
        }
        val lineNumber = stackTraceElement.lineNumber
        val className = stackTraceElement.className
        // Keeps the text after the last dot, so "com.a.Foo" yields "Foo".
        val indexOfFileName = className.lastIndexOf(".")
        return NXPStackTraceInfo(
            fileName = className.substring(indexOfFileName + 1),
            functionName = stackTraceElement.methodName,
            lineNumber = lineNumber.toString()
        )
    }

    private fun android.content.pm.PackageManager.isToyControllerAppInstalled(): Boolean {
        try {
            // From API 28 the signing certificates are requested; older releases use the
            // signatures field.
            val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getPackageInfo(TOY_CONTROLLER_PACKAGE, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                getPackageInfo(TOY_CONTROLLER_PACKAGE, PackageManager.GET_SIGNATURES)
            }

            val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signingInfo = packageInfo.signingInfo
                signingInfo?.apkContentsSigners
            } else {
                //noinspection deprecation
                packageInfo.signatures
            }

            // Without signer information the package cannot be matched, so it counts as not
            // installed.
            if (signatures.isNullOrEmpty()) return false

            MessageDigest.getInstance("SHA-1").let {
                for (signature in signatures) {
                    // digest() resets the MessageDigest, so each signer is hashed on its own and
                    // compared as Base64.
                    it.update(signature.toByteArray())
                    // Base64.DEFAULT ends its output with a newline, which is why the expected
                    // value carries one.
                    if (
                        Base64.encodeToString(it.digest(), Base64.DEFAULT) == TOY_CONTROLLER_SIGNATURE
                    ) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // A missing package makes getPackageInfo throw; that and any other failure end in
            // false.
            ToyLog.d(message = "ToyControllerApp was not installed.")
        }
        return false
    }

    private const val TOY_CONTROLLER_PACKAGE = "com.callalin.platform.mobile.toycontroller"
    private const val TOY_CONTROLLER_SIGNATURE = "8bv6YOGFv0JgnF+aEwTIpKoHA3w=\n"
}
