package com.zenrovel.cashblock.business.data.usecase.block.session

/**
 * The outcome of a session check: the block user is signed in, or why not.
 */
interface IBlockLoginAction {
    fun onSuccess()
    fun onFailure(reason: String)
}
