/*
 * Handles the reply to the account check that PageChangeListener sends for page 3, and starts
 * migrateToAtl2 on the held activity when the reply asks for it.
 */
package com.callalin.nxplay.main

import com.callalin.nxplay.entity.NXPNXAccountEntity
import com.callalin.nxplay.network.NXPAPIResult
import com.callalin.nxplay.network.NXRetrofitAPI
import com.callalin.nxplay.util.NXPUtil

class AtlCheckListener(private val activity: NXPMainActivity?) : NXRetrofitAPI.NXAPIListener<NXPAPIResult> {

    override fun onComplete(res: NXPAPIResult?) {
        val result = res as NXPNXAccountEntity
        // Only ATL versions 0 and 2 trigger the migration. Version 1, any other value, or a null
        // activity leaves things unchanged.
        if (result.nexonComATLVersion == 0 || result.nexonComATLVersion == 2) {
            activity?.let { NXPUtil.migrateToAtl2(it, null, null) }
        }
    }

    override fun onError(state: Int, msg: String?, res: NXPAPIResult?, e: Exception?) {
        val nxpCrmResult = res as NXPNXAccountEntity?
    }
}
