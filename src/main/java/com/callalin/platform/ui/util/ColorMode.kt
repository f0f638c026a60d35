/*
 * Three theme modes; DAY_NIGHT leaves light or dark to the system setting.
 */
package com.callalin.platform.ui.util

enum class ColorMode {
  LIGHT, DARK, DAY_NIGHT
}
