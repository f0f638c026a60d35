package com.zenrovel.cashblock.domain.support.extension

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings

/**
 * The application's manifest meta-data value under key, or null when absent.
 */
fun Context.metaDataValue(key: String): String? = runCatching {
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
}.getOrNull()

fun Context.getHostPackageName(): String = packageName

/**
 * The host app's version name, "" when it can't be read.
 */
fun Context.getHostAppVersionName(): String = runCatching {
    packageManager.getPackageInfo(packageName, 0).versionName
}.getOrNull().orEmpty()

fun Context.getDeviceAndroidID(): String =
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

/**
 * Whether the developer option "don't keep activities" is on.
 */
fun Context.isAlwaysFinishActivitiesEnabled(): Boolean =
    Settings.Global.getInt(contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0

@JvmName("isAlwaysFinishActivitiesEnabledOf")
fun isAlwaysFinishActivitiesEnabled(context: Context): Boolean = context.isAlwaysFinishActivitiesEnabled()

/**
 * The parcel the activity was started with under key, or null.
 */
@Suppress("DEPRECATION")
fun <T : Parcelable> Activity.extraParcel(key: String): T? = intent?.getParcelableExtra(key)

@Suppress("DEPRECATION")
fun <T : Parcelable> Bundle.extraParcel(key: String): T? = getParcelable(key)
