/*
 * Holds an entry point as a type plus an optional unit id, session UUID, name suffix, overlay
 * content type and deep link, and makes it Parcelable by hand. writeToParcel and the nested
 * Creator must handle the six fields in the same order, because a Parcel is read back by position.
 * Each Type has a lowercase key that its toString returns. The derived name is built from that
 * key, while parceling stores the enum constant name.
 */
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.net.Uri
import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class EntryPoint @JvmOverloads constructor(
    val type: Type,
    val unitId: String? = null,
    val biSessionId: ParcelUuid? = null,
    val namePostfix: String? = null,
    val overlayContentType: String? = null,
    val deeplink: Uri? = null
) : Parcelable {

    enum class Type(private val key: String) {
        @Deprecated("Deprecated entry point type")
        FEED("feed"),
        SHOW_BENEFITHUB("show_benefithub"),
        CUSTOM_FRAGMENT("custom_fragment"),
        NATIVE("native"),
        NATIVE_TO_FEED_OVERLAY("native_to_feed_overlay"),
        NATIVE2_TO_FEED_OVERLAY("native2_to_feed_overlay"),
        NATIVE_TO_HUB("native_to_hub"),
        CAROUSEL_SLIDE("carousel_slide"),
        INTERSTITIAL("interstitial"),
        POP("pop"),
        POP_SERVICE_NOTI("pop_service_noti"),
        IN_APP_POP("in_app_pop"),
        DEEPLINK("deeplink"),
        MISSION_PACK("mission_pack"),
        CUSTOM_ENTRY_POINT("custom_entry_point"),
        UNKNOWN("unknown");

        /**
         * Returning the key instead of the constant name makes string templates, such as the one
         * in name, give "native_to_hub" rather than "NATIVE_TO_HUB".
         */
        override fun toString(): String = key
    }

    /**
     * Joins the type key and the postfix with an underscore: NATIVE with postfix "banner" gives
     * "native_banner", and a null postfix gives just "native".
     */
    val name: String
        get() {
            val result = type.toString()

            return namePostfix
                ?.let { "${type}_$namePostfix" }
                ?: result
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Writes the constant name, not the key, because createFromParcel resolves it with
        // enumValueOf, which matches constant names only.
        out.writeString(type.name)
        out.writeString(unitId)
        out.writeParcelable(biSessionId, flags)
        out.writeString(namePostfix)
        out.writeString(overlayContentType)
        out.writeParcelable(deeplink, flags)
    }

    class Creator : Parcelable.Creator<EntryPoint> {
        override fun createFromParcel(parcel: Parcel): EntryPoint = EntryPoint(
            type = enumValueOf(parcel.readString()!!),
            unitId = parcel.readString(),
            biSessionId = parcel.readParcelable<Parcelable>(EntryPoint::class.java.classLoader) as ParcelUuid?,
            namePostfix = parcel.readString(),
            overlayContentType = parcel.readString(),
            deeplink = parcel.readParcelable<Parcelable>(EntryPoint::class.java.classLoader) as Uri?
        )

        override fun newArray(size: Int): Array<EntryPoint?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntryPoint> = Creator()
    }
}
