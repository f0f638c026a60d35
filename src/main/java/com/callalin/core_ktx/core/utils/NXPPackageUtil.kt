/*
 * Reads facts about the running app's own package from PackageManager: its id, version code,
 * target SDK and the SHA-1 digest of its signing certificate. The two public signature methods
 * format that digest as colon-separated uppercase hex or as Base64. The class also checks whether
 * a fixed other package is installed with a matching signature digest, and whether a given package
 * is enabled. When a package is not found, each lookup returns a fallback (-1, 0, an empty string
 * or false) instead of throwing.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Base64
import com.callalin.core_ktx.core.log.ToyLog
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object NXPPackageUtil {
    fun getApplicationId(context: Context): String {
        return context.packageName
    }

    fun getAppVersionCode(context: Context): Int {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1
        }
    }

    fun getTargetSdkVersion(context: Context): Int {
        val packageName = context.packageName
        val packageManager = context.packageManager
        var applicationInfo: ApplicationInfo? = null

        try {
            // If the package is not found, control falls through to the final return of 0.
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            return applicationInfo.targetSdkVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return 0
    }

    fun getHexStringSHA1FromKeyStore(context: Context): String {
        val array = getSHA1FromKeyStore(context)
        if (array.isEmpty()) {
            return ""
        }
        var index = 0
        val stringBuilder = StringBuilder()
        for (bt in array) {
            index++
            stringBuilder.append(String.format("%02x", bt.toInt() and 0xff).uppercase(Locale.getDefault()))
            // A colon goes between bytes but not after the last one, so a 20-byte SHA-1 gives 40
            // hex digits plus 19 colons, 59 characters.
            if (index < array.size) {
                stringBuilder.append(":")
            }
        }
        return stringBuilder.toString()
    }

    fun getBase64SHA1FromKeyStore(context: Context): String {
        val array = getSHA1FromKeyStore(context)
        return if (array.isNotEmpty()) {
            // NO_WRAP keeps line breaks out of the result, so a 20-byte digest becomes a single
            // 28-character string.
            Base64.encodeToString(array, Base64.NO_WRAP)
        } else {
            ""
        }
    }

    /**
     * Returns an empty array if any exception occurs. With several signatures, each one gets a
     * fresh digest and only the last result is kept.
     */
    private fun getSHA1FromKeyStore(context: Context): ByteArray {
        var byteArray: ByteArray = ByteArray(0)
        try {
            ToyLog.d(message = "Get SHA1 From KeyStore with Package Name : " + context.packageName)
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            for (signature in signatures) {
                // "SHA" is the standard alias for SHA-1, which gives a 20-byte digest.
                val messageDigest = MessageDigest.getInstance("SHA")
                messageDigest.update(signature.toByteArray())
                byteArray = messageDigest.digest()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            ToyLog.d(message = e.stackTrace.toString())
        } catch (e: NoSuchAlgorithmException) {
            ToyLog.d(message = e.stackTrace.toString())
        } catch (e: Exception) {
            ToyLog.d(message = e.stackTrace.toString())
        }

        return byteArray
    }

    /**
     * Returns true only when the fixed package is installed and one of its signatures hashes to
     * the expected Base64 value; a missing package or any other exception yields false.
     */
    fun isToyControllerAppInstalled(packageManager: PackageManager): Boolean {
        val exists = try {
            val packageInfo = packageManager.getPackageInfo(
                "com.callalin.platform.mobile.toycontroller",
                PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            if (signatures != null) {
                val md = MessageDigest.getInstance("SHA-1")
                for (signature in signatures) {
                    md.update(signature.toByteArray())
                    // digest() resets the MessageDigest, so each signature is hashed on its own.
                    // DEFAULT encoding appends a newline, and the compared string ends with one
                    // too.
                    val toStr = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                    if (toStr == "8bv6YOGFv0JgnF+aEwTIpKoHA3w=\n") {
                        return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            ToyLog.d(message = "ToyControllerApp was not installed.")
            false
        }
        return exists
    }

    /**
     * Any exception, including an unknown package name, reports the app as not enabled.
     */
    fun isAppEnabled(packageManager: PackageManager, packageName: String): Boolean {
        return try {
            val appInfo = packageManager.getApplicationInfo(packageName, 0)
            appInfo.enabled
        } catch (e: Exception) {
            false
        }
    }
}
