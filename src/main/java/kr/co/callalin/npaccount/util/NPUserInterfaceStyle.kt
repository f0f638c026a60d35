/*
 * Mirrors NUIUserInterfaceStyle's SYSTEM, LIGHT and DARK one-to-one, converting in both directions
 * and to the integer codes 0, 1 and 2.
 */
package kr.co.callalin.npaccount.util

import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.platform.ui.util.NUIUserInterfaceStyle

enum class NPUserInterfaceStyle {
    SYSTEM,
    LIGHT,
    DARK;

   fun toInt() = when(this) {
        SYSTEM -> 0
        LIGHT -> 1
        DARK -> 2
    }

   @ExcludeFromDocs
   fun toNUIUserInterfaceStyle() = when(this) {
        SYSTEM -> NUIUserInterfaceStyle.SYSTEM
        LIGHT -> NUIUserInterfaceStyle.LIGHT
        DARK -> NUIUserInterfaceStyle.DARK
    }

    companion object Convert {
        @JvmStatic
        fun valueOf(nuiUIStyle: NUIUserInterfaceStyle) = when(nuiUIStyle) {
            NUIUserInterfaceStyle.SYSTEM -> NPUserInterfaceStyle.SYSTEM
            NUIUserInterfaceStyle.LIGHT -> NPUserInterfaceStyle.LIGHT
            NUIUserInterfaceStyle.DARK -> NPUserInterfaceStyle.DARK
        }
    }
}
