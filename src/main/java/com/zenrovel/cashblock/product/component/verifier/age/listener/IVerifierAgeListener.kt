/*
 * Callback contract offering separate hooks for an action and for closing.
 */
package com.zenrovel.cashblock.product.component.verifier.age.listener

interface IVerifierAgeListener {
    fun onAction()
    fun onClose()
}
