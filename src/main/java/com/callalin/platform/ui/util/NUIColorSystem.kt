/*
 * The two color systems a theme finally resolves to: light or dark.
 */
package com.callalin.platform.ui.util

enum class NUIColorSystem {
  LIGHT, DARK;

}
