package com.zenvitec.entrypoint

/**
 * Constant order sets the order of the types returned by load.
 */
enum class BuzzEntryPointType {
    /**
     * Floating Action Button (FAB).
     */
    FAB,

    /**
     * Embedded Banner.
     */
    BANNER,

    /**
     * Pop-up.
     */
    POPUP,

    /**
     * Bottom Sheet.
     */
    BOTTOM_SHEET,

    /**
     * Custom entrypoints, identified by their own identifier.
     */
    CUSTOM
}
