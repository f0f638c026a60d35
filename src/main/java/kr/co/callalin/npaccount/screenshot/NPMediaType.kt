/*
 * Pairs supported image MIME types with entries, using the same strings as Gson names.
 */
package kr.co.callalin.npaccount.screenshot

import com.google.gson.annotations.SerializedName

enum class NPMediaType(val mimeType: String) {
    @SerializedName("image/png")
    IMAGE_PNG("image/png"),

    @SerializedName("image/jpeg")
    IMAGE_JPEG("image/jpeg");

    companion object {
        @JvmStatic
        fun fromMimeType(mimeType: String): NPMediaType? {
            // Exact, case-sensitive match, so "image/jpg" returns null.
            return NPMediaType.entries.find { it.mimeType == mimeType }
        }
    }
}
