/*
 * Three dark-mode preferences, stored as the ints 0, 1 and 2 by toInt and read back by valueOf.
 */
package com.callalin.platform.ui.util

enum class NUIUserInterfaceStyle {
  SYSTEM, LIGHT, DARK;

  fun toInt(): Int {
    return when (this) {
      SYSTEM -> 0
      LIGHT -> 1
      DARK -> 2
    }
  }

  companion object {
    /**
     * Any other int, such as -1, becomes LIGHT.
     */
    fun valueOf(value: Int): NUIUserInterfaceStyle {
      return when (value) {
        0 -> SYSTEM
        1 -> LIGHT
        2 -> DARK
        else -> LIGHT
      }
    }
  }
}
