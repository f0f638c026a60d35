@file:JvmName("NUIThemeUtils")

package com.callalin.platform.ui.util

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatDelegate
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.R

/**
 * Case-sensitive match on the theme attribute text; anything else falls back to LIGHT.
 */
private fun String.toColorMode(): ColorMode = when (this) {
  "Dark" -> ColorMode.DARK
  "Light" -> ColorMode.LIGHT
  "DayNight" -> ColorMode.DAY_NIGHT
  else -> ColorMode.LIGHT
}

/**
 * int style을 읽음
 */
fun getAttributeData(context: Context, @AttrRes resourceId: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
  context.theme.resolveAttribute(resourceId, typedValue, resolveRefs)
  return typedValue.data
}

/**
 * 테마에 설정된 리소스 ID를 읽음
 */
fun getAttributeResourceId(context: Context, @AttrRes resourceId: Int): Int {
  return getAttributeResourceId(context, resourceId, TypedValue(), true)
}

/**
 * 테마에 설정된 리소스 ID를 읽음
 */
fun getAttributeResourceId(context: Context, @AttrRes resourceId: Int, typedValue: TypedValue): Int {
  return getAttributeResourceId(context, resourceId, typedValue, true)
}

/**
 * 테마에 설정된 리소스 ID를 읽음
 */
fun getAttributeResourceId(context: Context, @AttrRes resourceId: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
  context.theme.resolveAttribute(resourceId, typedValue, resolveRefs)
  return typedValue.resourceId
}


// ================= 이하는 내부 converter 함수 =================

/**
 * 현재의 컬러 시스템을 확인
 * DayNight 테마인 경우에는 시스템의 다크 모드 여부에 따라 컬러 시스템을 반환
 */
fun getCurrentColorSystem(context: Context): NUIColorSystem {
  val themeType = getThemeType(context)
  return when (themeType.mode) {
    ColorMode.LIGHT -> NUIColorSystem.LIGHT
    ColorMode.DARK ->  NUIColorSystem.DARK
    ColorMode.DAY_NIGHT -> if(themeType.isSystemInDarkTheme) NUIColorSystem.DARK else NUIColorSystem.LIGHT
  }
}

/**
 * 현재의 다크모드 셋팅값을 반환
 * DayNight 테마일 경우 System Default or Inhouse 설정을 고려하여 다크모드 설정을 반환
 */
fun getCurrentNUIUserInterfaceStyle(context: Context): NUIUserInterfaceStyle {
  return when (getThemeType(context).mode) {
    ColorMode.LIGHT -> NUIUserInterfaceStyle.LIGHT
    ColorMode.DARK ->  NUIUserInterfaceStyle.DARK
    ColorMode.DAY_NIGHT -> {
      // Stored value uses NUIUserInterfaceStyle.toInt codes; unknown codes read as LIGHT.
      when (NXToyCommonPreferenceController.getInstance().getUserInterfaceStyle()) {
          0 -> NUIUserInterfaceStyle.SYSTEM
          1 -> NUIUserInterfaceStyle.LIGHT
          2 -> NUIUserInterfaceStyle.DARK
          else -> NUIUserInterfaceStyle.LIGHT
      }
    }
  }
}

/**
 * 현재의 ThemeType을 Theme에 설정된 속성을 기반으로 계산해서 반환
 */
private fun getThemeType(context: Context): ThemeType {
  val value = TypedValue()
  // Every public function built on getThemeType throws this when the theme lacks toyThemeType.
  if (!context.theme.resolveAttribute(R.attr.toyThemeType, value, true)) {
    throw IllegalArgumentException("The resource on this component requires your app theme to be ToyTheme (or ToyResource applied).")
  }

  // Value must be "<Mode>-<Source>" with at least one hyphen, e.g. "DayNight-Theme" gives
  // DAY_NIGHT with convertBy true.
  val split = value.string.split("-")
  val mode = split[0]
  val isSystemInDarkTheme = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
  val convertBy = split[1]
  return ThemeType(
    mode = mode.toColorMode(),
    isSystemInDarkTheme = isSystemInDarkTheme,
    convertBy = convertBy == "Theme",
  )
}

/**
 * 다크 모드 설정 초기화
 * 1. 다크 모드 설정이 API를 통해 변경되었는지 체크
 * 1-1. 변경이 되었다면 이전에 저장된 값을 적용
 * 1-2. 변경이 되지 않았다면 Android Manifest의 MetaData를 읽어 설정값을 불러옴
 * 2. 다크 모드 설정을 적용
 */
