/*
 * Holds the resource ids for one error screen. EMPTY (-1) marks a part that has no resource.
 * isEmptySet ignores isLastMessage and is true only when all four ids are EMPTY.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ErrorTextSet(
    @StringRes val titleTextRes: Int,
    @StringRes val descriptionTextRes: Int,
    @StringRes val buttonTextRes: Int,
    @DrawableRes val imageRes: Int,
    val isLastMessage: Boolean
) {
    val isEmptySet: Boolean
        get() {
            return titleTextRes == EMPTY && descriptionTextRes == EMPTY
                    && buttonTextRes == EMPTY && imageRes == EMPTY
        }

    companion object {
        const val EMPTY = -1
    }
}
