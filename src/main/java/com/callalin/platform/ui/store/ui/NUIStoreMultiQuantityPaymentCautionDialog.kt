package com.callalin.platform.ui.store.ui

import android.app.Activity
import android.os.Bundle
import kr.co.callalin.toy.android.ui.NPDialogBase
import kr.co.callalin.toy.android.ui.store.NXPStoreMultiQuantityPaymentCautionDialog

/**
 * The Kotlin store's caution dialog for a multi-quantity product bought one at a time: the toy
 * store's dialog (its view, texts and buttons), made for the Kotlin store's client.
 */
class NUIStoreMultiQuantityPaymentCautionDialog : NXPStoreMultiQuantityPaymentCautionDialog() {
    companion object {
        fun newInstance(activity: Activity): NUIStoreMultiQuantityPaymentCautionDialog =
            NUIStoreMultiQuantityPaymentCautionDialog().apply {
                arguments = Bundle().apply {
                    putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity))
                }
            }
    }
}
