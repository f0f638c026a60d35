package com.callalin.platform.ui.store.ui

import android.app.Activity
import android.os.Bundle
import kr.co.callalin.toy.android.ui.NPDialogBase
import kr.co.callalin.toy.android.ui.store.NXPStoreMultiQuantitySelectionDialog

/**
 * The Kotlin store's quantity selection dialog (the stepper caps at [maxQuantity] when it is 1 to
 * 9): the toy store's dialog, made for the Kotlin store's client.
 */
class NUIStoreMultiQuantitySelectionDialog : NXPStoreMultiQuantitySelectionDialog() {
    companion object {
        fun newInstance(activity: Activity, maxQuantity: Int): NUIStoreMultiQuantitySelectionDialog =
            NUIStoreMultiQuantitySelectionDialog().apply {
                arguments = Bundle().apply {
                    putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity))
                    putInt(KEY_MAX_QUANTITY, maxQuantity)
                }
            }
    }
}
