/*
 * Holds one package entry from a maintenance check; both values may be null.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.v2.model

data class NXPCheckMaintenancePackageInfo(
    val mk: String?,
    val pkg: String?
) {

}
