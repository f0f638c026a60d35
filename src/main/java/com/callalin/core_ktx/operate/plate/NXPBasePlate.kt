package com.callalin.core_ktx.operate.plate

/** Where a base plate's buttons come from: the plate of a group, as the server configures it. */
interface NXPBasePlate {
    suspend fun getPlate(group: Int): Result<NXPBasePlateResponse>
}