fun initNUIUserInterfaceStyle(context: Context) {
  // Only DAY_NIGHT themes switch; fixed themes return without touching the stored style.
  if (isThemeChangeable(context).not())
    return

  // A style once set through setCurrentNUIUserInterfaceStyle wins over the manifest meta-data.
  val uiStyle = if(NXToyCommonPreferenceController.getInstance().isUserInterfaceStyleChangedByAPI()) {
    getCurrentNUIUserInterfaceStyle(context)
  } else {
    // Missing or unreadable meta-data yields -1, which valueOf turns into LIGHT.
    NUIUserInterfaceStyle.valueOf(
      readUIStyleMetaData(context).onFailure {
        ToyLog.dd("[Theme] Meta Data Read Failed: ${it.message}")
      }.getOrElse {
        -1
      }
    )
  }

  setNightModeWithUIStyle(context, uiStyle)
}

private fun isThemeChangeable(context: Context): Boolean {
  return getThemeType(context).mode == ColorMode.DAY_NIGHT
}

@Suppress("DEPRECATION")
private fun readUIStyleMetaData(context: Context): Result<Int> {
  return kotlin.runCatching {
    // API 33 needs the ApplicationInfoFlags overload; the int-flag form is deprecated there.
    val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.packageManager.getApplicationInfo(context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
    } else {
      context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    }

    // -1 doubles as "absent", so an explicit -1 counts as missing. A null metaData bundle also
    // throws inside runCatching and becomes a failure.
    applicationInfo.metaData.getInt("UserInterfaceStyle", -1)
      .takeIf { it != -1 }
      ?: throw Exception("MetaData is not found in AndroidManifest.xml.")
  }
}

/**
 * 다크 모드 설정을 변경
 */
fun setCurrentNUIUserInterfaceStyle(context: Context, uiStyle: NUIUserInterfaceStyle) {
  if(isThemeChangeable(context).not())
    return

  setNightModeWithUIStyle(context, uiStyle)
  // Flag makes later initNUIUserInterfaceStyle calls restore the stored style instead of
  // re-reading the manifest.
  NXToyCommonPreferenceController.getInstance().setUserInterfaceStyleChangedByAPI(true)
}

private fun setNightModeWithUIStyle(context: Context, uiStyle: NUIUserInterfaceStyle) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Per-app night mode through UiModeManager on SDK 31 and above.
    context.getSystemService(Context.UI_MODE_SERVICE).let { manager ->
      (manager as UiModeManager).setApplicationNightMode(when(uiStyle) {
        NUIUserInterfaceStyle.SYSTEM -> UiModeManager.MODE_NIGHT_AUTO
        NUIUserInterfaceStyle.LIGHT -> UiModeManager.MODE_NIGHT_NO
        NUIUserInterfaceStyle.DARK -> UiModeManager.MODE_NIGHT_YES
      })
    }
  } else {
    AppCompatDelegate.setDefaultNightMode(
      when (uiStyle) {
        NUIUserInterfaceStyle.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        NUIUserInterfaceStyle.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
        NUIUserInterfaceStyle.DARK -> AppCompatDelegate.MODE_NIGHT_YES
      }
    )
  }

  // Persisted after applying so getCurrentNUIUserInterfaceStyle reports it for DAY_NIGHT themes.
  NXToyCommonPreferenceController.getInstance().setUserInterfaceStyle(uiStyle.toInt())
  ToyLog.dd("[Theme] Set Night Mode With $uiStyle")
}

// ================= 컬러 시스템에 따라서 url scheme 쿼리 스트링 변환 함수 =================

/**
 * 현재의 컬러 시스템 정보를 쿼리 스트링으로 붙임
 * 현재의 컬러 시스템 정보는 getCurrentColorSystem를 통해서 얻어올 수 있음
 * NUIColorSystem 기준에서 자떼 정보가 필용하신 경우에는 toColorSystemUri를 사용
 */
fun Uri.toCurrentColorSystemUri(context: Context) = toColorSystemUri(getCurrentColorSystem(context))
fun String.toCurrentColorSystemUrl(context: Context) = toColorSystemUrl(getCurrentColorSystem(context))

/**
 * 컬러 시스템 정보를 쿼리 스트링으로 붙임
 * 현재의 컬러 시스템 정보는 getCurrentColorSystem를 통해서 얻어올 수 있음
 * 컬러 시스템 정보를 기반으로 자떼 설정이 필요하지 않을 경우에는 toCurrentColorSystemUri를 사용
 */
fun Uri.toColorSystemUri(colorSystem: NUIColorSystem) = when(colorSystem) {
  NUIColorSystem.LIGHT -> this
  // appendQueryParameter adds rather than replaces, e.g. "a?x=1" becomes "a?x=1&theme=dark".
  NUIColorSystem.DARK -> this.buildUpon().appendQueryParameter("theme", "dark").build()
}
fun String.toColorSystemUrl(colorSystem: NUIColorSystem) = when(colorSystem) {
  NUIColorSystem.LIGHT -> this
  // Only DARK goes through Uri.parse, so LIGHT returns the input string unchanged.
  NUIColorSystem.DARK -> Uri.parse(this).toColorSystemUri(colorSystem).toString()
}
