/*
 * Maps the OBD build-version status between Gson's string names, integer codes and enum entries.
 */
package kr.co.callalin.npaccount.obd.result.model

import com.google.gson.annotations.SerializedName

internal enum class NPObdBuildVersionStatus(val status: Int) {
    @SerializedName("-1")
    Error(-1),
    @SerializedName("0")
    Latest(0),
    @SerializedName("1")
    UpdateNeeded(1),
    @SerializedName("2")
    UpdateAvailable(2);

    companion object {
        /**
         * Unknown codes fall back to Error; for example, 7 gives Error.
         */
        fun valueOrDefault(status: Int): NPObdBuildVersionStatus {
            return entries.find { it.status == status } ?: Error
        }
    }
}
