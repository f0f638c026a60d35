package com.zenrovel.cashblock.domain.basement.dialog

/**
 * A cashblock dialog as its owner screen drives it: shown (touch outside closing it or not),
 * dismissed, and asked whether it is showing.
 */
interface IComponentDialog {
    fun show(canceledOnTouchOutside: Boolean)
    fun dismiss()
    fun isAppeared(): Boolean
}
