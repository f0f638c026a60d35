package com.zenvitec.buzzbenefit.benefithub

import android.os.Parcel
import android.os.Parcelable

/**
 * How the benefit hub opens: the page of its [routePath] (its home when null) and the query
 * parameters given to that page.
 */
class BuzzBenefitHubConfig private constructor(
    val routePath: String?,
    val queryParams: Map<String, String>,
) : Parcelable {

    class Builder {
        private var routePath: String? = null
        private var queryParams: Map<String, String> = emptyMap()

        fun routePath(routePath: String?): Builder = apply { this.routePath = routePath }

        fun queryParams(queryParams: Map<String, String>): Builder = apply { this.queryParams = queryParams.toMap() }

        fun build(): BuzzBenefitHubConfig = BuzzBenefitHubConfig(routePath, queryParams)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(routePath)
        out.writeInt(queryParams.size)
        queryParams.forEach { (key, value) ->
            out.writeString(key)
            out.writeString(value)
        }
    }

    override fun toString(): String = "BuzzBenefitHubConfig(routePath=$routePath, queryParams=$queryParams)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuzzBenefitHubConfig> = object : Parcelable.Creator<BuzzBenefitHubConfig> {
            override fun createFromParcel(parcel: Parcel): BuzzBenefitHubConfig {
                val routePath = parcel.readString()
                val size = parcel.readInt()
                val queryParams = LinkedHashMap<String, String>()
                repeat(size) { queryParams[parcel.readString()!!] = parcel.readString()!! }
                return BuzzBenefitHubConfig(routePath, queryParams)
            }

            override fun newArray(size: Int): Array<BuzzBenefitHubConfig?> = arrayOfNulls(size)
        }
    }
}
