/*
 * Exposes and updates the context-UI notification flag stored in BlockPermissionPreference, which
 * is only created on first use; instances come from the SingletonContextHolder companion, which is
 * given the private constructor.
 */
package com.zenrovel.cashblock.basement.app

import android.content.Context
import com.zenrovel.cashblock.basement.app.data.BlockPermissionPreference
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

internal class BlockPermissionProperty private constructor(context: Context) {
    private val repository: BlockPermissionPreference by lazy {
        BlockPermissionPreference.instance(context)
    }

    val showContextUINotification get() = this.repository.showContextUINotification

    /**
     * Forwards the argument unchanged, including the default null; what null does is decided by
     * BlockPermissionPreference.update.
     */
    fun update(showContextUINotification: Boolean? = null) {
        this.repository.update(showContextUINotification)
    }

    internal companion object : SingletonContextHolder<BlockPermissionProperty>(::BlockPermissionProperty)
}
