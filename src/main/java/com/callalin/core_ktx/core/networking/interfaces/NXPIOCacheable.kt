package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core.preference.NXToyCommonPreferenceController

/**
 * A cacheable request that keeps its answer in the common preferences under [identifier].
 */
interface NXPIOCacheable : NXPCacheable {
    /** The preference key of the kept answer. */
    val identifier: String

    val preferenceController: NXToyCommonPreferenceController
        get() = NXToyCommonPreferenceController.getInstance()
}
