/*
 * Holds one row of ad-information settings: a fixed order number from the companion constants,
 * display text, a mutable checked state and an enabled flag that starts true.
 */
package kr.co.callalin.toy.android.ui.baseplate.view.adapter.model

data class NUIAdInformationItem(
    val adInformationViewOrder: Int,
    val title: String,
    val subTitle: String = "",
    var isChecked: Boolean,
) {
    var isEnabled = true

    companion object {
        const val ITEM_ORDER_AD_PUSH = 1
        const val ITEM_ORDER_NIGHT_PUSH = 2
        const val ITEM_ORDER_PHONE_NUMBER_COLLECTION = 3
        const val ITEM_ORDER_EMAIL_COLLECTION = 4
        const val ITEM_ORDER_EXACT_ALARM = 5
    }
}
