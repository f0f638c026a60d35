/*
 * Chooses forced light, forced dark, or system-following night mode for the color theme.
 */
package com.zenvitec.buzzlib.buzzresource

enum class BuzzBenefitThemeMode {
    LIGHT,
    DARK,
    SYSTEM,
}
