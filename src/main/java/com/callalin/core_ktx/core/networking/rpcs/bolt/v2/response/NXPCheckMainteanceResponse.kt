/*
 * Carries a maintenance-check reply on top of the shared response base: a start and finish time, a
 * title, numeric category and detail codes, and optional lists of OS, countries, game servers and
 * packages.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.v2.response

import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.networking.rpcs.bolt.v2.model.NXPCheckMaintenancePackageInfo

data class NXPCheckMainteanceResponse (

    val utc: String?,
    val startTime: Long,
    val finishTime: Long,
    val title: String?,
    val category: Int,
    val detailType: Int,
    val os: Array<String>?,
    val country: Array<String>?,
    val gameServers: Array<String>?,
    val packages: Array<NXPCheckMaintenancePackageInfo>?

) : NXPResponseBase() {

}
