/*
 * Wraps a notification's display style as a Parcelable, turning an integer style code into a
 * StyleType that falls back to Normal and parceling it by constant name.
 */
package com.callalin.platform.ui.push.model

import android.os.Parcel
import android.os.Parcelable

internal data class NUINotificationStyleInfo(
    val styleType: StyleType
) : Parcelable {
    /**
     * Unknown codes such as 5 or -1 become Normal, while code 3 gives GIF.
     */
    constructor(typeCode: Int): this(StyleType.of(typeCode))

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(styleType.name)
        }
    }

    enum class StyleType(val type: Int) {
        Normal(0),
        Image(1),
        Video(2),
        GIF(3),
        Banner(4);

        companion object {
            fun of(type: Int): StyleType {
                entries.forEach {
                    if (it.type == type) {
                        return it
                    }
                }
                return Normal
            }
        }
    }

    class Creator : Parcelable.Creator<NUINotificationStyleInfo> {
        /**
         * Reads back the constant name written by writeToParcel; valueOf throws if that name
         * matches no StyleType.
         */
        override fun createFromParcel(parcel: Parcel): NUINotificationStyleInfo = NUINotificationStyleInfo(
            styleType = StyleType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<NUINotificationStyleInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<NUINotificationStyleInfo> = Creator()
    }
}
