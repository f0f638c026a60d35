/*
 * Same mapping for the OBD resource status, where code 2 means Downloading rather than an
 * available update.
 */
package kr.co.callalin.npaccount.obd.result.model

import com.google.gson.annotations.SerializedName

internal enum class NPObdResourceStatus(val status: Int) {
    @SerializedName("-1")
    Error(-1),
    @SerializedName("0")
    Latest(0),
    @SerializedName("1")
    UpdateNeeded(1),
    @SerializedName("2")
    Downloading(2);

    companion object {
        fun valueOrDefault(status: Int): NPObdResourceStatus {
            // Codes without a match, such as 3, yield Error.
            return entries.find { it.status == status } ?: Error
        }
    }
}
