/*
 * Reads package-level information about the running app through PackageManager, the asset manager,
 * PowerManager and ActivityManager. One function renders the packaged manifest as indented text. A
 * private typed lookup reads manifest meta-data, and the five public typed wrappers cast its
 * result, each falling back to its own default when the lookup or cast fails. The remaining
 * functions return the app's label and decide whether the app has a foreground process while the
 * screen is on. The object keeps no state between calls.
 */
package com.callalin.core_ktx.core.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import com.callalin.core_ktx.core.log.ToyLog
import org.xmlpull.v1.XmlPullParser
import kotlin.math.max

object NXPApplicationUtil {
    /**
     * Selectors passed to getAppMetaData to choose which Bundle getter reads the value; a value
     * outside these five makes the lookup return null.
     */
    private const val APP_INFO_META_TYPE_INT = 0
    private const val APP_INFO_META_TYPE_STRING = 1
    private const val APP_INFO_META_TYPE_BOOLEAN = 2
    private const val APP_INFO_META_TYPE_DOUBLE = 3
    private const val APP_INFO_META_TYPE_FLOAT = 4

    /**
     * Walks the compiled manifest token by token and rebuilds it as readable text. Each start tag
     * goes on its own line, indented four spaces per nesting depth, and each attribute is written
     * as android:name="value", with later attributes on their own lines aligned under the first.
     * Closing tags are not written. For example, a top-level manifest tag with one package
     * attribute becomes four spaces followed by <manifest android:package="x">. Any failure
     * returns "Manifest Read fail. " plus the exception text instead of throwing.
     */
    fun getAndroidManifest(activity: Activity): String {
        var ret: String
        try {
            val am = activity.applicationContext.createPackageContext(activity.packageName, 0).assets
            val xml = am.openXmlResourceParser("AndroidManifest.xml")
            val str = StringBuilder()
            val tab = "    "
            // text of the tag currently being built; written out when the next tag starts
            var line = ""
            // Indent for the current depth. It grows by one tab on each start tag before it is
            // used, so top-level tags already start four spaces in.
            var blank = ""
            var tagname = ""
            var eventType = xml.nextToken()

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (line.isNotEmpty()) {
                        str.append("$line>\n")
                    }
                    blank += tab
                    tagname = xml.name
                    line = "$blank<$tagname"
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Shrinks the indent on a closing tag, clamped at zero so that unbalanced
                    // input cannot make substring fail.
                    blank = blank.substring(0, max(0, blank.length - tab.length))
                }

                // Holds one space per character of the tag name plus one, so that continuation
                // attributes start in the same column as the first attribute after '<name'.
                var tabSpace = " "
                for (i in 0 until tagname.length)
                    tabSpace += " "

                // Outside a start tag, XmlPullParser reports -1 attributes, so this loop only adds
                // text for the tag that was just opened.
                for (i in 0 until xml.attributeCount) {
                    line += if (i > 0)
                        "$blank$tabSpace android:${xml.getAttributeName(i)}=\"${xml.getAttributeValue(i)}"
                    else
                        " android:${xml.getAttributeName(i)}=\"${xml.getAttributeValue(i)}"

                    // Every attribute ends with a closing quote. All but the last also end with a
                    // newline, and the line is left open so that '>' can be appended when the next
                    // tag begins.
                    line += if (i == xml.attributeCount - 1)
                        "\""
                    else
                        "\"\n"
                }
                eventType = xml.nextToken()
            }
            // Writes out the last pending tag, since no later start tag will flush it.
            if (line.isNotEmpty()) {
                str.append("$line>\n")
            }
            xml.close()
            ret = str.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ret = "Manifest Read fail. $e"
        } catch (e: Throwable) {
            e.printStackTrace()
            ret = "Manifest Read fail. $e"
        }
        return ret
    }

    /**
     * Reads one meta-data entry with the getter chosen by metaType. Returns null when the
     * application info cannot be read, when the manifest declares no meta-data (the Bundle is null
     * and the call throws), or when metaType matches no selector. For a missing key, each Bundle
     * getter returns its own default, such as 0 for getInt or null for getString.
     */
    private fun getAppMetaData(context: Context, metaType: Int, metaName: String): Any? {
        var ret: Any? = null
        try {
            val packageManager = context.packageManager
            val appInfo: ApplicationInfo =
                packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            when(metaType) {
                APP_INFO_META_TYPE_INT -> {
                    ret = appInfo.metaData.getInt(metaName)
                }
                APP_INFO_META_TYPE_STRING -> {
                    ret = appInfo.metaData.getString(metaName)
                }
                APP_INFO_META_TYPE_BOOLEAN -> {
                    ret = appInfo.metaData.getBoolean(metaName)
                }
                APP_INFO_META_TYPE_DOUBLE -> {
                    ret = appInfo.metaData.getDouble(metaName)
                }
                APP_INFO_META_TYPE_FLOAT -> {
                    ret = appInfo.metaData.getFloat(metaName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Returns false when the lookup gives null, because casting null to Boolean throws and the
     * catch keeps the default.
     */
    fun getAppMetaDataTypeBoolean(context: Context, metaName: String): Boolean {
        var ret = false
        try {
            val metaData = getAppMetaData(context, APP_INFO_META_TYPE_BOOLEAN, metaName)
            ret = metaData as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    fun getAppMetaDataTypeDouble(context: Context, metaName: String): Double {
        // -1.0 only appears when the lookup or cast fails; a missing key instead reads as the
        // Bundle default of 0.0.
        var ret = -1.0
        try {
            val metaData = getAppMetaData(context, APP_INFO_META_TYPE_DOUBLE, metaName)
            ret = metaData as Double
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    fun getAppMetaDataTypeFloat(context: Context, metaName: String): Float {
        var ret = -1.0f
        try {
            val metaData = getAppMetaData(context, APP_INFO_META_TYPE_FLOAT, metaName)
            ret = metaData as Float
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    fun getAppMetaDataTypeInteger(context: Context, metaName: String): Int {
        // As with the double and float wrappers, -1 marks a failed lookup or cast, while a missing
        // key reads as 0.
        var ret = -1
        try {
            val metaData = getAppMetaData(context, APP_INFO_META_TYPE_INT, metaName)
            ret = metaData as Int
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * A missing key, a failed lookup or a non-string value all leave the result null.
     */
    fun getAppMetaDataTypeString(context: Context, metaName: String): String? {
        var ret: String? = null
        try {
            val metaData = getAppMetaData(context, APP_INFO_META_TYPE_STRING, metaName)
            ret = metaData as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    fun getApplicationName(context: Context): String {
        val appInfo: ApplicationInfo? = context.applicationInfo
        return appInfo?.loadLabel(context.packageManager).toString()
    }

    /**
     * Returns true only when the screen is on and some process with foreground importance lists
     * this package in its pkgList. A screen that is off, or a null or empty process list, gives
     * false at once.
     */
    fun isRunningForeground (context: Context): Boolean {
        ToyLog.d(message = "isRunningForeground. build version:${Build.VERSION.SDK_INT}")
        val powerMgr = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isScreenOn: Boolean = powerMgr.isScreenOn
        if (!isScreenOn) {
            return false
        } else {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val procInfos = am.runningAppProcesses
            if (procInfos == null || procInfos.isEmpty()) {
                return false
            }

            // Keeps only processes at IMPORTANCE_FOREGROUND, so visible or service-level processes
            // of the same package do not count.
            val appProcessList = am.runningAppProcesses.filter { it.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND }

            if (appProcessList.isNotEmpty()) {
                appProcessList.forEach {
                    it.pkgList.forEach { pkgName ->
                        if (pkgName == context.packageName) {
                            // This non-local return from inside the nested forEach lambdas ends
                            // the whole function at the first match.
                            return true
                        }
                    }
                }
            }
        }

        return false
    }
}
